/*
 * Binds a live-feed video view model to a tile. It puts the subtitle string into titleText, loads
 * an image from imageUrl, and feeds the seek bar the media's publish timestamp and duration,
 * hiding it when the duration is below 1. setViewModel and the three observable slots set bits in
 * mDirtyFlags, and executeBindings reads and clears them and refreshes only the matching views. A
 * tap on the inner RelativeLayout reaches onClick, which calls the view model's onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.livefeed.LiveFeedVideoViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ItemMediaSeekBinding extends ItemLiveFeedVideoBinding implements ClickHandler.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    private final FrameLayout mboundView0;
    
    private final RelativeLayout mboundView1;
    
    private final ImageView mboundView2;
    
    /**
     * Bits 0x1, 0x2 and 0x4 are slots 0 to 2 (imageUrl, media, subtitle), 0x8 means a new view
     * model, and 0x10 means a full invalidation. The start value of -1 reports pending work until
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * Source id 1, installed on mboundView1, the RelativeLayout, during the first full bind.
     */
    private final View.OnClickListener mCallback6;
    
    static {
        sIncludes = null;
        // item_media_image has an id but no binding tag, so mapBindings finds it by id and stores
        // it at index 5. The constructor passes it to the superclass as a ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_media_image, 5);
    }
    
    public ItemMediaSeekBinding(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped at indexes 0 to 5; only 0 to 4 come from binding tags, which is why
        // index 5 gets no setTag(null).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
    private ItemMediaSeekBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are declared, one for each field registered in executeBindings.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[4]
            , (AutoUpdateSeekBar) bindings[3]
            );
        this.titleText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 satisfies every mask below, so all views are rebuilt and the
                // click listener is set.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 6 is handled, cast to LiveFeedVideoViewModel; other ids return false.
            if (6 == variableId) {
                setViewModel((LiveFeedVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setViewModel(LiveFeedVideoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 is in every field mask, so the next pass re-reads and re-registers all three
            // observables of the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is viewModel.imageUrl, slot 1 is viewModel.media and slot 2 is
        // viewModel.subtitle, as registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onMediaChanged((ObservableField<Media>) object, fieldId);
            case 2 :
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    
    /**
     * Slot 0 with field id 0 sets 0x1, so mboundView2 reloads its image; other field ids are
     * ignored.
     */
    private boolean onTitleChanged(ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which redoes the seek bar's timestamp, duration and gone state.
     */
    private boolean onMediaChanged(ObservableField<Media> viewModelMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which redoes the text of titleText.
     */
    private boolean onSubtitleChanged(ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes made during the pass set new bits for
            // a later pass.
            mDirtyFlags = 0;
        }
        int viewModelMediaValueDuration = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        long viewModelMediaValuePubDateTimestamp = 0;
        LiveFeedVideoViewModel viewModel = mViewModel;
        // true when the media has no duration
        boolean viewModelMediaValueDurationInt1 = false;
    
        if ((dirtyFlags & 0x1fL) != 0) {
    
            if ((dirtyFlags & 0x19L) != 0) {
    
                    // read viewModel == null ? null : viewModel.imageUrl
                    ObservableField<java.lang.String> viewModelTitle = (((viewModel) == (null)) ? (null) : (viewModel.imageUrl));
                    // Slot 0 follows viewModel.imageUrl; its value ends up in viewModelTitleGet
                    // and is loaded into mboundView2.
                    updateRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
    
                    // read viewModel == null ? null : viewModel.media
                    ObservableField<Media> viewModelMedia = (((viewModel) == (null)) ? (null) : (viewModel.media));
                    updateRegistration(1, viewModelMedia);
                    Media viewModelMediaValue = null;
                    if (viewModelMedia != null) {
                        viewModelMediaValue = viewModelMedia.get();
                    }
                    // A missing model, field or media leaves both the duration and the timestamp
                    // at 0, which hides the seek bar.
                    if (viewModelMediaValue != null) {
                        viewModelMediaValueDuration = viewModelMediaValue.getDuration();
                        viewModelMediaValuePubDateTimestamp = viewModelMediaValue.getPubDateTimestamp();
                    }
                    // For example, a duration of 0 or less gives true, so setGone receives true; a
                    // duration of 90 gives false.
                    viewModelMediaValueDurationInt1 = viewModelMediaValueDuration < 1;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
    
                    // read viewModel == null ? null : viewModel.subtitle
                    ObservableField<java.lang.String> viewModelSubtitle = (((viewModel) == (null)) ? (null) : (viewModel.subtitle));
                    updateRegistration(2, viewModelSubtitle);
                    if (viewModelSubtitle != null) {
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
    
            // titleText shows the value of viewModel.subtitle.
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
    
            this.mboundView1.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {
    
            ViewBindingUtils.loadImage(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
    
            // The timestamp is set before the duration, and the gone state is set last.
            ViewBindingUtils.setPublishedTimestamp(this.seekBar, viewModelMediaValuePubDateTimestamp);
            ViewBindingUtils.setDuration(this.seekBar, viewModelMediaValueDuration);
            ViewBindingUtils.setGone(this.seekBar, viewModelMediaValueDurationInt1);
        }
    }

    /**
     * There is only one click source, so sourceId is not checked; with no view model set, the tap
     * does nothing.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LiveFeedVideoViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }
}
