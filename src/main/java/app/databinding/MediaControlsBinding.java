/*
 * Binds a scheduled audio row to a ScheduledAudioViewHolder. Five observables of the view model
 * (image, time range, reminder flag, title and header flag) are registered in slots 0 to 4, and
 * each change sets one dirty bit and requests a rebind. executeBindings takes the bits under the
 * lock and updates only the icon, the two text views, the bookmark icon or the schedule-time
 * visibility that depend on them. The view model object itself is never registered, so bit 0x20 is
 * set only by setViewModel. A single ClickHandler on the menu layout calls showMenu on whichever
 * view model is set at click time.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.livewidget.ScheduledAudioViewHolder;
import app.ui.livewidget.ScheduledItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class MediaControlsBinding extends ItemLiveWidgetScheduledAudioBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The image container id has no binding expression. mapBindings puts it at index 7, and the
     * constructor passes it to the superclass as a ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_media_image, 7);
    }

    /**
     * Bits: 0x1 image, 0x2 timeRange, 0x4 reminderSet, 0x8 title, 0x10 showHeader, 0x20 view
     * model, 0x40 full invalidate. Bits 0x80 and 0x100 exist only in the local copy in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mContainer;

    private final RelativeLayout mMenuLayout;

    private final ImageView mIconView;

    private final ImageView mBookmarkIconView;

    /**
     * This is the only click source, with id 1, which is why onClick never looks at sourceId.
     */
    private final View.OnClickListener mClickListener;

    public MediaControlsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MediaControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves observable slots 0 to 4, as dispatched in onFieldChange.
        super(bindingComponent, root, 5
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // Clears the binding tags mapBindings used to locate these views, now that each view is
        // held in a field.
        this.scheduleTime.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mContainer = (FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mMenuLayout = (RelativeLayout) bindings[1];
        this.mMenuLayout.setTag(null);
        this.mIconView = (ImageView) bindings[3];
        this.mIconView.setTag(null);
        this.mBookmarkIconView = (ImageView) bindings[6];
        this.mBookmarkIconView.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every group mask (0x61, 0x62, 0x64, 0x68, 0x70). A full
                // invalidate therefore recomputes every view and also reattaches the menu
                // listener.
                mDirtyFlags = 0x40L;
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
        // Only id 6 is accepted; a value of any type other than ScheduledAudioViewHolder makes the
        // cast throw.
        if (6 == variableId) {
            setViewModel((ScheduledAudioViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ScheduledAudioViewHolder ViewModel) {
        // There is no updateRegistration call here. The new view model's fields are registered
        // during the next executeBindings, because 0x20 is in every group mask and the old
        // listeners are replaced there.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSubtitleField((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageField(ObservableField<String> ImageField, int fieldId) {
        // Only whole-value change notifications (field id 0) schedule a rebind; other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleField(ObservableField<String> SubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        ScheduledItemViewHolder viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.showMenu();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that fires during binding sets new
        // bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelImageFieldGet = null;
        ObservableField<String> subtitleField = null;
        boolean viewModelVisibleFlagGet = false;
        String viewModelSubtitleFieldGet = null;
        String viewModelTitleFieldGet = null;
        ObservableField<String> imageField = null;
        ScheduledItemViewHolder viewModel = mViewModel;
        boolean viewModelEnabledFlagGet = false;
        int viewModelVisibleFlagGetBooleanTrue = 0;
        ObservableField<String> titleField = null;
        ObservableBoolean visibleFlag = null;
        ObservableBoolean enabledFlag = null;

        // 0x7f covers every bit set from outside this method, so an empty snapshot skips all
        // reads.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Each group reads through nulls. With no view model the observable is null,
            // updateRegistration drops the listener on the old one, and the value stays null or
            // false.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageField
                    imageField = viewModel.image;
                }
                updateRegistration(0, imageField);

                if (imageField != null) {
                    // read viewModel.imageField.get()
                    viewModelImageFieldGet = imageField.get();
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitleField
                    subtitleField = viewModel.timeRange;
                }
                updateRegistration(1, subtitleField);

                if (subtitleField != null) {
                    // read viewModel.subtitleField.get()
                    viewModelSubtitleFieldGet = subtitleField.get();
                }
            }

            // The reminder flag is re-registered in slot 2. Without a view model it reads false,
            // and the bookmark icon is hidden.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.enabledFlag
                    enabledFlag = viewModel.reminderSet;
                }
                updateRegistration(2, enabledFlag);

                if (enabledFlag != null) {
                    // read viewModel.enabledFlag.get()
                    viewModelEnabledFlagGet = enabledFlag.get();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleField
                    titleField = viewModel.title;
                }
                updateRegistration(3, titleField);

                if (titleField != null) {
                    // read viewModel.titleField.get()
                    viewModelTitleFieldGet = titleField.get();
                }
            }

            // The header flag is re-registered in slot 4; without a view model it counts as false.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibleFlag
                    visibleFlag = viewModel.showHeader;
                }
                updateRegistration(4, visibleFlag);

                if (visibleFlag != null) {
                    // read viewModel.visibleFlag.get()
                    viewModelVisibleFlagGet = visibleFlag.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelVisibleFlagGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.visibleFlag.get() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                viewModelVisibleFlagGetBooleanTrue = (viewModelVisibleFlagGet) ? (View.VISIBLE)
                    : (View.INVISIBLE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // VISIBLE when showHeader is true and INVISIBLE otherwise, so scheduleTime keeps its
            // space in the layout either way. For example, a null view model gives false and
            // therefore INVISIBLE.
            this.scheduleTime.setVisibility(viewModelVisibleFlagGetBooleanTrue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // titleText shows the time range value read from slot 1.
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleFieldGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // subtitleText shows the title value read from slot 3.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleFieldGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener is attached only on a full invalidate. Because it reads mViewModel when
            // clicked, a later view model swap needs no rewiring.
            this.mMenuLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The image url is null when there is no view model and is passed to loadImage
            // unchanged.
            ViewBindingUtils.loadImage(this.mIconView, viewModelImageFieldGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The bookmark icon's visibility follows reminderSet.
            ViewBindingUtils.setVisible(this.mBookmarkIconView, viewModelEnabledFlagGet);
        }
    }
}
