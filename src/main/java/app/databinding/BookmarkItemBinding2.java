/*
 * Binds one bookmark list row to a BookmarkItem view model, adding the row's own buttons, checked
 * indicator and service menu to the views held by PlayerItemBinding. Setting the view model, or a
 * change in one of its observable fields (isSelectable, bookmark, isOffline, isChecked), sets a
 * bit in dirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits
 * and updates only the views whose bit mask was hit. Clicks on the play button and the service
 * menu layout go through ClickHandler to onClick, which forwards them to whatever view model is
 * current at click time.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import callback.ClickHandler;
import app.items.BookmarkItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class BookmarkItemBinding2 extends PlayerItemBinding implements ClickHandler.Listener {

    // region Data
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views found by id rather than by binding tag, mapped to their slots in the bindings array:
     * slot 13 becomes the RelativeLayout and slot 14 the FrameLayout passed to the superclass.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_bookmark_title_layout, 13);
        viewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
    }
    // endregion


    // region Field
    // region Rest values
    // region UI
    private final ImageView shareButton;
    /**
     * Together with shareButton above, each of these image views is driven by one flag of the
     * bookmark in executeBindings: shareButton by isAudio, bookmarkButton by isVideo and
     * playButton by hasPhotoGallery.
     */
    private final ImageView bookmarkButton;
    private final ImageView playButton;
    private final LinearLayout rootLayout;
    /**
     * Receives menuClickListener on a full rebind, so its clicks reach onClick with index 1.
     */
    private final PercentRelativeLayout serviceMenuLayout;
    /**
     * Follows the view model's isChecked field, together with mView's selected state.
     */
    private final View checkedIndicator;
    // endregion
    // endregion


    // region Callback
    private final View.OnClickListener titleClickListener;
    /**
     * titleClickListener (index 2) is attached to mPlayButton and leads to showMenu, while this
     * one (index 1) is attached to serviceMenuLayout and leads to onItemClick.
     */
    private final View.OnClickListener menuClickListener;
    // endregion

    private long dirtyFlags = -1L;
    // endregion


    // region Initializing
    public BookmarkItemBinding2(DataBindingComponent bindingComponent, View view) {
        // Collects the 15 views of the layout, by binding tag or by the ids in viewsWithIds, into
        // an array whose slot positions the private constructor relies on.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, includedLayouts, viewsWithIds));
    }


    private BookmarkItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4 in onFieldChange; each slot is cast
        // to the view type the superclass expects.
        super(bindingComponent, root, 5, (View) bindings[11], (TextView) bindings[6], (ImageView) bindings[2], (ImageButton) bindings[9], (ImageView) bindings[7], (FrameLayout) bindings[14], (TextView) bindings[8], (RelativeLayout) bindings[13], (ImageView) bindings[10]);

        // region Ui
        mView.setTag(null);
        // Like mView above, each setTag(null) clears the binding tag that mapBindings matched, so
        // the marker does not stay on the view.
        mTitle.setTag(null);
        mImage.setTag(null);
        mPlayButton.setTag(null);
        mCover.setTag(null);
        mSubtitle.setTag(null);
        mIcon.setTag(null);

        // Views used only by this subclass come from slots 0, 1, 12, 3, 4 and 5.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serviceMenuLayout = (PercentRelativeLayout) bindings[1];
        this.serviceMenuLayout.setTag(null);
        this.checkedIndicator = (View) bindings[12];
        this.checkedIndicator.setTag(null);
        this.shareButton = (ImageView) bindings[3];
        this.shareButton.setTag(null);
        this.bookmarkButton = (ImageView) bindings[4];
        this.bookmarkButton.setTag(null);
        this.playButton = (ImageView) bindings[5];
        this.playButton.setTag(null);

        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // endregion

        // Callback
        this.titleClickListener = new ClickHandler(this, 2);
        // The index given to each ClickHandler is the value onClick switches on.
        this.menuClickListener = new ClickHandler(this, 1);

        // Sets only the full-rebind bit 32 and schedules the first executeBindings, which is also
        // the pass that attaches these listeners.
        invalidateAll();
    }
    // endregion


    // region Set data
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 6 is accepted; any other id returns false, telling the caller this
        // binding has no such variable.
        if (6 == variableId) {
            setViewModel((BookmarkItem) variable);
        } else {
            result = false;
        }
        return result;
    }


    public void setViewModel(BookmarkItem viewModel) {
        // Observes the view model itself as local field 4, so a whole-object change it reports
        // sets bit 16 through onChangeViewModel.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every data mask of executeBindings (49, 50, 52, 56), so a new view
            // model refreshes every view except the click listeners, which need bit 32.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }
    // endregion


    // region Callbacks
    @Override
    public final void onClick(int index, View view) {
        // Both cases read mViewModel at click time and do nothing when it is null, so clicks
        // before a view model is set are ignored.
        switch (index) {
            case 1:
                // Item click
                BookmarkItem currentViewModel = this.mViewModel;
                boolean hasViewModel = currentViewModel != null;
                if (hasViewModel) {
                    currentViewModel.onItemClick();
                }
                return;
            case 2:
                // Menu view
                currentViewModel = this.mViewModel;
                hasViewModel = currentViewModel != null;
                if (hasViewModel) {
                    // The clicked view, mPlayButton, is passed on for showMenu to use.
                    currentViewModel.showMenu(view);
                }
        }
    }
    // endregion


    // region Boolean callbacks
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts out true because dirtyFlags begins at -1, and stays true until
            // executeBindings clears it.
            return this.dirtyFlags != 0L;
        }
    }


    /**
     * Overwrites the flags with bit 32 instead of ORing it in; every mask in executeBindings
     * includes 32, so the next pass refreshes all views and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls: 0 is the view model's isSelectable,
        // 1 bookmark, 2 isOffline, 3 isChecked and 4 the view model; an unknown id returns false
        // and requests no rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeBookmark((ObservableField<Bookmark>) object, fieldId);
            case 2:
                return this.onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 4:
                return this.onChangeViewModel((BookmarkItem) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModel(BookmarkItem bookmarkItem, int n) {
        // Only fieldId 0, the id sent for a whole-object change, marks bit 16; changes reported
        // under other property ids are ignored.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeBookmark(ObservableField<Bookmark> observableField, int n) {
        // Bit 2 selects the title, image, subtitle, icon and button updates through mask 50.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeIsPlaying(ObservableBoolean observableBoolean, int n) {
        // Bit 1 comes from local field 0 (isSelectable) and selects the mIcon visibility update
        // through mask 49.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeIsLoading(ObservableBoolean observableBoolean, int n) {
        // Bit 8 comes from local field 3 (isChecked) and selects the selected-state and checked
        // indicator update through mask 56.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeIsVisible(ObservableBoolean observableBoolean, int n) {
        // Bit 4 comes from local field 2 (isOffline) and selects the padding and cover update
        // through mask 52.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    // endregion


    // region Initializing ViewModel
    @Override
    protected void executeBindings() {
        long dataFlags;
        // Copying and zeroing the flags under the lock means a field change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dataFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BookmarkItem itemViewModel = this.mViewModel;
        boolean isNotLoading = false;
        boolean isChecked = false;
        boolean isOffline = false;
        float titleSpacing = 0.0f;
        float descriptionSpacing = 0.0f;

        // Initialize other data
        String subtitle = null;
        String backgroundImage = null;
        String title = null;
        int serviceLogo = 0;

        boolean isAudio = false;
        boolean isVideo = false;
        boolean hasPhotoGallery = false;
        boolean isTitleNull = false;
        boolean isTitleEmpty = false;

        // 63 covers bits 1 to 32, and with none of them set nothing is read. Example: only
        // isOffline changed gives bit 4; 4 & 52 is nonzero, while 4 & 49, 4 & 50 and 4 & 56 are
        // all zero, so only the offline block runs.
        if ((63L & dataFlags) != 0L) {

            if ((dataFlags & 49L) != 0L) {
                // isSelectable
                ObservableBoolean isLoadingField = null;

                if (itemViewModel != null) {
                    isLoadingField = itemViewModel.isSelectable;
                }

                boolean isNotVisible = false;
                // Points the listener for local field 0 at the current view model's field, or
                // drops it when there is no view model, so a replaced view model no longer drives
                // this row.
                this.updateRegistration(0, isLoadingField);

                if (isLoadingField != null) {
                    isNotVisible = isLoadingField.get();
                }
                // With no view model or no field, isNotVisible stays false and isNotLoading ends
                // up true.
                isNotLoading = !isNotVisible;
            }

            if ((dataFlags & 50L) != 0L) {
                // bookmark
                ObservableField<Bookmark> bookmarkField = null;

                if (itemViewModel != null) {
                    bookmarkField = itemViewModel.bookmark;
                }

                this.updateRegistration(1, bookmarkField);
                Bookmark bookmark = null;

                if (bookmarkField != null) {
                    bookmark = bookmarkField.get();
                }

                // With no bookmark, every value here stays null, 0 or false, so the text is set to
                // null, the image is loaded from null and the three buttons are passed false.
                if (bookmark != null) {
                    // Check bookmark type
                    hasPhotoGallery = bookmark.isPhotoGallery();
                    subtitle = bookmark.getSubtitle();
                    serviceLogo = bookmark.getLogoResGray();
                    backgroundImage = bookmark.getWideImage();
                    isAudio = bookmark.isAudio();
                    title = bookmark.getTitle();
                    isVideo = bookmark.isVideo();
                }
                isTitleNull = title == null;
                // Records whether the title is null as bit 2048, or non-null as bit 1024; bit 1024
                // gates the isEmpty check further down.
                if ((dataFlags & 50L) != 0L) {
                    // Set visibility state
                    dataFlags = isTitleNull ? dataFlags | 2048L : dataFlags | 1024L;
                }
            }

            if ((dataFlags & 52L) != 0L) {
                // isOffline
                ObservableBoolean isVisibleField = null;

                if (itemViewModel != null) {
                    isVisibleField = itemViewModel.isOffline;
                }

                this.updateRegistration(2, isVisibleField);
                if (isVisibleField != null) {
                    isOffline = isVisibleField.get();
                }

                if ((dataFlags & 52L) != 0L) {
                    dataFlags = isOffline ? (dataFlags | 128L | 512L) : (dataFlags | 64L | 256L);
                }

                // Check resources and set spacing
                Resources resources = this.mTitle.getResources();
                // Offline rows get an end padding of global_spacing_m on title and subtitle, other
                // rows global_spacing_none; each dimension is read through the view's own
                // resources.
                titleSpacing = isOffline ? resources.getDimension(R.dimen.global_spacing_m) : resources.getDimension(R.dimen.global_spacing_none);

                resources = this.mSubtitle.getResources();
                descriptionSpacing = isOffline ? resources.getDimension(R.dimen.global_spacing_m) : resources.getDimension(R.dimen.global_spacing_none);
            }

            if ((dataFlags & 56L) != 0L) {
                // isChecked
                ObservableBoolean isCheckedField = null;

                if (itemViewModel != null) {
                    isCheckedField = itemViewModel.isChecked;
                }

                // Moves the listener for local field 3 to the current isChecked field, or removes
                // it when there is none.
                this.updateRegistration(3, isCheckedField);

                if (isCheckedField != null) {
                    isChecked = isCheckedField.get();
                }
            }
        }

        // Visibility determinator
        if ((dataFlags & 1024L) != 0L) {
            // Runs only when the title is known to be non-null; for example, a title of "" gives
            // true and "News" gives false.
            boolean tmpTitleVisible = false;
            if (title != null) {
                tmpTitleVisible = title.isEmpty();
            }
            isTitleEmpty = tmpTitleVisible;
        }

        // Title is hidden when null or empty
        if ((dataFlags & 50L) != 0L) {
            // A null title counts as empty, so setGone receives true. When mask 50 was not hit the
            // value is false but goes unused, because the title block below is skipped as well.
            isTitleEmpty = isTitleNull ? true : isTitleEmpty;
        } else {
            isTitleEmpty = false;
        }

        // Checked state
        if ((dataFlags & 56L) != 0L) {
            // The row's selected state and the checked indicator both follow isChecked, which is
            // false when there is no view model.
            this.mView.setSelected(isChecked);
            ViewBindingUtils.setVisible(this.checkedIndicator, isChecked);
        }

        // Update ui
        if ((dataFlags & 50L) != 0L) {
            // All of these come from the same bookmark snapshot, so they change together whenever
            // bit 2, 16 or 32 is set.
            ViewBindingUtils.setGone(this.mTitle, isTitleEmpty);
            TextViewBindingAdapter.setText(this.mTitle, title);
            ViewBindingUtils.loadImage(this.mImage, backgroundImage);
            TextViewBindingAdapter.setText(this.mSubtitle, subtitle);
            ViewBindingUtils.setImageResourceId(this.mIcon, serviceLogo);
            ViewBindingUtils.setVisible(this.shareButton, isAudio);
            ViewBindingUtils.setVisible(this.bookmarkButton, isVideo);
            ViewBindingUtils.setVisible(this.playButton, hasPhotoGallery);
        }

        // Title spacing
        if ((dataFlags & 52L) != 0L) {
            // setPaddingEnd applies the spacing resolved above, and mCover follows isOffline.
            ViewBindingAdapter.setPaddingEnd(this.mTitle, titleSpacing);
            ViewBindingUtils.setVisible(this.mCover, isOffline);
            ViewBindingAdapter.setPaddingEnd(this.mSubtitle, descriptionSpacing);
        }

        // Set click listet
        if ((dataFlags & 32L) != 0L) {
            // Listeners depend on no data, so they are attached only on a full rebind (bit 32).
            this.mPlayButton.setOnClickListener(this.titleClickListener);
            this.serviceMenuLayout.setOnClickListener(this.menuClickListener);
        }

        // Update ui
        if ((dataFlags & 49L) != 0L) {
            // mIcon is passed the negation of isSelectable here, while the bookmark block gives
            // the same view its serviceLogo image.
            ViewBindingUtils.setGone(this.mIcon, isNotLoading);
        }
    }
    // endregion
}
