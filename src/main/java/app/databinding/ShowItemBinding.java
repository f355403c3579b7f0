/*
 * Binds a live-feed audio row to an AudioItemViewModel. Its image url, media and title observables
 * sit in slots 0 to 2, and each change sets one dirty bit and requests a rebind. executeBindings
 * then loads the image, sets the title, and passes the media's published timestamp and duration to
 * the seek bar, hiding the bar when the duration is below one. A click on the clickable layout
 * calls onItemClick on the view model set at that moment; only the view model's fields are
 * observed, not the view model itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

import app.ui.livewidget.AudioItemViewModel;
import callback.ClickHandler;

public class ShowItemBinding extends ItemLiveFeedAudioBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The image container id has no binding expression. mapBindings stores it at index 5, which
     * the constructor passes to the superclass as a ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_media_image, 5);
    }

    /**
     * Bits: 0x1 imageUrl, 0x2 media, 0x4 title, 0x8 view model, 0x10 full invalidate.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mImageContainer;

    private final RelativeLayout mClickableLayout;

    private final ImageView mImageView;

    private final View.OnClickListener mClickListener;

    public ShowItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[4]
                , (AutoUpdateSeekBar) bindings[3]
        );
        // Clears the binding tags left from view lookup once each view is held in a field.
        this.titleText.setTag(null);
        this.mImageContainer = (FrameLayout) bindings[0];
        this.mImageContainer.setTag(null);
        this.mClickableLayout = (RelativeLayout) bindings[1];
        this.mClickableLayout.setTag(null);
        this.mImageView = (ImageView) bindings[2];
        this.mImageView.setTag(null);
        this.audioSeekBar.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in each mask (0x19, 0x1a, 0x1c), so a full invalidate forces every group
                // and also reattaches the click listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled; the value must be an AudioItemViewModel or the cast throws.
        if (6 == variableId) {
            setViewModel((AudioItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioItemViewModel ViewModel) {
        // The new view model's fields are registered on the next pass, since 0x8 is in every group
        // mask. The view model object itself stays unobserved.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeMediaField((ObservableField<Media>) object, fieldId);
            case 2 :
                return onChangeImageField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        // Only whole-value change notifications (field id 0) mark a bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaField(ObservableField<Media> MediaField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageField(ObservableField<String> ImageField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AudioItemViewModel viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that arrives while binding
        // triggers a further pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioItemViewModel viewModel = mViewModel;
        String viewModelTitleFieldGet = null;
        String viewModelImageFieldGet = null;
        long mediaPubDateTimestamp = 0;
        int mediaDuration = 0;
        boolean mediaDurationLessThanOne = false;
        ObservableField<String> imageField = null;
        ObservableField<Media> mediaField = null;
        ObservableField<String> titleField = null;
        Media viewModelMediaFieldGet = null;

        // 0x1f covers all five bits; an empty snapshot skips every read and update.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageField
                    imageField = viewModel.imageUrl;
                }
                updateRegistration(0, imageField);

                if (imageField != null) {
                    // read viewModel.imageField.get()
                    viewModelImageFieldGet = imageField.get();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mediaField
                    mediaField = viewModel.media;
                }
                // Re-registering media in slot 1 moves the listener from any previous media field
                // to the current one.
                updateRegistration(1, mediaField);

                if (mediaField != null) {
                    // read viewModel.mediaField.get()
                    viewModelMediaFieldGet = mediaField.get();
                }
                // A null media leaves both the duration and the timestamp at 0. For example, with
                // no media, 0 < 1 is true and the bar is hidden; a duration of 90 gives false and
                // the bar is shown.
                if (viewModelMediaFieldGet != null) {
                    // read viewModel.mediaField.get().getDuration()
                    mediaDuration = viewModelMediaFieldGet.getDuration();
                    // read viewModel.mediaField.get().getPubDateTimestamp()
                    mediaPubDateTimestamp = viewModelMediaFieldGet.getPubDateTimestamp();
                }

                // read viewModel.mediaField.get().getDuration() < 1
                mediaDurationLessThanOne = mediaDuration < 1;
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleField
                    titleField = viewModel.title;
                }
                updateRegistration(2, titleField);

                if (titleField != null) {
                    // read viewModel.titleField.get()
                    viewModelTitleFieldGet = titleField.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null title from a missing view model is passed on as is.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleFieldGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is set only on a full invalidate, and it reads the view model when
            // clicked.
            this.mClickableLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingUtils.loadImage(this.mImageView, viewModelImageFieldGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The timestamp, the duration and the visibility are applied together from one media
            // read, so the bar never mixes values from different media.
            ViewBindingUtils.setPublishedTimestamp(this.audioSeekBar, mediaPubDateTimestamp);

            ViewBindingUtils.setDuration(this.audioSeekBar, mediaDuration);

            ViewBindingUtils.setGone(this.audioSeekBar, mediaDurationLessThanOne);
        }
    }
}
