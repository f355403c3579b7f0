/*
 * Binds the episode detail screen to a MediaPlayerPresenter: the media's image, title,
 * introduction and publish time fill the header views, the isAudio values choose between two image
 * views and between two related-content captions, and an observable adapter feeds the episode
 * list. setViewModel and the adapter field each set a dirty bit. executeBindings reads the
 * presenter once per pass, then updates only the views whose masks the pending bits hit. Only the
 * adapter field is observed, so changes inside the media object reach the views only through a new
 * presenter or a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.MediaShowAdapter;
import app.presenter.MediaPlayerPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class EpisodeDetailBinding extends ArticleListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views are found by id into slots 8 and 9; the other eight of the ten slots
        // come from tagged views, with bindings[0] the stateful root.
        sViewsWithIds.put(R.id.fragment_episode_detail_image, 8);
        sViewsWithIds.put(R.id.episodes_header, 9);
    }

    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final RelativeTimeTextView mboundView5;
    private final TextView mboundView7;

    public EpisodeDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EpisodeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by updateRegistration(0, ...) for the presenter's mediaInfo
        // field.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[9]
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[6]
                , (SimpleStatefulLayout) bindings[0]
        );
        this.imageView.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeTimeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit, and both the 0x6 and 0x7 masks cover it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((MediaPlayerPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MediaPlayerPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 falls in both the 0x6 and 0x7 masks, so a new presenter redraws the header and
            // replaces the list adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ObservableField<MediaShowAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ObservableField<MediaShowAdapter> ItemObservableField, int fieldId) {
        // A mediaInfo change sets 0x1, which passes only the 0x7 tests: flags of 0x1 skip the
        // header block (0x1 & 0x6 == 0) and just reset the list adapter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMediaGetImage = null;
        long viewModelMediaGetPubDateTimestamp = 0L;
        boolean viewModelIsAudio2 = false;
        Media viewModelMedia = null;
        String viewModelMediaGetIntroduction = null;
        String moreView7AndroidStringRelatedContentMoreVideos = null;
        ObservableField<MediaShowAdapter> viewModelMediaInfo = null;
        String viewModelMediaGetTitle = null;
        boolean viewModelMediaIsAudio = false;
        MediaShowAdapter viewModelMediaInfoGet = null;
        boolean viewModelMediaIsVideo = false;
        MediaPlayerPresenter viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.mediaInfo
            if (viewModel != null) {
                viewModelMediaInfo = viewModel.mediaInfo;
            }
            // Registering even a null field keeps slot 0 on the current presenter's mediaInfo.
            updateRegistration(0, viewModelMediaInfo);

            // read viewModel.mediaInfo.get()
            if (viewModelMediaInfo != null) {
                viewModelMediaInfoGet = viewModelMediaInfo.get();
            }

            // Header values are read only when the presenter changed or on a full refresh; after a
            // bare adapter change they stay at their defaults, and the header view block below is
            // skipped by the same mask.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.media
                    viewModelMedia = viewModel.getMedia();
                    // read viewModel.isAudio()
                    viewModelIsAudio2 = viewModel.isAudio();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelIsAudio2) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // With no media, the strings stay null, the timestamp stays 0 and both type flags
                // stay false, so both image views receive false for visibility.
                if (viewModelMedia != null) {
                    viewModelMediaGetPubDateTimestamp = viewModelMedia.getPubDateTimestamp();
                    viewModelMediaGetIntroduction = viewModelMedia.getIntroduction();
                    viewModelMediaIsVideo = viewModelMedia.isVideo();
                    viewModelMediaGetImage = viewModelMedia.getImage();
                    viewModelMediaGetTitle = viewModelMedia.getTitle();
                    viewModelMediaIsAudio = viewModelMedia.isAudio();
                }

                // read viewModel.isAudio() ? @string/related_content_more_audios : @string/related_content_more_videos
                moreView7AndroidStringRelatedContentMoreVideos = ((viewModelIsAudio2) ? (mboundView7.getResources().getString(R.string.related_content_more_audios)) : (mboundView7.getResources().getString(R.string.related_content_more_videos)));
            }
        }
        // imageView is made visible for audio media and mboundView2 for video media, and both load
        // the same image string; media that is neither passes false to both.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingUtils.loadImage(this.imageView, viewModelMediaGetImage);
            ViewBindingUtils.setVisible(this.imageView, viewModelMediaIsAudio);
            ViewBindingUtils.loadImage(this.mboundView2, viewModelMediaGetImage);
            ViewBindingUtils.setVisible(this.mboundView2, viewModelMediaIsVideo);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMediaGetTitle);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelMediaGetIntroduction);
            // The raw timestamp goes to the relative-time view; when there is no media, 0 is
            // passed.
            ViewBindingUtils.setRelativeTime(this.mboundView5, viewModelMediaGetPubDateTimestamp);
            TextViewBindingAdapter.setText(this.mboundView7, moreView7AndroidStringRelatedContentMoreVideos);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any pending bit and passes null when the presenter or its field holds no
            // adapter.
            ViewBindingUtils.setAdapter(this.recyclerView, viewModelMediaInfoGet);
        }
    }

    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x4 before the first
     * pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isAudio() ? @string/related_content_more_audios : @string/related_content_more_videos
        flag 4 (0x10L): viewModel.isAudio() ? @string/related_content_more_audios : @string/related_content_more_videos
    */
}
