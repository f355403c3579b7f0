/*
 * Binds a show row to a BaseShowItem. The title text comes from its name, an image is loaded from
 * the string in its icon field, and a heart icon switches between a filled and an outlined
 * drawable by its isSubscribed value. Clicks on the row call bindData and clicks on the icon call
 * onToggle. The three observables and setViewModel each OR a bit into mDirtyFlags and request a
 * rebind; executeBindings takes and clears the bits and refreshes only the views tied to them.
 * invalidateAll, run at the end of construction, adds the bit that attaches both click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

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

public class FavoriteItemBinding extends ConstraintTextBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding tag are found through this map; item_media_image lands
     * in slot 5 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_media_image, 5);
    }
    // views
    private final android.widget.RelativeLayout mRelativeLayout;
    private final android.widget.ImageView mImageView;
    private final android.widget.ImageView mFavoriteIcon;
    private final android.widget.FrameLayout mFrameLayout;
    // listeners
    private final android.view.View.OnClickListener mCallbackOne;
    private final android.view.View.OnClickListener mCallbackTwo;
    // runtime
    private long mDirtyFlags = -1L;

    public FavoriteItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: five tagged views at 0 to 4 and the id-mapped view at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FavoriteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observable slots, one for each case in onFieldChange. The view in slot 5,
        // found by id, keeps its tag; only the tagged views have theirs cleared.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.titleText.setTag(null);
        this.mFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.mFrameLayout.setTag(null);
        this.mRelativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.mRelativeLayout.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[2];
        this.mImageView.setTag(null);
        this.mFavoriteIcon = (android.widget.ImageView) bindings[3];
        this.mFavoriteIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new ClickHandler(this, 1);
        mCallbackTwo = new ClickHandler(this, 2);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is name, 1 is icon and 2 is
        // isSubscribed. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFavorite((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        // Only field id 0 marks the title dirty; a change under any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavorite(ObservableField<java.lang.Boolean> Favorite, int fieldId) {
        // The same rule holds for isSubscribed: field id 0 sets 0x4, which redraws only the heart
        // icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(BaseShowItem ViewModel) {
        // Setting the holder marks 0x8, which is part of all three masks 0x19, 0x1a and 0x1c, so
        // every bound value is re-read on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes made during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFavoriteDrawableMDR24pxViewModelFavoriteDrawablePx = 0;
        android.graphics.drawable.Drawable viewModelFavoriteDrawable = null;
        boolean viewModelFavoriteGetDynamicUtilSafeUnboxBoolean = false;
        java.lang.Boolean viewModelFavoriteGet = null;
        java.lang.String viewModelSubtitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelFavorite = null;
        BaseShowItem viewModel = this.mViewModel;

        // 0x1f is any of the five bits; nothing is read when none is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is name, new view model or full rebind. Example: a name change alone gives 0x1,
            // which passes here but fails 0x1a and 0x1c, so only the title is refreshed.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelTitle = viewModel.name;
                }
                // Called even when the holder is missing, so slot 0 tracks the current holder's
                // name field each time this block runs.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.name.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelSubtitle = viewModel.icon;
                }
                // Slot 1 holds the icon field, whose string goes to the image loader below.
                updateRegistration(1, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.icon.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isSubscribed
                    viewModelFavorite = viewModel.isSubscribed;
                }
                updateRegistration(2, viewModelFavorite);


                if (viewModelFavorite != null) {
                    // read viewModel.isSubscribed.get()
                    viewModelFavoriteGet = viewModelFavorite.get();
                }
                // safeUnbox turns a null Boolean into false, so a missing holder, field or value
                // picks ic_favorite_border_white_24px; only a true value picks
                // ic_favorite_white_24px.
                viewModelFavoriteGetDynamicUtilSafeUnboxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavoriteGet);
                if((dirtyFlags & 0x1cL) != 0) {
                    // Bit 0x40 marks the true branch and 0x20 the false one, in the local copy
                    // only; they are never written back to mDirtyFlags.
                    if(viewModelFavoriteGetDynamicUtilSafeUnboxBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.isSubscribed.get() ? @drawable/ic_favorite_white_24px : @drawable/ic_favorite_border_white_24px
                viewModelFavoriteDrawableMDR24pxViewModelFavoriteDrawablePx = ((viewModelFavoriteGetDynamicUtilSafeUnboxBoolean) ? (R.drawable.ic_favorite_white_24px) : (R.drawable.ic_favorite_border_white_24px));
            }
        }
        // Runs under the same mask as the drawable choice above, so the resource id has always
        // been set from one of the two drawables, never left at its 0 default, when it is loaded
        // here.
        if ((dirtyFlags & 0x1cL) != 0) {


                // load the chosen drawable with the favorite icon's context
                viewModelFavoriteDrawable = AppCompatResources.getDrawable(mFavoriteIcon.getContext(), viewModelFavoriteDrawableMDR24pxViewModelFavoriteDrawablePx);
        }


        if ((dirtyFlags & 0x19L) != 0) {

            // titleText shows the string read from viewModel.name.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // Listeners are attached only on a full rebind, which construction requests once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mRelativeLayout.setOnClickListener(mCallbackOne);
            this.mFavoriteIcon.setOnClickListener(mCallbackTwo);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The image loader receives the string read from viewModel.icon.
            ViewBindingUtils.loadImage(this.mImageView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The drawable loaded above is set whenever isSubscribed, the holder or a full rebind
            // is flagged.
            ImageViewBindingAdapter.setImageDrawable(this.mFavoriteIcon, viewModelFavoriteDrawable);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from the row container, source 2 from the favorite icon. Ids follow the
        // ClickHandler callbacks created in the constructor.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseShowItem viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // A row tap calls bindData on the holder; with no holder set, the tap is
                    // ignored.
                    viewModel.bindData();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseShowItem viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {






                    viewModel.onToggle();
                }
                break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of ORing drops any other pending bits, but 0x10 alone still passes
            // every mask, so all views are refreshed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is handled; other ids return false and change nothing.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((BaseShowItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
