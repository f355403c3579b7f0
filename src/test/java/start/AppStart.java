/*
 * Helpers that the start tests share for driving a Robolectric app and looking at what it shows.
 * startServer must run before the app first reads the service URL, because the server's address
 * reaches the app only through a system property. settle and waitUntil move the main looper
 * forward while giving real time to other threads. show, texts and findText walk the decor view
 * tree depth-first, and show also draws the window into a PNG. No state is kept between calls
 * apart from that system property.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import contentserver.ContentServer;

/** Shared by the start commands: the stand-in server, the screen's texts and a picture of it, a dialog's answer. */
public final class AppStart {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private AppStart() {
    }

    /**
     * Starts the stand-in content server and points the app's service URL at it. The app keeps the URL it read
     * first for the whole run (ServiceCache), so a later start in the same run takes that port again.
     */
    public static ContentServer startServer() throws Exception {
        String url = System.getProperty(ContentServer.URL_PROPERTY);
        int port = url == null ? 0 : URI.create(url).getPort();
        // A numeric -Dserver.port wins over both, because Integer.getInteger falls back to the
        // derived port only when that property is missing or not a number.
        ContentServer server = ContentServer.start(Integer.getInteger("server.port", port));
        // The app reads the server's address from this property, so it must be set before any
        // activity is built.
        System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Lets the main looper run for a while so that network answers arrive and are shown. */
    public static void settle(long millis) throws InterruptedException {
        // The deadline is wall-clock time, so settle(500) runs about ten rounds of idling plus a
        // 50 ms sleep. During those sleeps, threads off the main looper can post their results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs whatever was posted during the final sleep. When millis is zero or
        // less, this is the only idle.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app run until the condition holds (at most 20 s) and says whether it does. */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 100 ms settle, so at most 200 rounds run, and a
        // condition that already holds costs none.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        // The condition is checked once more, so a timeout gives false rather than an exception.
        return condition.getAsBoolean();
    }

    /** Presses the positive button of each alert dialog the activity shows. */
    public static void answerYes(FragmentActivity activity) {
        // Only DialogFragments whose dialog is an androidx AlertDialog are answered. One without a
        // dialog yet (getDialog null) fails the instanceof test and is passed over.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment).getDialog();
                // The button's label is printed, so the run's log shows which answer was given.
                System.out.println("dialog: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
    }

    /** Prints the texts of the view tree of the activity's window and saves a picture under target/. */
    public static void show(Activity activity, String name) throws Exception {
        // Texts and picture both start at the decor view, so they cover the activity's whole
        // window and not only its content view.
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName());
        printTexts(root, "");
        // A window not laid out yet has width or height 0, which createBitmap rejects. Each side
        // is therefore at least 1 pixel, and such a picture is a single pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // A first drawing starts the pictures' cross-fades, which end once the clock moves on.
        root.draw(new Canvas(bitmap));
        // Moves the looper clock one second on and runs what falls due. The second drawing, made
        // over the first, then shows the images after their fades.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there, or
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Texts of views that are not VISIBLE are left out together with their descendants, and
        // empty texts are skipped. For example, a visible title "Home" above a GONE layout holding
        // "Retry" gives ["Home"].
        collectTexts(view, texts);
        return texts;
    }

    /** The text view showing the text in the view tree, or null. */
    public static View findText(View view, String text) {
        // Unlike texts, this does not check visibility, so a hidden view can be found. The match
        // must be exact, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, java.util.List<String> texts) {
        // Stops at both INVISIBLE and GONE views, so nothing beneath a hidden group is collected,
        // even children marked VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Walks the tree like collectTexts but prints, adding two spaces per level of depth. A text
     * three groups below the decor view gets six spaces even when those groups show no text.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
