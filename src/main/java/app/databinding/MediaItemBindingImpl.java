/*
 * Binds a category view holder to a media tile made of a title, an image and a favorite toggle,
 * and routes two click sources back to the holder. Three observable fields of the holder are
 * registered under local ids 0 to 2. Each change marks its own dirty bit (0x1 icon, 0x2 name, 0x4
 * favorite), alongside 0x8 for the holder itself and 0x10 for a full refresh. executeBindings
 * reads a field only when its bit, 0x8 or 0x10 is set, then updates just the matching views. For
 * example, a name change that sets 0x2 touches only the title text.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewholder.CategoryViewHolder;
import app.viewholder.VideoCategoryViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class MediaItemBindingImpl extends ShowPagerVideoBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final FrameLayout mboundView0;
  private final ImageView mboundView3;
  private final RelativeLayout mboundView1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback1;
  // one bit per binding expression that still has to be re-evaluated
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the image view is looked up by id, into slot 5.
    sViewsWithIds.put(R.id.item_media_image, 5);
  }

  public MediaItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 6 is the size of the bindings array, covering slots 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 matches the three observable fields that executeBindings registers
    // as ids 0, 1 and 2.
    super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (TextView) bindings[4],
        (ImageView) bindings[3]);
    this.titleText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (ImageView) bindings[2];
    this.mboundView3.setTag(null);
    this.thumbnail.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandler(this, 2);
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 6 is accepted; any other id returns false.
    if (6 == variableId) {
      setViewModel((VideoCategoryViewHolder) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(VideoCategoryViewHolder ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 0x8 forces all three fields to be read again from the new holder and registered again.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration in executeBindings: 0 for icon, 1 for
    // name, 2 for isFavorite.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIcon((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelName((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelIsFavorite((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIcon(ObservableField<String> ViewModelIcon, int fieldId) {
    // Only a fieldId of 0 marks the bit and returns true; any other id is ignored. The same check
    // applies in the other two handlers.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsFavorite(ObservableField<Boolean> ViewModelIsFavorite, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The full-refresh bit 0x10 lies inside all three field masks and also triggers the listener
      // attachment, so the pass redoes everything.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    String viewModelIconGet = null;
    Drawable viewModelIsFavoriteGetThumbnailAndroidDrawableIcFavoriteWhite24pxThumbnailAndroidDrawableIcFavoriteBorderWhite24px = null;
    String viewModelNameGet = null;
    Boolean viewModelIsFavoriteGet = null;
    ObservableField<String> viewModelIcon = null;
    ObservableField<String> viewModelName = null;
    ObservableField<Boolean> viewModelIsFavorite = null;
    CategoryViewHolder viewModel = this.viewModel;

    // 0x1f is the union of bits 0x1 to 0x10. The grouping test skips all reads when nothing
    // relevant is dirty.
    if ((0x1fL & dirtyFlags) != 0) {

      // 0x19 is icon (0x1), holder (0x8) and refresh (0x10). A change to name or favorite alone
      // does not reload the icon.
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.icon
          viewModelIcon = viewModel.icon;
        }
        // Registering under id 0 is what lets a later icon change arrive at onFieldChange as local
        // id 0. It is done each time this group runs, so the registration follows the current
        // holder's field.
        updateRegistration(0, viewModelIcon);

        if (viewModelIcon != null) {
          // read viewModel.icon.get()
          viewModelIconGet = viewModelIcon.get();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.name
          viewModelName = viewModel.name;
        }
        updateRegistration(1, viewModelName);

        if (viewModelName != null) {
          // read viewModel.name.get()
          viewModelNameGet = viewModelName.get();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.isFavorite
          viewModelIsFavorite = viewModel.isFavorite;
        }
        updateRegistration(2, viewModelIsFavorite);

        if (viewModelIsFavorite != null) {
          // read viewModel.isFavorite.get()
          viewModelIsFavoriteGet = viewModelIsFavorite.get();
        }
        // safeUnbox turns a null Boolean into false. A missing or empty favorite field therefore
        // shows the border icon.
        boolean favorite = safeUnbox(viewModelIsFavoriteGet);


        if ((dirtyFlags & 0x1cL) != 0) {
          if (favorite) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }


        // The filled heart is used when favorite is true and the outlined heart otherwise. Both
        // are resolved against the thumbnail's context.
        viewModelIsFavoriteGetThumbnailAndroidDrawableIcFavoriteWhite24pxThumbnailAndroidDrawableIcFavoriteBorderWhite24px = favorite
            ? AppCompatResources.getDrawable(this.thumbnail.getContext(), R.drawable.ic_favorite_white_24px)
            : AppCompatResources.getDrawable(this.thumbnail.getContext(), R.drawable.ic_favorite_border_white_24px);
      }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
    }
    // Listeners are attached only on a full refresh. onClick reads this.viewModel at click time,
    // so replacing the holder needs no new listener.
    if ((dirtyFlags & 0x10L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.thumbnail.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // mboundView3 receives the icon URL through loadImage whenever the icon, the holder or a
      // full refresh is dirty.
      ViewBindingUtils.loadImage(this.mboundView3, viewModelIconGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.thumbnail, viewModelIsFavoriteGetThumbnailAndroidDrawableIcFavoriteWhite24pxThumbnailAndroidDrawableIcFavoriteBorderWhite24px);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Each branch copies this.viewModel into a local and skips the call when it is null, so clicks
    // that arrive before a holder is set do nothing.
    switch (sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CategoryViewHolder viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onOpen();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel
        CategoryViewHolder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onFavoriteClick();
        }
        break;
      }
    }
  }
}
