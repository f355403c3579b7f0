/*
 * Copies a file through NIO channels, and deletes a file or a whole directory tree depth-first.
 */
package org.pritetix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static void copyFile(File src, File dest) throws IOException {
        try (
                FileChannel in = new FileInputStream(src).getChannel();
                FileChannel out = new FileOutputStream(dest).getChannel()
        ) {
            // Asks for the source's full size, written from position 0 of the destination.
            // Try-with-resources closes both channels even when the transfer throws.
            out.transferFrom(in, 0, in.size());
        }
    }

    /**
     * Returns false for null or non-existent paths, and for a directory returns whether the
     * directory itself was removed.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                return file.delete();
            } else {
                // Children are deleted first because a directory must be empty before delete can
                // succeed. Their results are ignored, so a child that fails to delete leaves the
                // parent in place and false is returned.
                for (File child : file.listFiles()) {
                    FileUtils.deleteRecursively(child);
                }

                return file.delete();
            }
        }

        return false;
    }
}
