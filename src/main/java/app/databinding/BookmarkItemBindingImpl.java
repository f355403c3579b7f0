/*
 * Binds a BookmarkItem view model to a bookmark row. The views are mapped once, the binding
 * watches the item's four observable fields, and it redraws only the views whose inputs changed.
 * Each source of change sets a bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings then takes and clears those bits, re-reads the observables, moves its listeners
 * onto them and writes text, images, visibility and padding. Two ClickHandler instances route
 * clicks from the play button and the menu area back through onClick to the view model.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.items.BookmarkItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.ViewBindingUtils;

public class BookmarkItemBindingImpl extends ItemMediaControlsBinding implements ClickHandler.Listener {
  /**
   * This row has no included sub-layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids that carry no binding expression to their slot in the bindings array: the title
   * layout goes to 13 and the service menu layout to 14, after the tagged views in slots 0 to 12.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_bookmark_title_layout, 13);
    sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
  }
  // views
  private final LinearLayout mRootLayout;
  private final PercentRelativeLayout mMenuLayout;
  private final View mDividerView;
  private final ImageView mLogoView;
  private final ImageView mLogoInvertedView;
  private final ImageView mPhotoIcon;
  private final View.OnClickListener mClickListener;
  private final View.OnClickListener mMenuClickListener;

  /**
   * Bit layout: 0x1 is isSelectable, 0x2 is bookmark, 0x4 is isOffline, 0x8 is isChecked, 0x10 is
   * the view model itself and 0x20 is a full invalidation. Higher bits exist only inside one
   * executeBindings pass. Starting at -1 means every bit is set until the constructor's
   * invalidateAll replaces the value with 0x20.
   */
  private long mDirtyFlags = -1L;

  public BookmarkItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Finds all 15 views of the row in one pass and hands the resulting array to the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private BookmarkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observable slots used with updateRegistration, ids 0 to 4 below. The
    // casts fix which array index feeds each inherited view field, so their order must match the
    // superclass constructor's parameters.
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
    // Clearing the tags that mapBindings read leaves the views free for other tags and stops the
    // same views from being mapped again.
    this.shadow.setTag(null);
    this.titleText.setTag(null);
    this.thumbnail.setTag(null);
    this.playButton.setTag(null);
    this.badge.setTag(null);
    this.subtitleText.setTag(null);
    this.icon.setTag(null);
    this.mRootLayout = (android.widget.LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mMenuLayout = (androidx.percentlayout.widget.PercentRelativeLayout) bindings[1];
    this.mMenuLayout.setTag(null);
    this.mDividerView = (android.view.View) bindings[12];
    this.mDividerView.setTag(null);
    this.mLogoView = (android.widget.ImageView) bindings[3];
    this.mLogoView.setTag(null);
    this.mLogoInvertedView = (android.widget.ImageView) bindings[4];
    this.mLogoInvertedView.setTag(null);
    this.mPhotoIcon = (android.widget.ImageView) bindings[5];
    this.mPhotoIcon.setTag(null);
    setRootTag(root);
    // listeners
    mClickListener = new ClickHandler(this, 2);
    mMenuClickListener = new ClickHandler(this, 1);
    // Forces a first full bind, and that pass is also when the click listeners get attached.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing; 0x20 alone selects every group in executeBindings, because
        // each of the masks 0x31, 0x32, 0x34 and 0x38 contains it.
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 6 is accepted; any other id returns false so the caller knows nothing was
    // set. A value of the wrong type throws ClassCastException at the cast.
    if (6 == variableId) {
      setViewModel((BookmarkItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(BookmarkItem ViewModel) {
    // Slot 4 watches the item itself, so a later whole-object change on it reaches
    // onChangeViewModel and sets 0x10 again.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORing keeps any bits already pending from observable changes. Because 0x10 is inside every
      // field mask, all four groups are re-read for the new item.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateRegistration. Each case marks
    // only that slot's bit, so only the views depending on it are refreshed. Returning true tells
    // the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelGhostMode((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelBookmark((androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark>) object, fieldId);
      case 2 :
        return onChangeViewModelOffline((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelListEdit((androidx.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModel((BookmarkItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelGhostMode(androidx.databinding.ObservableBoolean ViewModelGhostMode, int fieldId) {
    // Only fieldId 0, the id a whole-value change is reported with, dirties the row; changes
    // reported under any other property id are ignored. The three handlers below follow the same
    // rule for their own bits.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBookmark(androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark> ViewModelBookmark, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelOffline(androidx.databinding.ObservableBoolean ViewModelOffline, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelListEdit(androidx.databinding.ObservableBoolean ViewModelListEdit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(BookmarkItem ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      // Id 1 comes from mMenuClickListener, which is attached to mMenuLayout, and it calls
      // onItemClick.
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BookmarkItem viewModel = this.mViewModel;

        // The view model is read once into a local so that a concurrent setViewModel cannot swap
        // it between the null check and the call. When there is no view model, the click is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onItemClick();
        }
        break;
      }
      // Id 2 comes from mClickListener, which is attached to playButton, and it passes the clicked
      // view to showMenu.
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BookmarkItem viewModel = this.mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.showMenu(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the pending bits in one locked step. A change that arrives during this pass
    // therefore marks the row dirty again for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // isPhotoGallery
    boolean VMBookmarkIsPhotoGallery = false;
    // android.databinding.ObservableField<org.pritetix.model.entity.Bookmark> viewModelBookmark
    androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark> viewModelBookmark = null;
    // viewModel.bookmark.get()
    Bookmark viewModelBookmarkGet = null;
    // viewModelBookmarkSubtitle
    java.lang.String viewModelBookmarkSubtitle = null;
    // viewModelOffline
    androidx.databinding.ObservableBoolean viewModelOffline = null;
    // viewModel.bookmark.title == null || viewModel.bookmark.title.empty
    boolean VMIsUserCreatedBookmark = false;
    // viewModelBookmarkImage
    java.lang.String viewModelBookmarkImage = null;
    // viewModelBookmarkLogoResInverted
    int viewModelBookmarkLogoResInverted = 0;
    // viewModelBookmarkIsAudio
    boolean viewModelBookmarkIsAudio = false;
    // viewModel.isSelectable
    androidx.databinding.ObservableBoolean viewModelGhostMode = null;
    // viewModel.isSelectable.get()
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGhostMode = false;
    // !viewModel.isSelectable.get()
    boolean viewModelGhostModeNot = false;
    // viewModelListEdit
    androidx.databinding.ObservableBoolean viewModelListEdit = null;
    // androidxDatabindingViewDataBindingSafeUnboxViewModelOffline
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOffline = false;
    // androidxDatabindingViewDataBindingSafeUnboxViewModelListEdit
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelListEdit = false;
    // viewModelBookmarkIsVideo
    boolean VMBookmarkIsVideo = false;
    // viewModelBookmarkTitle == null
    boolean viewModelBookmarkTitleJavaLangObjectNull = false;
    // viewModelBookmarkTitle
    java.lang.String viewModelBookmarkTitle = null;
    // viewModel
    BookmarkItem viewModel = this.mViewModel;

    // Padding-end values in pixels taken from getDimension, the first for titleText and the second
    // for subtitleText.
    float offlineOffline6dp0dpOffline8dp0dp = 0f;
    float offlineOffline8dp0dpOffline6dp0dp = 0f;

    // 0x3f covers all six input bits; if none is set, no observable needs re-reading.
    if ((dirtyFlags & 0x3fL) != 0) {
      // Selectable group, re-read when 0x1, 0x10 or 0x20 is set.
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          // read viewModel.isSelectable
          viewModelGhostMode = viewModel.isSelectable;
        }
        // Moves slot 0's listener onto the current isSelectable field. When that field is null
        // nothing is watched and the value stays false, so icon is hidden.
        updateRegistration(0, viewModelGhostMode);

        if (viewModelGhostMode != null) {
          // read viewModel.isSelectable.get()
          androidxDatabindingViewDataBindingSafeUnboxViewModelGhostMode = viewModelGhostMode.get();
        }
        // read !viewModel.isSelectable
        viewModelGhostModeNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelGhostMode;
      }
      // Bookmark group: each bookmark attribute keeps its null, false or 0 default when the item,
      // the field or its current value is null.
      if ((dirtyFlags & 0x32L) != 0) {

        if (viewModel != null) {
          // read viewModel.bookmark
          viewModelBookmark = viewModel.bookmark;
        }
        updateRegistration(1, viewModelBookmark);

        if (viewModelBookmark != null) {
          // read viewModel.bookmark.get()
          viewModelBookmarkGet = viewModelBookmark.get();
        }

        if (viewModelBookmarkGet != null) {
          // read viewModel.bookmark.photoGallery
          VMBookmarkIsPhotoGallery = viewModelBookmarkGet.isPhotoGallery();
          // read viewModel.bookmark.subtitle
          viewModelBookmarkSubtitle = viewModelBookmarkGet.getSubtitle();
          // read viewModel.bookmark.image
          viewModelBookmarkImage = viewModelBookmarkGet.getImage();
          // read viewModel.bookmark.logoResInverted
          viewModelBookmarkLogoResInverted = viewModelBookmarkGet.getLogoResInverted();
          // read viewModel.bookmark.audio
          viewModelBookmarkIsAudio = viewModelBookmarkGet.isAudio();
          // read viewModel.bookmark.video
          VMBookmarkIsVideo = viewModelBookmarkGet.isVideo();
          // read viewModel.bookmark.title
          viewModelBookmarkTitle = viewModelBookmarkGet.getTitle();
        }
        // read viewModel.bookmark.title == null
        viewModelBookmarkTitleJavaLangObjectNull = (viewModelBookmarkTitle) == (null);
        // Records in a pass-local bit whether the title is null, so that isEmpty is called later
        // only when a title exists.
        if ((dirtyFlags & 0x32L) != 0) {
          if (viewModelBookmarkTitleJavaLangObjectNull) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }
      }
      // Offline group, re-read when 0x4, 0x10 or 0x20 is set.
      if ((dirtyFlags & 0x34L) != 0) {


        if (viewModel != null) {
          // read viewModel.isOffline
          viewModelOffline = viewModel.isOffline;
        }
        // Moves slot 2's listener onto the current isOffline field; a null field leaves offline
        // false.
        updateRegistration(2, viewModelOffline);


        if (viewModelOffline != null) {
          // read viewModel.isOffline.get()
          androidxDatabindingViewDataBindingSafeUnboxViewModelOffline = viewModelOffline.get();
        }
        if((dirtyFlags & 0x34L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelOffline) {
                  dirtyFlags |= 0x80L;
              dirtyFlags |= 0x200L;
          }
          else {
                  dirtyFlags |= 0x40L;
              dirtyFlags |= 0x100L;
          }
        }
        // read viewModel.isOffline.get() ? @dimen/global_spacing_m : @dimen/global_spacing_none
        Resources titleTextResources = this.titleText.getResources();
        offlineOffline6dp0dpOffline8dp0dp = androidxDatabindingViewDataBindingSafeUnboxViewModelOffline ? titleTextResources.getDimension(R.dimen.global_spacing_m) : titleTextResources.getDimension(R.dimen.global_spacing_none);
        // read viewModel.isOffline.get() ? @dimen/global_spacing_m : @dimen/global_spacing_none
        Resources subtitleTextResources = this.subtitleText.getResources();
        offlineOffline8dp0dpOffline6dp0dp = androidxDatabindingViewDataBindingSafeUnboxViewModelOffline ? subtitleTextResources.getDimension(R.dimen.global_spacing_m) : subtitleTextResources.getDimension(R.dimen.global_spacing_none);
      }
      // Checked group, re-read when 0x8, 0x10 or 0x20 is set; a null isChecked reads as false.
      if ((dirtyFlags & 0x38L) != 0) {

        if (viewModel != null) {
          // read viewModel.isChecked
          viewModelListEdit = viewModel.isChecked;
        }
        updateRegistration(3, viewModelListEdit);

        if (viewModelListEdit != null) {
          // read viewModel.isChecked.get()
          androidxDatabindingViewDataBindingSafeUnboxViewModelListEdit = viewModelListEdit.get();
        }
      }
    }

    // Example: a title of "" sets 0x400 and isEmpty gives true, while "News" gives false.
    if ((dirtyFlags & 0x400L) != 0) {
      if (viewModelBookmarkTitle != null) {
        // read viewModel.bookmark.title.empty
        VMIsUserCreatedBookmark = viewModelBookmarkTitle.isEmpty();
      }
    }

    // A null title counts the same as an empty one, so the flag is true for null or "", and
    // titleText is then passed to setGone with true.
    if ((dirtyFlags & 0x32L) != 0) {
      // read viewModel.bookmark.title == null ? true : viewModel.bookmark.title.empty
      VMIsUserCreatedBookmark = viewModelBookmarkTitleJavaLangObjectNull ? true : VMIsUserCreatedBookmark;
    }
    if ((dirtyFlags & 0x38L) != 0) {

      // shadow and mDividerView both take the same isChecked value, so they always switch
      // together.
      ViewBindingUtils.setInvisible(this.shadow, androidxDatabindingViewDataBindingSafeUnboxViewModelListEdit);

      ViewBindingUtils.setVisible(this.mDividerView, androidxDatabindingViewDataBindingSafeUnboxViewModelListEdit);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      ViewBindingUtils.setGone(this.titleText, VMIsUserCreatedBookmark);
      TextViewBindingAdapter.setText(this.titleText, viewModelBookmarkTitle);

      ViewBindingUtils.loadImage(this.thumbnail, viewModelBookmarkImage);
      TextViewBindingAdapter.setText(this.subtitleText, viewModelBookmarkSubtitle);

      // icon gets the bookmark's logoResInverted resource id, which is 0 when there is no
      // bookmark.
      ViewBindingUtils.setImageResourceId(this.icon, viewModelBookmarkLogoResInverted);

      // The three type markers each follow one flag: mLogoView shows audio, mLogoInvertedView
      // shows video and mPhotoIcon shows photo gallery.
      ViewBindingUtils.setVisible(this.mLogoView, viewModelBookmarkIsAudio);

      ViewBindingUtils.setVisible(this.mLogoInvertedView, VMBookmarkIsVideo);

      ViewBindingUtils.setVisible(this.mPhotoIcon, VMBookmarkIsPhotoGallery);
    }
    // Listeners are set only during a full invalidation; a new view model or a field change never
    // reattaches them.
    if ((dirtyFlags & 0x20L) != 0) {

      this.playButton.setOnClickListener(mClickListener);
      this.mMenuLayout.setOnClickListener(mMenuClickListener);
    }
    // Offline state updates the padding of both text views and the badge visibility together.
    if ((dirtyFlags & 0x34L) != 0) {
      ViewBindingAdapter.setPaddingEnd(this.titleText, offlineOffline6dp0dpOffline8dp0dp);

      ViewBindingUtils.setVisible(this.badge, androidxDatabindingViewDataBindingSafeUnboxViewModelOffline);
      ViewBindingAdapter.setPaddingEnd(this.subtitleText, offlineOffline8dp0dpOffline6dp0dp);
    }
    // icon's visibility depends only on isSelectable, independent of the image it gets from the
    // bookmark group.
    if ((dirtyFlags & 0x31L) != 0) {

      ViewBindingUtils.setGone(this.icon, viewModelGhostModeNot);
    }
  }
}
