/*
 * Binds one bookmark row: title, subtitle, thumbnail, logo icon, media-type markers, offline
 * badge, checked overlay and two click targets, all driven by a BookmarkItem. The item and four of
 * its observables are registered under local ids 0 to 4, and each change callback sets the
 * matching bit in mDirtyFlags. executeBindings then recomputes only the groups whose mask covers a
 * dirty bit, while a new view model or a full invalidate dirties every group. Clicks pass through
 * ClickHandler into onClick, which forwards them to the current view model by source id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickHandler;
import org.pritetix.ctvideo.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class BookmarkItemBinding3 extends ItemMediaControlsBinding implements ClickHandler.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final @Nullable android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mPlayClickListener;
    @Nullable
    private final android.view.View.OnClickListener mShareClickListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The views at slots 13 and 14 are found by id rather than by tag; both are handed on to
        // the superclass constructor.
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 13);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
    }

    public BookmarkItemBinding3(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots, 0 through 14, one for each view the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BookmarkItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable ids, matching ids 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
                , (android.view.View) bindings[11]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageView) bindings[10]
                );
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        // Clears the tags mapBindings used to locate each view, including the views the superclass
        // stored.
        this.badge.setTag(null);
        this.icon.setTag(null);
        this.playButton.setTag(null);
        this.shadow.setTag(null);
        this.subtitleText.setTag(null);
        this.thumbnail.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mPlayClickListener = new ClickHandler(this, 2);
        // Source ids 2 and 1 must match the cases in onClick.
        mShareClickListener = new ClickHandler(this, 1);
        // Leaves only the full-rebind bit set, so the first pass binds every view, the click
        // listeners included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit, and every mask executeBindings tests contains it; for
            // example 0x20 & 0x31 is non-zero, so this one bit reruns every group.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 sets the view model; any other id returns false.
        if (6 == variableId) {
            setViewModel((app.items.BookmarkItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.items.BookmarkItem ViewModel) {
        // Registers the item itself as observed id 4, moving that listener off any previous item,
        // so a whole-object change on it re-dirties bit 0x10 just as this setter does.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; each case casts to the type
        // registered under that id, and a true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsSelectable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelBookmark((androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark>) object, fieldId);
            case 2:
                return onChangeViewModelIsOffline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModel((app.items.BookmarkItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsSelectable(androidx.databinding.ObservableBoolean ViewModelIsSelectable, int fieldId) {
        // Only fieldId 0, the notification an ObservableBoolean sends when its value is set, marks
        // bit 0x1; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBookmark(androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark> ViewModelBookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsOffline(androidx.databinding.ObservableBoolean ViewModelIsOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsChecked(androidx.databinding.ObservableBoolean ViewModelIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(app.items.BookmarkItem ViewModel, int fieldId) {
        // For the item itself only fieldId 0 counts, so a change reported for a single property id
        // does not trigger a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives mid-bind
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.items.BookmarkItem viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsSelectable = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark> viewModelBookmark = null;
        org.pritetix.model.entity.Bookmark viewModelBookmarkGet = null;
        androidx.databinding.ObservableBoolean viewModelIsOffline = null;
        androidx.databinding.ObservableBoolean viewModelIsChecked = null;
        java.lang.String viewModelBookmarkGetSubtitle = null;
        java.lang.String viewModelBookmarkGetImage = null;
        java.lang.String viewModelBookmarkGetTitle = null;
        int viewModelBookmarkGetLogoResInverted = 0;
        boolean viewModelBookmarkGetIsAudio = false;
        boolean viewModelBookmarkGetIsVideo = false;
        boolean viewModelBookmarkGetIsPhotoGallery = false;
        boolean viewModelBookmarkGetTitleJavaLangObjectNull = false;
        boolean viewModelBookmarkGetTitleNullOrEmpty = false;
        boolean viewModelIsSelectableGetNot = false;
        boolean viewModelIsOfflineGet = false;
        boolean viewModelIsCheckedGet = false;
        float viewModelIsOfflineTitleTextDimen = 0.0F;
        float viewModelIsOfflineSubtitleTextDimen = 0.0F;

        // 0x3f covers the six state bits; higher bits such as 0x400 are only ever set locally
        // inside this method.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Mask 0x31 is the isSelectable bit plus the view-model and full-rebind bits. Example:
            // when only isChecked changes, dirtyFlags is 0x8, 0x8 & 0x31 is 0, so this group is
            // skipped and the icon keeps its state.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelectable
                    viewModelIsSelectable = viewModel.isSelectable;
                }
                // Registering on every recompute keeps id 0 pointed at the current item's field;
                // with a null view model, null is registered and the old listener is dropped.
                updateRegistration(0, viewModelIsSelectable);

                // read !viewModel.isSelectable.get()
                viewModelIsSelectableGetNot = !(viewModelIsSelectable != null ? viewModelIsSelectable.get() : false);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bookmark
                    viewModelBookmark = viewModel.bookmark;
                }
                updateRegistration(1, viewModelBookmark);

                // A missing bookmark field or value leaves every string null, every flag false and
                // the logo resource 0.
                if (viewModelBookmark != null) {
                    // read viewModel.bookmark.get()
                    viewModelBookmarkGet = viewModelBookmark.get();
                }
                if (viewModelBookmarkGet != null) {
                    viewModelBookmarkGetIsPhotoGallery = viewModelBookmarkGet.isPhotoGallery();
                    viewModelBookmarkGetSubtitle = viewModelBookmarkGet.getSubtitle();
                    viewModelBookmarkGetImage = viewModelBookmarkGet.getImage();
                    viewModelBookmarkGetLogoResInverted = viewModelBookmarkGet.getLogoResInverted();
                    viewModelBookmarkGetIsAudio = viewModelBookmarkGet.isAudio();
                    viewModelBookmarkGetTitle = viewModelBookmarkGet.getTitle();
                    viewModelBookmarkGetIsVideo = viewModelBookmarkGet.isVideo();
                }

                // A title is null here both when the bookmark has no title and when there is no
                // bookmark at all.
                viewModelBookmarkGetTitleJavaLangObjectNull = (viewModelBookmarkGetTitle) == (null);
                if ((dirtyFlags & 0x32L) != 0) {
                    // 0x400 marks a non-null title that still has to be checked for emptiness
                    if (viewModelBookmarkGetTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isOffline
                    viewModelIsOffline = viewModel.isOffline;
                }
                // Registered as id 2, so setting isOffline marks bit 0x4 and reruns only the
                // groups that test it.
                updateRegistration(2, viewModelIsOffline);

                if (viewModelIsOffline != null) {
                    // read viewModel.isOffline.get()
                    viewModelIsOfflineGet = viewModelIsOffline.get();
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsOfflineGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // Offline picks global_spacing_m as the end padding of both texts and otherwise
                // global_spacing_none; each value is read through the resources of its own
                // TextView.
                viewModelIsOfflineTitleTextDimen = (viewModelIsOfflineGet) ? (titleText.getResources().getDimension(R.dimen.global_spacing_m)) : (titleText.getResources().getDimension(R.dimen.global_spacing_none));
                viewModelIsOfflineSubtitleTextDimen = (viewModelIsOfflineGet) ? (subtitleText.getResources().getDimension(R.dimen.global_spacing_m)) : (subtitleText.getResources().getDimension(R.dimen.global_spacing_none));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isChecked
                    viewModelIsChecked = viewModel.isChecked;
                }
                // Registered as id 3; a missing isChecked field leaves the checked value false.
                updateRegistration(3, viewModelIsChecked);

                if (viewModelIsChecked != null) {
                    // read viewModel.isChecked.get()
                    viewModelIsCheckedGet = viewModelIsChecked.get();
                }
            }
        }
        // Example: a title of "" sets 0x400 and isEmpty gives true; a title of "News" gives false;
        // a null title skips this test.
        if ((dirtyFlags & 0x400L) != 0 && viewModelBookmarkGetTitle != null) {
            // read viewModel.bookmark.get().getTitle().isEmpty()
            viewModelBookmarkGetTitleNullOrEmpty = viewModelBookmarkGetTitle.isEmpty();
        }
        // Together with the test above, a null or empty title yields true and any other title
        // false; the else branch runs only when the title group is not dirty, and then the value
        // is not applied below.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModelBookmarkGetTitleJavaLangObjectNull) {
                viewModelBookmarkGetTitleNullOrEmpty = true;
            }
        } else {
            viewModelBookmarkGetTitleNullOrEmpty = false;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The checked value drives both the shadow's selected state and the visibility of the
            // overlay view at slot 12.
            this.shadow.setSelected(viewModelIsCheckedGet);
            org.pritetix.utils.ViewBindingUtils.setVisible(this.mboundView12, viewModelIsCheckedGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The title view is enabled only while the title is null or empty; a non-empty title
            // leaves it disabled.
            this.titleText.setEnabled(viewModelBookmarkGetTitleNullOrEmpty);
            TextViewBindingAdapter.setText(this.titleText, viewModelBookmarkGetTitle);
            org.pritetix.utils.ViewBindingUtils.loadImage(this.thumbnail, viewModelBookmarkGetImage);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelBookmarkGetSubtitle);
            org.pritetix.utils.ViewBindingUtils.setImageResourceId(this.icon, viewModelBookmarkGetLogoResInverted);
            // Each of the three marker views follows its own flag, so none, one or several can be
            // visible at once.
            org.pritetix.utils.ViewBindingUtils.setVisible(this.mboundView3, viewModelBookmarkGetIsAudio);
            org.pritetix.utils.ViewBindingUtils.setVisible(this.mboundView4, viewModelBookmarkGetIsVideo);
            org.pritetix.utils.ViewBindingUtils.setVisible(this.mboundView5, viewModelBookmarkGetIsPhotoGallery);
        }
        // Example: isOffline becomes true, giving flags 0x4; this group runs, the badge shows and
        // both paddings become global_spacing_m, while the title group (0x32) is skipped.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.titleText, viewModelIsOfflineTitleTextDimen);
            org.pritetix.utils.ViewBindingUtils.setVisible(this.badge, viewModelIsOfflineGet);
            ViewBindingAdapter.setPaddingEnd(this.subtitleText, viewModelIsOfflineSubtitleTextDimen);
        }
        // Listeners are attached only on a full rebind; a new view model needs no reattachment
        // because onClick reads mViewModel when the click happens.
        if ((dirtyFlags & 0x20L) != 0) {
            this.playButton.setOnClickListener(mPlayClickListener);
            this.mboundView1.setOnClickListener(mShareClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The icon is enabled exactly when the item is not selectable, a missing isSelectable
            // field counting as not selectable.
            this.icon.setEnabled(viewModelIsSelectableGetNot);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                app.items.BookmarkItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 2, from the play button, passes the clicked view to showMenu.
                    viewModel.showMenu(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                app.items.BookmarkItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 1, from the layout at slot 1, calls onItemClick; with no view model
                    // the click is dropped.
                    viewModel.onItemClick();
                }
            }
        }
    }

    // bit 0: viewModel.isSelectable, bit 1: viewModel.bookmark, bit 2: viewModel.isOffline,
    // bit 3: viewModel.isChecked, bit 4: viewModel, bit 5: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
