/*
 * Binds a live-video row to a LiveVideoViewHolder. An image is loaded from its imageUrl string and
 * a subtitle text is filled. The title text is shown or kept invisible by the selected flag. A
 * seek bar gets the media's publish timestamp and duration and is passed to setGone when the
 * duration is under 1. Four observables and setViewModel OR bits into mDirtyFlags and request a
 * rebind; executeBindings takes and clears them and refreshes the matching views. A tap on the row
 * calls onItemClick, and its listener is attached by the full rebind that construction requests.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.LiveVideoViewHolder;
import app.ui.livewidget.LiveVideoViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MediaItemBinding4 extends ItemLiveWidgetLiveVideoBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // item_media_image has no binding tag and is found by id into slot 6, the ConstraintLayout
        // handed to the parent.
        sViewsWithIds.put(R.id.item_media_image, 6);
    }
    // views
    private final android.widget.RelativeLayout mRelativeLayout;
    private final android.widget.ImageView mMediaImage;
    private final android.widget.FrameLayout mFrameLayout;
    // listeners
    private final android.view.View.OnClickListener mClickCallback;
    // runtime
    private long mDirtyFlags = -1L;

    public MediaItemBinding4(DataBindingComponent bindingComponent, View root) {
        // Seven slots: tagged views at 0 to 5 and the id-mapped view at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MediaItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observable slots, matching the four onFieldChange cases. Slot 6 is not a
        // tagged view, so unlike the others its tag is left alone.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (org.pritetix.misc.AutoUpdateSeekBar) bindings[4]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.mFrameLayout.setTag(null);
        this.mRelativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.mRelativeLayout.setTag(null);
        this.mMediaImage = (android.widget.ImageView) bindings[3];
        this.mMediaImage.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 is imageUrl, 1 media, 2 subtitle and 3
        // selected.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMedia((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 2 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        // Only field id 0 marks the view; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMedia(ObservableField<org.pritetix.model.entity.base.Media> Media, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LiveVideoViewHolder ViewModel) {
        // 0x10 is in every field mask (0x31, 0x32, 0x34 and 0x38), so a new holder re-reads all
        // four values.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock; a change arriving mid-pass sets bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDurationInt = 0;
        java.lang.String viewModelTitleGet = null;
        long viewModelMediaPubDateTimestamp = 0;
        java.lang.String viewModelSubtitleGet = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        org.pritetix.model.entity.base.Media viewModelMediaGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        boolean isDurationViewModelDurationInt1 = false;
        int viewModelSelectedViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> viewModelMedia = null;
        LiveVideoViewHolder viewModel = this.viewModel;
        boolean viewModelSelectedGet = false;

        // 0x38 is selected, new view model or full rebind. Example: a change to selected alone
        // gives 0x8, which passes only this mask and the title visibility step at the end.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.selected;
                }
                // Runs even when the holder is null, so slot 3 follows the current holder's field
                // each time this block runs.
                updateRegistration(3, viewModelSelected);


                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelSelectedGet) {
                            // 0x80 and 0x40 record the chosen branch in the local copy only; they
                            // never reach mDirtyFlags.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModelSelected.get() ? View.VISIBLE : View.INVISIBLE
                viewModelSelectedViewVISIBLEViewINVISIBLE = ((viewModelSelectedGet) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelTitle = viewModel.imageUrl;
                }
                // Slot 0 holds the imageUrl field; its string ends up in the image loader below,
                // not in a text view.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.media
                    viewModelMedia = viewModel.media;
                }
                updateRegistration(1, viewModelMedia);


                if (viewModelMedia != null) {
                    // read viewModel.media.get()
                    viewModelMediaGet = viewModelMedia.get();
                }


                // With no holder, field or media, duration and timestamp stay 0, and since 0 < 1
                // the seek bar is passed true for setGone. A duration of 120 gives false instead.
                if (viewModelMediaGet != null) {
                    // read viewModel.media.getDuration()
                    viewModelDurationInt = viewModelMediaGet.getDuration();
                    // read viewModel.media.getPubDateTimestamp()
                    viewModelMediaPubDateTimestamp = viewModelMediaGet.getPubDateTimestamp();
                }


                // read viewModel.media.duration < 1
                isDurationViewModelDurationInt1 = (viewModelDurationInt) < (1);
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(2, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
        }


        if ((dirtyFlags & 0x38L) != 0) {

            // INVISIBLE rather than GONE keeps the title's space in the layout when the row is not
            // selected.
            this.titleText.setVisibility(viewModelSelectedViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        // The click listener is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mRelativeLayout.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The image loader receives the string read from viewModel.imageUrl.
            ViewBindingUtils.loadImage(this.mMediaImage, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Timestamp, duration and the gone flag are applied together whenever media, the
            // holder or a full rebind is flagged.
            ViewBindingUtils.setPublishedTimestamp(this.seekBar, viewModelMediaPubDateTimestamp);
            ViewBindingUtils.setDuration(this.seekBar, viewModelDurationInt);
            ViewBindingUtils.setGone(this.seekBar, isDurationViewModelDurationInt1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LiveVideoViewHolder viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no holder set is ignored.
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick();
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone passes every mask, so a full rebind refreshes all views and attaches the
            // click listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted; a value of another type for it fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((LiveVideoViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
