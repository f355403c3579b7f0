/*
 * A data binding for a continue-watching or bookmark item, driven by a ContinueWatchingItem view
 * model. The view model and four of its observable fields are registered in five slots, and their
 * change callbacks set dirty bits. executeBindings reads and clears those bits and updates only
 * the views whose inputs changed. Clicks on three views go through ClickHandler objects whose
 * source ids onClick routes back to the view model. Binding starts through setViewModel or
 * setVariable with id 6, and the constructor's invalidateAll makes the first pass bind every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.items.ContinueWatchingItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

/**
 * The Class BookmarkItemBinding4.
 */
public class BookmarkItemBinding4 extends AudioPlayerBinding
    implements ClickHandler.Listener
{
  
  /** The Constant sIncludes. */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /** The Constant sViewsWithIds. */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Views 12 and 13 carry plain ids and no expressions, so these entries only reserve their slots
   * in the 14-slot bindings array.
   */
  static
  {
    sViewsWithIds = new SparseIntArray();
    // Keys are view ids and values are indices in the bindings array that mapBindings fills.
    sViewsWithIds.put(R.id.item_bookmark_title_layout, 12);
    sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 13);
  }
  
  /** The m d bookmark divider. */
  @NonNull
  private final View mDBookmarkDivider;
  
  /** The m d root layout. */
  @NonNull
  private final LinearLayout mDRootLayout;
  
  /** The m d thumbnail. */
  @NonNull
  private final ImageView mDThumbnail;
  
  /** The m d title layout. */
  @NonNull
  private final RelativeLayout mDTitleLayout;
  
  /** The m callback layout. */
  private final android.view.View.OnClickListener mCallbackLayout;
  
  /** The m callback menu. */
  private final android.view.View.OnClickListener mCallbackMenu;
  
  /** The m callback title. */
  private final android.view.View.OnClickListener mCallbackTitle;
  
  /** The m d bookmark icon. */
  private final ImageView mDBookmarkIcon;
  
  /** The m dirty flags. */
  private long mDirtyFlags = -1L;
  
  /**
   * Instantiates a new bookmark item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public BookmarkItemBinding4(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root)
  {
    // 14 is the bindings array size, with indices 0–13 used by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  
  /**
   * On change audio view model.
   *
   * @param audioViewModel the audio view model
   * @param fieldId the field id
   * @return true, if successful
   */
  private boolean onChangeAudioViewModel(final ContinueWatchingItem audioViewModel, final int fieldId)
  {
    // Slot 4 holds the view model itself. Only field id 0 marks it dirty (0x10). Other field ids
    // return false and leave the flags unchanged.
    switch (fieldId) {
    // Field id 0 means the whole observable changed, which is what ObservableField and
    // ObservableBoolean report when set is called.
    case 0: {
      // The lock is taken because change notifications can arrive while executeBindings is copying
      // and clearing the flags.
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    }
    // Returning false tells the base class that no rebind is needed for this change.
    return false;
  }
  
  /**
   * On change bookmark state.
   *
   * @param bookmarkState the bookmark state
   * @param fieldId the field id
   * @return true, if successful
   */
  private boolean onChangeBookmarkState(final ObservableBoolean bookmarkState, final int fieldId)
  {
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        // 0x4 is the bookmarked bit, which the 0x34 group in executeBindings reads.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    }
    return false;
  }
  
  /**
   * On change loading state.
   *
   * @param loadingState the loading state
   * @param fieldId the field id
   * @return true, if successful
   */
  private boolean onChangeLoadingState(final ObservableBoolean loadingState, final int fieldId)
  {
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        // 0x2 is the loading bit, which the 0x32 group in executeBindings reads.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    }
    return false;
  }
  
  /**
   * On change media field.
   *
   * @param mediaField the media field
   * @param fieldId the field id
   * @return true, if successful
   */
  private boolean onChangeMediaField(final ObservableField<MediaProgressWrapper> mediaField,
      final int fieldId)
  {
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        // 0x1 is the media bit, which the 0x31 group in executeBindings reads.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }
  
  /**
   * On change progress field.
   *
   * @param progressField the progress field
   * @param fieldId the field id
   * @return true, if successful
   */
  private boolean onChangeProgressField(final ObservableField<Integer> progressField,
      final int fieldId)
  {
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        // 0x8 is the progress bit, which the 0x38 group in executeBindings reads.
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    }
    return false;
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
   */
  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
  {
    // localFieldId is the slot given to updateRegistration: 0 media, 1 loading, 2 bookmarked, 3
    // progress, 4 view model. This matches the count of 5 passed to super.
    switch (localFieldId) {
    case 0:
      // The raw casts are unchecked, so the slot number alone decides which handler runs.
      return onChangeMediaField((ObservableField) object, fieldId);
    case 1:
      return onChangeLoadingState((ObservableBoolean) object, fieldId);
    case 2:
      return onChangeBookmarkState((ObservableBoolean) object, fieldId);
    case 3:
      return onChangeProgressField((ObservableField) object, fieldId);
    case 4:
      return onChangeAudioViewModel((ContinueWatchingItem) object, fieldId);
    }
    // A slot outside 0 to 4 is ignored and triggers no rebind.
    return false;
  }
  
  /**
   * Public entry for the view model, and setVariable with id 6 forwards here; a null view model is
   * accepted and blanks the bound values.
   */
  public void setViewModel(@Nullable final ContinueWatchingItem viewModel)
  {
    // Registers the view model at slot 4 before storing it, so its own change notifications set
    // 0x10.
    updateRegistration(4, viewModel);
    // Stored after registration and read by both onClick and executeBindings.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // 6 is the same variable id that setVariable accepts.
    notifyPropertyChanged(6);
    // requestRebind schedules executeBindings for a later pass instead of running it right away.
    super.requestRebind();
  }
  
  /* (non-Javadoc)
   * @see callback.ClickHandler.Listener#onClick(int, android.view.View)
   */
  @Override
  public final void onClick(final int sourceId, final android.view.View callbackArg_0)
  {
    // Source ids come from the constructor. 1 is the title layout and calls onOpenClick. 2 is
    // previousButton and calls toggleOffline. 3 is nextButton and calls showMenu with the clicked
    // view.
    switch (sourceId) {
    case 1: {
      // localize variables for thread safety
      // viewModel
      final ContinueWatchingItem viewModel = this.viewModel;
      // viewModel != null
      final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // viewModel != null
      if (viewModelJavaLangObjectNull) {
        viewModel.onOpenClick();
      }
      // A click that arrives while no view model is set does nothing.
      break;
    }
    case 2: {
      // localize variables for thread safety
      // viewModel
      final ContinueWatchingItem viewModel = this.viewModel;
      // viewModel != null
      final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // viewModel != null
      if (viewModelJavaLangObjectNull) {
        viewModel.toggleOffline();
      }
      break;
    }
    case 3: {
      // localize variables for thread safety
      // viewModel
      final ContinueWatchingItem viewModel = this.viewModel;
      // viewModel != null
      final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // viewModel != null
      if (viewModelJavaLangObjectNull) {
        viewModel.showMenu(callbackArg_0);
      }
      break;
    }
    }
  }
  
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#executeBindings()
   */
  @Override
  protected void executeBindings()
  {
    // Dirty bits: 0x1 media, 0x2 loading, 0x4 bookmarked, 0x8 progress, 0x10 view model, 0x20
    // invalidateAll. 0x40 and 0x80 mark the non-null and null show-title branches, and 0x100 and
    // 0x200 the bookmark branch. The bits are copied and cleared under the lock, so a change that
    // arrives during this pass sets fresh bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel.isChecked != null ? viewModel.isChecked.get() : false
    boolean viewModelLoadingNullViewModelLoading = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.isOffline != null ? viewModel.isOffline.get() : false
    boolean viewModelBookmarked = false;
    // bookmark icon matching the bookmarked state
    Drawable viewModelBookmarkedBookmarkIconBookmarkIconBookmarkIcon = null;
    // viewModelProgress
    Integer viewModelProgress = null;
    // viewModel
    ContinueWatchingItem viewModel = this.viewModel;
    // viewModel.wrapper != null ? viewModel.wrapper.get() : null
    MediaProgressWrapper viewModelMedia = null;
    // viewModel.wrapper
    ObservableField<MediaProgressWrapper> viewModelMedia1 = null;
    // viewModel.wrapper
    ObservableField<MediaProgressWrapper> viewModelMedia2 = null;
    // viewModel != null ? viewModel.progressPercent : null
    ObservableField<Integer> viewModelProgress1 = null;
    // androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgress)
    int viewModelProgressInt = 0;
    // viewModel.isChecked
    ObservableBoolean viewModelLoading = null;
    // viewModelMedia != null ? viewModelMedia.isVideo() : false
    boolean viewModelMediaIsVideo = false;
    // viewModelMedia != null
    boolean viewModelMediaJavaLangObjectNull = false;
    // viewModelMedia
    Media viewModelMedia3 = null;
    // viewModel != null ? viewModel.isOffline : null
    ObservableBoolean viewModelBookmarked1 = null;
    // viewModelTitle == null ? true : viewModelTitle.isEmpty()
    boolean viewModelMediaTitleNullViewModelTitle = false;
    // show title of the media
    String viewModelTitle = null;
    // viewModelTitle == null
    boolean viewModelMediaTitleNull = false;
    // viewModelMedia != null ? viewModelMedia.getImage() : null
    String viewModelMediaImage = null;
    // viewModelMedia != null ? viewModelMedia.getShowTitle() : null
    String viewModelMediaShowTitle = null;
    // viewModelMedia != null ? viewModelMedia.getTitle() : null
    String viewModelMediaTitle = null;
    // viewModelMedia != null ? viewModelMedia.isAudio() : false
    boolean viewModelMediaIsAudio = false;
    // 0x3f covers all six input bits. Because 0x20 is part of every group mask below, a single
    // invalidateAll re-evaluates every group.
    if (((dirtyFlags & 0x3fL)) != 0) {
      // 0x31 covers media, the view model and invalidateAll, which are everything the
      // media-derived values depend on.
      if (((dirtyFlags & 0x31L)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // This repeats the outer 0x31 test, so it always holds here and only guards the read of
        // wrapper.
        if ((dirtyFlags & 0x31L) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.wrapper
            viewModelMedia2 = viewModel.wrapper;
          }
        }
        // Whatever field is current replaces the one registered before, so a view model that swaps
        // its wrapper field is still observed.
        viewModelMedia1 = viewModelMedia2;
        // When the view model or its media field is null, this registers null at slot 0, which
        // drops the listener on the previous field.
        this.updateRegistration(0, viewModelMedia1);
        if (viewModelMedia1 != null) {
          // read viewModel.wrapper.get()
          viewModelMedia = viewModelMedia1.get();
        }
        // With no media wrapper or no inner media, the image, titles and the audio and video flags
        // stay null or false.
        if (viewModelMedia != null) {
          // read viewModel.wrapper.get().getMedia()
          viewModelMedia3 = viewModelMedia.getMedia();
        }
        // read viewModelMedia != null
        viewModelMediaJavaLangObjectNull = (viewModelMedia3) != (null);
        if ((dirtyFlags & 0x31L) != 0) {
          if (viewModelMediaJavaLangObjectNull) {
            // All five values come from the inner media in one pass, so title, image and flags
            // always describe the same item.
            viewModelMediaImage = viewModelMedia3.getImage();
            viewModelMediaIsAudio = viewModelMedia3.isAudio();
            viewModelMediaShowTitle = viewModelMedia3.getShowTitle();
            viewModelMediaTitle = viewModelMedia3.getTitle();
            viewModelMediaIsVideo = viewModelMedia3.isVideo();
          }
        }
        // The show title, not a duration, is what gets bound to durationView below.
        viewModelTitle = viewModelMediaShowTitle;
        // read viewModelTitle == null
        viewModelMediaTitleNull = (viewModelTitle) == (null);
        // 0x80 marks a null show title and 0x40 a non-null one. Only the 0x40 branch calls
        // isEmpty, so it is never called on null.
        if ((dirtyFlags & 0x31L) != 0) {
          if (viewModelMediaTitleNull) {
            dirtyFlags |= (0x80L);
          }
          else {
            dirtyFlags |= (0x40L);
          }
        }
      }
      // 0x32 covers the loading flag, the view model and invalidateAll.
      if (((dirtyFlags & 0x32L)) != 0) {
        // read viewModel != null ? viewModel.isChecked : null
        viewModelLoading = viewModel != null ? viewModel.isChecked : null;
        // Slot 1 now follows the current isChecked field, and registering null drops the old
        // listener.
        this.updateRegistration(1, viewModelLoading);
        if (viewModelLoading != null) {
          // read viewModel.isChecked.get()
          viewModelLoadingNullViewModelLoading = viewModelLoading.get();
        }
      }
      // 0x34 covers the bookmarked flag, the view model and invalidateAll. A missing field leaves
      // the value false, which selects the border icon.
      if (((dirtyFlags & 0x34L)) != 0) {
        // read viewModel != null ? viewModel.isOffline : null
        viewModelBookmarked1 = viewModel != null ? viewModel.isOffline : null;
        // Slot 2 follows the current isOffline field, and registering null drops the old listener.
        this.updateRegistration(2, viewModelBookmarked1);
        if (viewModelBookmarked1 != null) {
          // read viewModel.isOffline.get()
          viewModelBookmarked = viewModelBookmarked1.get();
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookmarked)
        boolean viewModelBookmarkedBoolean0 = ViewDataBinding.safeUnbox(viewModelBookmarked);
        if ((dirtyFlags & 0x34L) != 0) {
          if (viewModelBookmarkedBoolean0) {
            dirtyFlags |= (0x200L);
          }
          else {
            dirtyFlags |= (0x100L);
          }
        }
        // bookmarked ? @drawable/ic_bookmark_black_semitransparent_24dp
        // : @drawable/ic_bookmark_border_black_semitransparent_24dp
        viewModelBookmarkedBookmarkIconBookmarkIconBookmarkIcon = AppCompatResources
            .getDrawable(viewModelBookmarkedBoolean0 ? previousButton.getContext()
                : previousButton.getContext(),
                viewModelBookmarkedBoolean0 ? R.drawable.ic_bookmark_black_semitransparent_24dp
                    : R.drawable.ic_bookmark_border_black_semitransparent_24dp);
      }
      // 0x38 covers progress. A null field or null value unboxes to 0.
      if (((dirtyFlags & 0x38L)) != 0) {
        // read viewModel != null ? viewModel.progressPercent : null
        viewModelProgress1 = viewModel != null ? viewModel.progressPercent : null;
        // Slot 3 follows the current progressPercent field, and registering null drops the old
        // listener.
        this.updateRegistration(3, viewModelProgress1);
        if (viewModelProgress1 != null) {
          // read viewModel.progressPercent.get()
          viewModelProgress = viewModelProgress1.get();
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgress)
        viewModelProgressInt = ViewDataBinding.safeUnbox(viewModelProgress);
      }
    }
    // Example: a null title gives true through the 0x80 branch, "" gives true, and "Weekly" gives
    // false. The combined value is always false when the 0x31 bits are clear.
    if (((dirtyFlags & 0x40L)) != 0) {
      // read viewModelTitle == null ? true : viewModelTitle.isEmpty()
      viewModelMediaTitleNullViewModelTitle = viewModelTitle == null ? true : viewModelTitle.isEmpty();
    }
    // true when the show title is missing or empty
    viewModelMediaTitleNullViewModelTitle = ((dirtyFlags & 0x31L) != 0) ? ((viewModelMediaTitleNull)
        ? true
        : viewModelMediaTitleNullViewModelTitle) : false;
    // 0x20 is set only by invalidateAll, so the click listeners are attached once per full
    // invalidation and not on every data change.
    if ((dirtyFlags & 0x20L) != 0) {
      // Each button gets the callback for its source id: previousButton uses id 2, nextButton id 3
      // and the title layout id 1.
      previousButton.setOnClickListener(mCallbackMenu);
      // nextButton gets the id-3 callback, so its click calls showMenu with nextButton as the
      // anchor view.
      nextButton.setOnClickListener(mCallbackTitle);
      // The title layout gets the id-1 callback, which calls onOpenClick.
      this.mDTitleLayout.setOnClickListener(mCallbackLayout);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // Example: bookmarked true puts the filled bookmark icon on previousButton, and false puts
      // the border icon there.
      ImageViewBindingAdapter.setImageDrawable(previousButton,
          viewModelBookmarkedBookmarkIconBookmarkIconBookmarkIcon);
    }
    // The same loading value goes to setHidden on divider and to setVisible on mDBookmarkDivider.
    if ((dirtyFlags & 0x32L) != 0) {
      ViewBindingUtils.setGone(
          divider, viewModelLoadingNullViewModelLoading);
      ViewBindingUtils.setVisible(this.mDBookmarkDivider, viewModelLoadingNullViewModelLoading);
    }
    // The thumbnail follows isAudio and the bookmark icon follows isVideo. When media is null,
    // both receive false.
    if (((dirtyFlags & 0x31L)) != 0) {
      // With no media the image URL is null, and the title text is set to null as well.
      ViewBindingUtils.loadImage(artwork, viewModelMediaImage);
      TextViewBindingAdapter.setText(titleView, viewModelMediaTitle);
      ViewBindingUtils.setVisible(this.mDThumbnail, viewModelMediaIsAudio);
      ViewBindingUtils.setVisible(this.mDBookmarkIcon, viewModelMediaIsVideo);
      ViewBindingUtils.setGone(durationView, viewModelMediaTitleNullViewModelTitle);
      TextViewBindingAdapter.setText(durationView, viewModelTitle);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      // The seek bar always receives an int, 0 when progress is missing.
      SeekBarBindingAdapter.setProgress(progressBar, viewModelProgressInt);
    }
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized(this) {
      // After construction only the input bits 0x1 to 0x20 are ever stored here; the branch bits
      // live only in the local copy in executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#invalidateAll()
   */
  @Override
  public void invalidateAll()
  {
    synchronized(this) {
      // A single 0x20 is enough to force every group in executeBindings to run.
      mDirtyFlags = 0x20L;
    }
    // Schedules the full pass rather than running it now.
    requestRebind();
  }
  
  /**
   * Instantiates a new bookmark item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private BookmarkItemBinding4(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
  {
    // 5 is the number of observable slots (0–4). The bindings indices passed here must match the
    // layout's slot numbering used by mapBindings.
    super(bindingComponent, root, 5
        , (android.widget.ImageButton) bindings[6]
        , (android.view.View) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.SeekBar) bindings[8]
        , (android.widget.TextView) bindings[5]
        )
    ;
    // Clears the tags that mapBindings used to locate these views.
    this.previousButton.setTag(null);
    this.divider.setTag(null);
    this.artwork.setTag(null);
    this.nextButton.setTag(null);
    this.titleView.setTag(null);
    // bindings[0] is the root LinearLayout, and bindings[1], [11], [3] and [4] below are the views
    // this class keeps for itself.
    this.mDRootLayout = (LinearLayout)bindings[0];
    this.mDRootLayout.setTag(null);
    this.mDTitleLayout = (RelativeLayout)bindings[1];
    this.mDTitleLayout.setTag(null);
    this.mDBookmarkDivider = (View)bindings[11];
    this.mDBookmarkDivider.setTag(null);
    this.mDThumbnail = (ImageView)bindings[3];
    this.mDThumbnail.setTag(null);
    this.mDBookmarkIcon = (ImageView)bindings[4];
    this.mDBookmarkIcon.setTag(null);
    this.progressBar.setTag(null);
    this.durationView.setTag(null);
    // Tags the root so the binding can be found again from its root view.
    setRootTag(root);
    // The ids 3, 1 and 2 given here must match the cases handled in onClick.
    this.mCallbackTitle = new ClickHandler(
        this, 3);
    this.mCallbackLayout = new ClickHandler(
        this, 1);
    this.mCallbackMenu = new ClickHandler(
        this, 2);
    // Invalidate all
    invalidateAll();
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
   */
  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)
  {
    boolean variableSet = true;
    // Only variable id 6 is accepted. Any other id returns false.
    if (6 == variableId) {
      // A non-null value that is not a ContinueWatchingItem makes this cast throw, while null is
      // passed through.
      setViewModel((ContinueWatchingItem) variable);
    }
    else {
      // False tells the caller that this binding has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }
  
}
