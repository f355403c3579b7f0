/*
 * Downloads a URL into a file and reports integer percent progress through an RxJava Observable.
 * Each subscription runs downloadTo. downloadTo builds an OkHttp client, using the application's
 * proxy when the network is up and a proxy is needed. It streams the response body into a
 * temporary file beside the target and then copies that file onto the target. The finally block
 * cleans up the streams, the temporary file and the response, whether the download succeeded or
 * failed.
 */
package app.content;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.pritetix.RfeApplication;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.FileUtils;
import org.pritetix.utils.proxy.ProxyUtils;

public class FileDownloader {

    /**
     * Nothing is fetched until subscription. Observable.create adds no threading, so the download
     * runs on whichever thread subscribes.
     */
    public static Observable<Integer> downloadFile(String url, File outputFile) {
        return Observable.create(emitter -> downloadTo(url, outputFile, emitter));
    }

    private static void downloadTo(String url, File outputFile, ObservableEmitter<Integer> emitter) throws Throwable {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File tempFile = null;
        Response response = null;
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            if (ConnectivityUtils.isNetworkAvailable(AppContext.getContext()) && ProxyUtils.needsProxy()) {
                clientBuilder.proxy(RfeApplication.getInstance().getProxyManager().getProxy());
            }
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = clientBuilder.build();
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // The temporary file is created in the target's directory and uses the target's name
            // as its prefix. outputFile is written only by the final copy, after the whole body
            // has been read.
            tempFile = File.createTempFile(outputFile.getName(), ".tmp", outputFile.getParentFile());
            tempFile.deleteOnExit();
            if (response.isSuccessful()) {
                byte[] buffer = new byte[1024];
                long total = 0;
                inputStream = response.body().byteStream();
                long length = response.body().contentLength();
                outputStream = new FileOutputStream(tempFile);

                int count;
                int progress = 0;
                emitter.onNext(0);
                while ((count = inputStream.read(buffer)) != -1) {
                    total += count;
                    // Progress is total times 100 divided by contentLength, and it is emitted only
                    // when that integer changes. Multiplying first, in long arithmetic, keeps the
                    // precision. Example: with length 4,000, totals of 1,024, 2,048, 3,072 and
                    // 4,000 give 25, 51, 76 and 100.
                    if (progress != (int) ((total * 100) / length)) {
                        progress = (int) ((total * 100) / length);
                        emitter.onNext(progress);
                    }
                    outputStream.write(buffer, 0, count);
                }
                // Flushed and closed before copying, so that every written byte is in the
                // temporary file when FileUtils.copyFile reads it.
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                FileUtils.copyFile(tempFile, outputFile);
            } else {
                // A non-success status becomes an IOException that carries the code and the URL.
                // Only the progress value 0 is emitted before a body is read, and in this case no
                // progress is emitted at all.
                emitter.onError(new IOException("HTTP " + response.code() + " for " + url));
            }
        } catch (IOException e) {
            emitter.onError(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
            // Runs on every path, so the temporary file is removed once the copy has finished or
            // the download has failed.
            if (tempFile != null) {
                tempFile.delete();
            }
            if (response != null) {
                response.close();
            }
        }
        emitter.onComplete();
    }

}
