/*
 * Binds one continue-watching row to a ContinueWatchingItem. It reads the item's media wrapper,
 * checked flag, offline flag and progress percent, and pushes them into the thumbnail, the title,
 * the show title, the audio and video icons, the bookmark drawable, the divider, the background
 * and the progress bar. Each observable is registered in its own local slot. A change only sets
 * one bit in mDirtyFlags and requests a rebind; executeBindings later snapshots those bits and
 * refreshes only the views that depend on them. Three ClickHandler instances route clicks back
 * into onClick, which forwards them to whatever view model is set at click time.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.items.ContinueWatchingItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class BookmarkMediaItemBinding extends PlayerControlsBinding2 implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings creates no nested bindings for this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These are views that carry an id but no binding expression. mapBindings stores the title
     * layout at index 12 and the service menu layout id at index 13, after the tagged views at 0
     * to 11, which is why the array has 14 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 12);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 13);
    }

    /**
     * There is one bit per reason to rebind: 0x1 wrapper, 0x2 isChecked, 0x4 isOffline, 0x8
     * progressPercent, 0x10 the item itself and 0x20 a full invalidate. Bits 0x40 to 0x200 exist
     * only in the local copy inside executeBindings. Starting at all ones means a rebind is
     * pending even before invalidateAll replaces the value with 0x20.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mRootLayout;

    private final PercentRelativeLayout mServiceMenuLayout;

    /**
     * Its visibility is driven by isChecked, in the same step that enables or disables the
     * divider.
     */
    private final View mBookmarkBackground;

    /**
     * Passed isAudio of the current media; it gets false whenever there is no media.
     */
    private final ImageView mBookmarkIconOn;

    /**
     * Passed isVideo of the current media; it gets false whenever there is no media.
     */
    private final ImageView mBookmarkIconOff;

    /**
     * Attached to playButton with source id 2, so a click there reaches toggleOffline.
     */
    private final View.OnClickListener mTitleClickListener;

    /**
     * Attached to shareButton with source id 3, so a click opens the menu anchored on that button.
     */
    private final View.OnClickListener mBookmarkClickListener;

    /**
     * Attached to mServiceMenuLayout with source id 1, so tapping the layout opens the item.
     */
    private final View.OnClickListener mServiceMenuClickListener;

    /**
     * Walks the inflated row once, collecting the 14 indexed views into an array that the private
     * constructor unpacks.
     */
    public BookmarkMediaItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * The array slots are cast to the superclass view fields in the order passed. The 5 is the
     * number of observable slots this binding may register, matching local field ids 0 to 4 in
     * onFieldChange.
     */
    private BookmarkMediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (ImageButton) bindings[6]
                , (View) bindings[10]
                , (ImageView) bindings[2]
                , (ImageButton) bindings[9]
                , (FrameLayout) bindings[13]
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[12]
                , (SeekBar) bindings[8]
                , (TextView) bindings[5]
        );
        // Clears the binding tags that mapBindings used to locate each view, now that the view is
        // held in a field.
        this.playButton.setTag(null);
        this.divider.setTag(null);
        this.thumbnailView.setTag(null);
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mServiceMenuLayout = (PercentRelativeLayout) bindings[1];
        this.mServiceMenuLayout.setTag(null);
        this.mBookmarkBackground = (View) bindings[11];
        this.mBookmarkBackground.setTag(null);
        this.mBookmarkIconOn = (ImageView) bindings[3];
        this.mBookmarkIconOn.setTag(null);
        this.mBookmarkIconOff = (ImageView) bindings[4];
        this.mBookmarkIconOff.setTag(null);
        this.progressBar.setTag(null);
        this.timeText.setTag(null);
        // Links the root view to this binding so the library can find the binding again from the
        // view.
        setRootTag(root);
        // listeners
        mTitleClickListener = new ClickHandler(this, 2);
        // Source ids are routed in onClick: 1 calls onOpenClick, 2 calls toggleOffline and 3
        // calls showMenu. The bookmark button gets 2, the menu button 3 and the service menu
        // layout 1.
        mBookmarkClickListener = new ClickHandler(this, 3);
        mServiceMenuClickListener = new ClickHandler(this, 1);
        // Schedules the first pass; without it no value reaches the views until some observable
        // fires.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed. 0x20 alone is enough because every group
                // mask in executeBindings (0x31, 0x32, 0x34, 0x38) contains it, so one full pass
                // recomputes all views and also reattaches the three listeners.
                mDirtyFlags = 0x20L;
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
        if (6 == variableId) {
            setViewModel((ContinueWatchingItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContinueWatchingItem ViewModel) {
        // Registers the item itself as slot 4 and drops the listener on any previous item. A
        // whole-item change notification then marks 0x10 through onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 6 changed. It then schedules the rebind
        // that will consume bit 0x10 and re-register the new item's fields in slots 0 to 3.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The library calls this when a registered observable fires. localFieldId is the slot
        // given to updateRegistration, so these cases must stay in step with the registrations in
        // executeBindings and setViewModel. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressField((ObservableField<MediaProgressWrapper>) object, fieldId);
            case 1 :
                return onChangePlayingFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBookmarkFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIconField((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModel((ContinueWatchingItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressField(ObservableField<MediaProgressWrapper> ProgressField, int fieldId) {
        // Field id 0 is the whole-value change that ObservableField.set and ObservableBoolean.set
        // send. Any other property id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayingFlag(ObservableBoolean PlayingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookmarkFlag(ObservableBoolean BookmarkFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconField(ObservableField<Integer> IconField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ContinueWatchingItem ViewModel, int fieldId) {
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
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContinueWatchingItem viewModel = mVm;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOpenClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContinueWatchingItem viewModel = mVm;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleOffline();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContinueWatchingItem viewModel = mVm;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Passes the clicked view along, so the menu can be anchored on the share
                    // button.
                    viewModel.showMenu(callbackArg);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that fires during binding then
        // sets fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContinueWatchingItem viewModel = mVm;
        ObservableField<MediaProgressWrapper> viewModelWrapper = null;
        MediaProgressWrapper viewModelWrapperGet = null;
        Media media = null;
        String mediaImage = null;
        String mediaTitle = null;
        String mediaShowTitle = null;
        boolean mediaIsAudio = false;
        boolean mediaIsVideo = false;
        boolean mediaShowTitleIsNull = false;
        ObservableBoolean viewModelIsChecked = null;
        boolean viewModelIsCheckedGet = false;
        ObservableBoolean viewModelIsOffline = null;
        Drawable bookmarkDrawable = null;
        ObservableField<Integer> viewModelProgressPercent = null;
        int progressPercent = 0;

        // 0x3f covers bits 0x1 to 0x20. With none of them set there is nothing to read, and the
        // derived local bits stay zero too.
        if ((dirtyFlags & 0x3fL) != 0) {

            // This group runs when the wrapper fired, the item changed or a full invalidate
            // happened. Each step tolerates null, so a missing item, wrapper, value or media
            // leaves the strings null and both type flags false.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.wrapper
                    viewModelWrapper = viewModel.wrapper;
                }
                // Called even with null, so the listener on an old wrapper is removed when the
                // item is replaced.
                updateRegistration(0, viewModelWrapper);

                if (viewModelWrapper != null) {
                    // read viewModel.wrapper.get()
                    viewModelWrapperGet = viewModelWrapper.get();
                }
                if (viewModelWrapperGet != null) {
                    // read viewModel.wrapper.get().getMedia()
                    media = viewModelWrapperGet.getMedia();
                }
                if (media != null) {
                    mediaImage = media.getImage();
                    mediaIsAudio = media.isAudio();
                    mediaShowTitle = media.getShowTitle();
                    mediaTitle = media.getTitle();
                    mediaIsVideo = media.isVideo();
                }

                // Derived bit 0x80 marks a null show title and 0x40 a present one. Bit 0x40 later
                // guards the isEmpty call so that it never runs on null.
                mediaShowTitleIsNull = mediaShowTitle == null;
                if ((dirtyFlags & 0x31L) != 0) {
                    if (mediaShowTitleIsNull) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }

            // The checked flag is re-registered in slot 1 and read. Without an item it reads
            // false, which disables the divider and hides the background.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isChecked
                    viewModelIsChecked = viewModel.isChecked;
                }
                updateRegistration(1, viewModelIsChecked);

                if (viewModelIsChecked != null) {
                    // read viewModel.isChecked.get()
                    viewModelIsCheckedGet = viewModelIsChecked.get();
                }
            }

            // The offline flag is re-registered in slot 2. Its value picks the bookmark drawable;
            // a missing item or flag counts as not offline.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isOffline
                    viewModelIsOffline = viewModel.isOffline;
                }
                updateRegistration(2, viewModelIsOffline);

                boolean viewModelIsOfflineGet = false;
                if (viewModelIsOffline != null) {
                    // read viewModel.isOffline.get()
                    viewModelIsOfflineGet = viewModelIsOffline.get();
                }
                boolean isOffline = ViewDataBinding.safeUnbox(viewModelIsOfflineGet);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (isOffline) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // Both branches resolve through playButton's context; only the resource differs,
                // with the filled bookmark when offline and the outline otherwise.
                // AppCompatResources also loads vector drawables on older platform versions.
                Context context;
                int drawableRes;
                if (isOffline) {
                    context = playButton.getContext();
                    drawableRes = R.drawable.ic_bookmark_white_24dp;
                }
                else {
                    context = playButton.getContext();
                    drawableRes = R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkDrawable = AppCompatResources.getDrawable(context, drawableRes);
            }

            // The progress percent field is re-registered in slot 3 and read.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressPercent
                    viewModelProgressPercent = viewModel.progressPercent;
                }
                updateRegistration(3, viewModelProgressPercent);

                Integer viewModelProgressPercentGet = null;
                if (viewModelProgressPercent != null) {
                    // read viewModel.progressPercent.get()
                    viewModelProgressPercentGet = viewModelProgressPercent.get();
                }
                // A null percent unboxes to 0, so the bar is reset to empty rather than throwing.
                progressPercent = ViewDataBinding.safeUnbox(viewModelProgressPercentGet);
            }
        }
        // batch finished
        boolean mediaShowTitleIsEmpty = false;
        if ((dirtyFlags & 0x40L) != 0 && mediaShowTitle != null) {
            mediaShowTitleIsEmpty = mediaShowTitle.isEmpty();
        }
        // the show title is hidden when it is missing or empty
        boolean hideShowTitle = false;
        // For example, a null show title gives true directly. An empty one sets 0x40, so isEmpty
        // returns true and the result is true. A show title of "S2" gives false and timeText stays
        // visible.
        if ((dirtyFlags & 0x31L) != 0) {
            hideShowTitle = mediaShowTitleIsNull ? true : mediaShowTitleIsEmpty;
        }
        // Listeners are set only on a full rebind. Because they read mVm at click time, a
        // later view model swap needs no rewiring.
        if ((dirtyFlags & 0x20L) != 0) {

            this.playButton.setOnClickListener(mTitleClickListener);

            this.shareButton.setOnClickListener(mBookmarkClickListener);

            this.mServiceMenuLayout.setOnClickListener(mServiceMenuClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The bookmark drawable is placed on playButton, the same view whose click goes to
            // toggleOffline.
            ImageViewBindingAdapter.setImageDrawable(this.playButton, bookmarkDrawable);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // isChecked drives both the divider's enabled state and the background's visibility
            // from one read.
            this.divider.setEnabled(viewModelIsCheckedGet);

            ViewBindingUtils.setVisible(this.mBookmarkBackground, viewModelIsCheckedGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With no media, both the image url and the title are null here and are passed on as
            // is.
            ViewBindingUtils.loadImage(this.thumbnailView, mediaImage);

            TextViewBindingAdapter.setText(this.titleText, mediaTitle);

            ViewBindingUtils.setVisible(this.mBookmarkIconOn, mediaIsAudio);

            ViewBindingUtils.setVisible(this.mBookmarkIconOff, mediaIsVideo);

            // timeText displays the show title. hideShowTitle is applied before the text is set,
            // and both happen in the same pass.
            ViewBindingUtils.setGone(this.timeText, hideShowTitle);
            TextViewBindingAdapter.setText(this.timeText, mediaShowTitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The percent is passed as the bar's raw progress value, and it is 0 when unset.
            SeekBarBindingAdapter.setProgress(this.progressBar, progressPercent);
        }
    }
}
