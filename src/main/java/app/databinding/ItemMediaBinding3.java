/*
 * Binds a media tile: the view model's name goes to the title view, its icon string is loaded into
 * the media image, and its isNotify flag picks a filled or outlined favorite drawable. Taps on the
 * favorite container call bindData and taps on the favorite icon call onToggle, routed through
 * ClickHandler objects back into onClick by source id. The icon, name and isNotify observables set
 * dirty bits 0x1, 0x2 and 0x4, a new view model sets 0x8 and a full rebind sets 0x10.
 * executeBindings snapshots those bits and updates only the views whose masks they hit.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.BaseShowItem;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class ItemMediaBinding3 extends ConstraintHeaderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id item_media_image is found by id and stored at index 5, which the
        // constructor passes to the superclass as its ConstraintLayout.
        sViewsWithIds.put(R.id.item_media_image, 5);
    }

    private final FrameLayout mediaFrame;
    private final RelativeLayout favoriteContainer;
    private final ImageView mediaImage;
    private final ImageView favoriteIcon;
    private final View.OnClickListener favoriteClickListener;
    private final View.OnClickListener mediaClickListener;
    private long dirtyFlags = -1L;

    public ItemMediaBinding3(DataBindingComponent bindingComponent, View root) {
        // Six slots are filled: indices 0 to 4 come from the layout's bound views and index 5
        // comes from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private boolean onChangeTitle(ObservableField<String> fieldData, int fieldId) {
        // Handles local field 0, which executeBindings registers as viewModel.icon, so this bit
        // reloads the image under mask 0x19.
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        return false;
    }

    private boolean onChangeFavorite(ObservableField<Boolean> fieldData, int fieldId) {
        // Handles local field 2, registered as viewModel.isNotify; bit 0x4 refreshes the favorite
        // drawable under mask 0x1c.
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> fieldData, int fieldId) {
        // Handles local field 1, registered as viewModel.name; bit 0x2 refreshes the title text
        // under mask 0x1a.
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFavorite((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    public void setViewModel(BaseShowItem viewModel) {
        this.headerModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Id 6 is the same variable id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 comes from mediaClickListener on the favorite container and source 2 from
        // favoriteClickListener on the favorite icon; with no view model, both do nothing.
        switch (sourceId) {
            case 1: {
                BaseShowItem viewModel = headerModel;
                if (viewModel != null) {
                    viewModel.bindData();
                }
                break;
            }
            case 2: {
                BaseShowItem viewModel1 = headerModel;
                if (viewModel1 != null) {
                    viewModel1.onToggle();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseShowItem viewModel = this.headerModel;
        String iconGet = null;
        boolean isNotifyBoolean = false;
        String nameGet = null;
        Drawable favoriteIconViewDrawableDrawableGetContextContextGetDrawableDrawableRidFavoriteWhite24px = null;
        ObservableField<Boolean> isNotify = null;
        ObservableField<String> icon = null;
        ObservableField<String> name = null;

        // 0x1f is the union of all five bits, so the observable reads are skipped when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0L) {


            // 0x19 means a full rebind, a new model or an icon change; a change to name alone
            // (0x2) skips this block and leaves the image untouched.
            if ((dirtyFlags & 0x19L) != 0L) {
                // read viewModel.icon
                icon = ((viewModel != null) ? viewModel.icon : null);
                updateRegistration(0, icon);


                if (icon != null) {
                    // read viewModel.icon.get()
                    iconGet = icon.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                // read viewModel.name
                name = ((viewModel != null) ? viewModel.name : null);
                updateRegistration(1, name);


                if (name != null) {
                    // read viewModel.name.get()
                    nameGet = name.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                // read viewModel.isNotify
                isNotify = ((viewModel != null) ? viewModel.isNotify : null);
                updateRegistration(2, isNotify);
                // safeUnbox turns a missing model, a missing field or a null value into false, so
                // each of those cases shows the outlined icon.
                isNotifyBoolean = ViewDataBinding.safeUnbox(((isNotify != null) ? isNotify.get() : null));
                if ((dirtyFlags & 0x1cL) != 0L) {
                    if (isNotifyBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // For example, isNotify holding true gives ic_favorite_white_24px, while false or
                // null gives ic_favorite_border_white_24px; the drawable is resolved with the
                // favorite icon's own context.
                favoriteIconViewDrawableDrawableGetContextContextGetDrawableDrawableRidFavoriteWhite24px = isNotifyBoolean ? AppCompatResources.getDrawable(this.favoriteIcon.getContext(), R.drawable.ic_favorite_white_24px) : AppCompatResources.getDrawable(this.favoriteIcon.getContext(), R.drawable.ic_favorite_border_white_24px);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, nameGet);
        }
        // The listeners are fixed objects created in the constructor, so they are attached only on
        // a full rebind (0x10), not on model or field changes.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.favoriteContainer.setOnClickListener(this.mediaClickListener);
            this.favoriteIcon.setOnClickListener(this.favoriteClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewBindingUtils.loadImage(this.mediaImage, iconGet);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteIconViewDrawableDrawableGetContextContextGetDrawableDrawableRidFavoriteWhite24px);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is needed, since 0x1f, 0x19, 0x1a, 0x1c and 0x10 all contain it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private ItemMediaBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local observable slots: 0 for icon, 1 for name and 2 for isNotify. Index
        // 5 becomes the superclass's ConstraintLayout and index 4 its titleView.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[4]
        );
        this.titleView.setTag(null);
        this.mediaFrame = (FrameLayout) bindings[0];
        this.mediaFrame.setTag(null);
        this.mediaImage = (ImageView) bindings[2];
        this.mediaImage.setTag(null);
        this.favoriteContainer = (RelativeLayout) bindings[1];
        this.favoriteContainer.setTag(null);
        this.favoriteIcon = (ImageView) bindings[3];
        this.favoriteIcon.setTag(null);
        setRootTag(root);
        // listeners
        favoriteClickListener = new ClickHandler(this, 2);
        mediaClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 sets the view model; any other id returns false.
        if (6 == variableId) {
            setViewModel((BaseShowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
