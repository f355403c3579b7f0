/*
 * Binds a card layout to a BaseShowItem view model: three observable fields of the item drive a
 * badge image, a title text and a state-dependent icon drawable, and three views send their clicks
 * back to the item. The mDirtyFlags bit set is shared by every method under this object's lock:
 * field observers and setViewModel set bits, invalidateAll resets it to the full-rebind bit, and
 * executeBindings snapshots and clears it, then reapplies only the views whose masks match. Each
 * pass also re-registers the field observers, so a replaced view model's fields stop reporting
 * changes here.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.items.BaseShowItem;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

/**
 * Fills in the views declared by CardBinding and is itself the ClickHandler.Listener for its three
 * click callbacks, which it tells apart by source id.
 */
public class FavoriteCardItemBinding extends CardBinding
    implements ClickHandler.Listener
{
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Maps views that have an id but no binding expression to their index in the bindings array;
   * view2 lands at index 5, after the five bound views at 0 to 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view2, 5);
  }
  
  /**
   * Source id 1; attached to cardView on a full rebind, and onClick turns it into bindData on the
   * view model.
   */
  private final View.OnClickListener mCallbackOnFavorite;
  
  /**
   * Source id 2; attached to thumbnail, and onClick turns it into onItemClick.
   */
  private final View.OnClickListener mCallbackOnInfo;
  
  /**
   * Source id 3; attached to icon, and onClick turns it into onToggle.
   */
  private final View.OnClickListener mCallbackOnShare;
  
  /**
   * Bits: 0x1, 0x2 and 0x4 mark a change inside the observable in slot 0, 1 or 2; 0x8 marks a new
   * view model; 0x10 marks a full rebind. Starting at -1 sets every bit until the constructor's
   * invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;
  
  public FavoriteCardItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root)
  {
    // Six views are mapped, the five bound ones plus view2, and the array is handed to the private
    // constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  /**
   * Slot 0 is registered with viewModel.icon and sets 0x1.
   */
  private boolean onChangeViewModelTitle(final ObservableField<String> title, final int fieldId)
  {
    // Only field id 0, a change of the whole observable value, is handled; returning true lets the
    // base class schedule a rebind, and 0x1 makes the next pass reload just the badge image.
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }
  
  /**
   * Slot 2 is viewModel.isNotify and sets 0x4.
   */
  private boolean onChangeViewModelFavorite(final ObservableField<Boolean> favorite,
      final int fieldId)
  {
    // Same pattern for slot 2: 0x4 makes the next pass recompute and reset only the icon drawable.
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    }
    return false;
  }
  
  /**
   * Slot 1 is registered with viewModel.name and sets 0x2.
   */
  private boolean onChangeViewModelSubtitle(final ObservableField<String> subtitle, final int fieldId)
  {
    // Same pattern for slot 1: 0x2 makes the next pass redo only the titleView text.
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    // localFieldId is the slot number given to updateRegistration in executeBindings, so this
    // dispatch must stay in step with those three calls; an unknown slot reports no change.
    switch (localFieldId) {
    case 0:
      return onChangeViewModelTitle((ObservableField) object, fieldId);
    case 1:
      return onChangeViewModelSubtitle((ObservableField) object, fieldId);
    case 2:
      return onChangeViewModelFavorite((ObservableField) object, fieldId);
    }
    return false;
  }
  
  /**
   * The 0x8 bit is part of all three field masks, so the next pass rereads and re-registers every
   * field of the new item, while the fixed setup behind 0x10 is not repeated. With null, all three
   * values read as null, and the icon falls back to the border drawable.
   */
  public void setViewModel(@Nullable final BaseShowItem viewModel)
  {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // 6 is the same variable id that setVariable accepts for this view model.
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  /* (non-Javadoc)
   * @see callback.ClickHandler.Listener#onClick(int, android.view.View)
   */
  @Override
  public final void onClick(final int sourceId, final View callbackArg_0)
  {
    // sourceId is the id each ClickHandler got in the constructor; every branch copies the view
    // model into a local so the null check and the call see the same object, and a click with no
    // view model does nothing.
    switch (sourceId) {
    case 1: {
      // localize variables for thread safety
      // viewModel
      final BaseShowItem viewModel = this.viewModel;
      // viewModel != null
      final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // viewModel != null
      if (viewModelJavaLangObjectNull) {
        viewModel.bindData();
      }
      break;
    }
    case 2: {
      // localize variables for thread safety
      // viewModel
      final BaseShowItem viewModel = this.viewModel;
      // viewModel != null
      final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // viewModel != null
      if (viewModelJavaLangObjectNull) {
        viewModel.onItemClick();
      }
      break;
    }
    case 3: {
      // localize variables for thread safety
      // viewModel
      final BaseShowItem viewModel = this.viewModel;
      // viewModel != null
      final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // viewModel != null
      if (viewModelJavaLangObjectNull) {
        viewModel.onToggle();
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
    // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh bits
    // and triggers a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // favorite icon matching the favorite state
    Drawable viewModelFavoriteIconFavoriteFavoriteIconFavoriteIconFavoriteIconFavorite = null;
    // viewModel != null ? viewModel.isNotify : null
    ObservableField<Boolean> viewModelFavorite = null;
    // viewModel
    BaseShowItem viewModel = this.viewModel;
    // viewModel.name != null ? viewModel.name.get() : null
    String viewModelTitleString = null;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null ? viewModel.icon : null
    ObservableField<String> viewModelBadge = null;
    // viewModel != null ? viewModel.name : null
    ObservableField<String> viewModelTitle = null;
    // viewModel.isNotify != null ? viewModel.isNotify.get() : null
    Boolean viewModelFavoriteBoolean0 = null;
    // viewModel.icon != null ? viewModel.icon.get() : null
    String viewModelBadgeString = null;
    // Each inner mask is one slot bit plus 0x8 and 0x10, so a slot is reread when its field
    // changes, the view model changes or all is invalidated. Example: only slot 2 firing gives
    // 0x4, which matches 0x1c but not 0x19 or 0x1a, so only the icon is redone.
    if (((dirtyFlags & 0x1fL)) != 0) {
      if (((dirtyFlags & 0x19L)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x19L) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.icon
            viewModelBadge = viewModel.icon;
          }
        }
        ObservableField<String> viewModelBadge1 = viewModelBadge;
        // Points slot 0 at the field just read, or drops it when null, so onFieldChange keeps
        // reporting the field this pass used.
        this.updateRegistration(0, viewModelBadge1);
        if (viewModelBadge1 != null) {
          // read viewModel.icon.get()
          viewModelBadgeString = viewModelBadge1.get();
        }
      }
      if (((dirtyFlags & 0x1aL)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x1aL) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.name
            viewModelTitle = viewModel.name;
          }
        }
        ObservableField<String> viewModelTitle1 = viewModelTitle;
        // Same re-registration for slot 1 with the name field.
        this.updateRegistration(1, viewModelTitle1);
        if (viewModelTitle1 != null) {
          // read viewModel.name.get()
          viewModelTitleString = viewModelTitle1.get();
        }
      }
      if (((dirtyFlags & 0x1cL)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x1cL) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.isNotify
            viewModelFavorite = viewModel.isNotify;
          }
        }
        ObservableField<Boolean> viewModelFavorite1 = viewModelFavorite;
        this.updateRegistration(2, viewModelFavorite1);
        // A missing field or value leaves the Boolean null; safeUnbox then gives false, which
        // selects the border drawable.
        if (viewModelFavorite1 != null) {
          // read viewModel.isNotify.get()
          viewModelFavoriteBoolean0 = viewModelFavorite1.get();
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavoriteBoolean0)
        boolean viewModelFavoriteBoolean0Boolean0 = ViewDataBinding.safeUnbox(viewModelFavoriteBoolean0);
        if ((dirtyFlags & 0x1cL) != 0) {
          if (viewModelFavoriteBoolean0Boolean0) {
            dirtyFlags |= (0x40L);
          }
          else {
            dirtyFlags |= (0x20L);
          }
        }
        // favorite ? @drawable/ic_favorite_white_24px
        // : @drawable/ic_favorite_border_white_24px
        viewModelFavoriteIconFavoriteFavoriteIconFavoriteIconFavoriteIconFavorite = AppCompatResources
            .getDrawable(viewModelFavoriteBoolean0Boolean0 ? icon.getContext() : icon.getContext(),
                viewModelFavoriteBoolean0Boolean0 ? R.drawable.ic_favorite_white_24px
                    : R.drawable.ic_favorite_border_white_24px);
      }
    }
    // Runs only on a full rebind, at construction or after invalidateAll: wires the three click
    // callbacks and sets a fixed drawable on thumbnail, none of which depends on the view model.
    if ((dirtyFlags & 0x10L) != 0) {
      this.thumbnail.setOnClickListener(mCallbackOnInfo);
      ImageViewBindingAdapter
          .setImageDrawable(this.thumbnail, AppCompatResources.getDrawable(thumbnail.getContext(), R.drawable.ic_info_black_unfilled_24dp));
      this.cardView.setOnClickListener(mCallbackOnFavorite);
      this.icon.setOnClickListener(mCallbackOnShare);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // With no item or no icon field, loadImage receives null.
      ViewBindingUtils.loadImage(badge, viewModelBadgeString);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(titleView, viewModelTitleString);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // Uses the drawable chosen above from the unboxed state: the filled one for true, the border
      // one for false or null.
      ImageViewBindingAdapter
          .setImageDrawable(icon, viewModelFavoriteIconFavoriteFavoriteIconFavoriteIconFavoriteIconFavorite);
    }
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
   */
  @Override
  public boolean hasPendingBindings()
  {
    // Any bit counts as pending, including the 0x10 left by invalidateAll before the first pass.
    synchronized(this) {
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
    // Assigns instead of ORing: every mask in executeBindings contains 0x10, so this one bit
    // already makes the next pass rebind every view.
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  
  /**
   * bindings holds the mapped views by index, with view2 at 5; the 3 passed up is the number of
   * observable slots, matching the three updateRegistration calls.
   */
  private FavoriteCardItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
  {
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[4]
        )
    ;
    // Clears the layout tags that mapBindings read, and setRootTag then ties the root view to this
    // binding.
    this.thumbnail.setTag(null);
    this.badge.setTag(null);
    this.cardView.setTag(null);
    this.titleView.setTag(null);
    this.icon.setTag(null);
    setRootTag(root);
    // Built before invalidateAll so all three exist when the scheduled first pass attaches them.
    this.mCallbackOnInfo = new ClickHandler(
        this, 2);
    this.mCallbackOnShare = new ClickHandler(
        this, 3);
    this.mCallbackOnFavorite = new ClickHandler(
        this, 1);
    // Invalidate all
    invalidateAll();
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
   */
  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)
  {
    // Accepts only variable id 6; any other id returns false so the caller knows it was not
    // handled.
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((BaseShowItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
}
