package app.base2;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.content.BookmarkModel;
import app.holder.HolderCache;
import app.holder.HolderProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;

public abstract class BaseActivity extends AppCompatActivity implements HolderProvider {

    private HolderCache holderCache;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is localized before ViewPump wraps it, so views inflated through ViewPump
        // see the localized resources.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(DeviceInfo.createLocalizedContext(newBase)));
    }

    /**
     * The presenters of this activity's fragments, kept across configuration changes.
     */
    @Override
    public HolderCache getHolder() {
        if (holderCache == null) {
            holderCache = HolderCache.forFragment(this);
        }
        return holderCache;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return holderCache;
    }

    public void setToolbarLogo(@DrawableRes int logoRes) {
        ImageView logo = findViewById(R.id.img_toolbar_logo);
        if (logo != null) {
            logo.setImageResource(logoRes);
        }
    }

    public void downloadMedia(Media media) {
        RfeApplication.getInstance().getAudioPlayer().play(media);
    }

    public void deleteOffline(Bookmark bookmark) {
        BookmarkModel.removeOfflineFile(bookmark);
        refreshContent();
    }

    /**
     * Tells the bookmark lists to reload.
     */
    public void refreshContent() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh-bookmarks"));
    }
}
