/*
 * Fills an episode header from the Media of a MediaShowAdapter.UnavailableHeaderHolder: the image,
 * title, introduction and relative publish time. The image is shown in one of two views depending
 * on whether the media is audio or video. No observable fields are registered, so the views
 * refresh only when setViewModel or invalidateAll sets a dirty bit and executeBindings later runs.
 * Edits made inside the Media object after binding stay invisible until one of those calls. Each
 * pass reads every value once and then writes them all to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaShowAdapter;

import org.pritetix.ctvideo.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class FragmentEpisodeDetailBinding extends EpisodeHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The constraint layout has only an id, so mapBindings puts it in the last slot, 6. Slots
        // 0 to 5 hold the tagged header, icon, image, title, intro and time views.
        VIEWS_WITH_IDS.put(R.id.fragment_episode_detail_image, 6);
    }
    // views
    @NonNull
    private final RelativeLayout header;
    @NonNull
    private final ImageView image;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView introText;
    @NonNull
    private final RelativeTimeTextView timeText;

    /**
     * Dirty bits: 0x1 means the view model was replaced and 0x2 means full invalidation. The
     * initial -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentEpisodeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentEpisodeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[1]
            );
        this.iconView.setTag(null);
        // Slot 0 is the root of this layout; its tag is cleared like those of the other bound
        // views.
        this.header = (RelativeLayout) bindings[0];
        this.header.setTag(null);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.introText = (TextView) bindings[4];
        this.introText.setTag(null);
        this.timeText = (RelativeTimeTextView) bindings[5];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the view model variable; a value of any other type fails at the cast with
        // ClassCastException.
        if (6 == variableId) {
            setViewModel((MediaShowAdapter.UnavailableHeaderHolder) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MediaShowAdapter.UnavailableHeaderHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is no slot to dispatch, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock lets bits set by a concurrent
            // setViewModel survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel.media.title
        java.lang.String viewModelMediaTitle = null;
        // viewModel.media.isVideo()
        boolean viewModelMediaIsVideo = false;
        // viewModel
        MediaShowAdapter.UnavailableHeaderHolder viewModel = this.viewModel;
        // viewModel.media.introduction
        java.lang.String viewModelMediaIntroduction = null;
        // viewModel.media
        Media viewModelMedia = null;
        // viewModel.media.pubDateTimestamp
        long viewModelMediaPubDateTimestamp = 0;
        // viewModel.media != null
        boolean viewModelMediaJavaLangObjectNull = false;
        // viewModel.media.image
        java.lang.String viewModelMediaImage = null;
        // viewModel.media.isAudio()
        boolean viewModelMediaIsAudio = false;

        // Either bit forces a full re-read, since every view depends on the same Media.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.media
                    viewModelMedia = viewModel.getMedia();
                }


                viewModelMediaJavaLangObjectNull = (viewModelMedia) != (null);
                // With a null holder or null media, every value keeps its default: null image and
                // texts, timestamp 0, and both audio and video false.
                if (viewModelMediaJavaLangObjectNull) {


                    // read viewModel.media.title
                    viewModelMediaTitle = viewModelMedia.getTitle();
                    // read viewModel.media.isVideo()
                    viewModelMediaIsVideo = viewModelMedia.isVideo();
                    // read viewModel.media.introduction
                    viewModelMediaIntroduction = viewModelMedia.getIntroduction();
                    // read viewModel.media.pubDateTimestamp
                    viewModelMediaPubDateTimestamp = viewModelMedia.getPubDateTimestamp();
                    // read viewModel.media.image
                    viewModelMediaImage = viewModelMedia.getImage();
                    // read viewModel.media.isAudio()
                    viewModelMediaIsAudio = viewModelMedia.isAudio();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same image string goes to both views, and visibility decides which one shows. An
            // audio item makes iconView visible and hides image; a video item does the reverse;
            // media that is neither gets false for both.
            ViewBindingUtils.loadImage(this.iconView, viewModelMediaImage);
            ViewBindingUtils.setVisible(this.iconView, viewModelMediaIsAudio);
            ViewBindingUtils.loadImage(this.image, viewModelMediaImage);
            ViewBindingUtils.setVisible(this.image, viewModelMediaIsVideo);
            TextViewBindingAdapter.setText(this.titleText, viewModelMediaTitle);
            TextViewBindingAdapter.setText(this.introText, viewModelMediaIntroduction);
            ViewBindingUtils.setRelativeTime(this.timeText, viewModelMediaPubDateTimestamp);
        }
    }
}
