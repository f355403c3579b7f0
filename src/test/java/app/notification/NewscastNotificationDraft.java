package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import app.playback2.VideoEventHelper;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Video;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewscastNotificationDraft {

    @Test
    public void newscastIsShownOverTheScreenAndBackDismissesIt() {
        Video video = new Video();
        video.setTitle("Evening newscast");
        video.setPubDate(new Date());
        VideoEventHelper.postVideoEvent(video);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationController controller = NotificationController.getInstance();
        TextView title = controller.getView().findViewById(R.id.title);
        assertEquals("Evening newscast", title.getText().toString());

        assertTrue(controller.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(controller.getView());
    }
}
