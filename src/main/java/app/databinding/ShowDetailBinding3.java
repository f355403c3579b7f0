/*
 * Binds a show-info item to a MediaPlayerAdapter.ShowInfoHolder. The holder's category observable
 * supplies an icon string that is loaded into iconImage, and a button forwards clicks to the
 * holder. setItem or a category change sets bits in mDirtyFlags, and executeBindings takes and
 * clears those bits to decide what to refresh. The click listener is attached only on a full
 * rebind, which the constructor's invalidateAll triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;

import callback.ClickHandler;
import app.feed2.MediaPlayerAdapter;

public class ShowDetailBinding3 extends ItemMediaPlayerShowInfoBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Lets mapBindings find the title view by id as binding index 3, which becomes the
        // TextView passed to the super constructor.
        sViewsWithIds.put(R.id.txt_show_detail_title, 3);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final Button mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;

    public ShowDetailBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ShowDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, holding the category field registered in executeBindings.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.iconImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        this.mOnClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCategoryChanged((ObservableField<Category>) object, fieldId);
        }
        return false;
    }
    private boolean onCategoryChanged(ObservableField<Category> Category, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable MediaPlayerAdapter.ShowInfoHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 6 is the same id that setVariable routes to setItem.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaPlayerAdapter.ShowInfoHolder viewModel = this.viewModel;

        // A click before any holder is set, or after setItem(null), does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so changes arriving mid-pass set new bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        MediaPlayerAdapter.ShowInfoHolder viewModel = this.viewModel;
        // viewModel.category
        ObservableField<Category> viewModelCategory = null;
        // viewModel.category.get()
        Category viewModelCategoryGet = null;
        // viewModel.category.get().icon
        java.lang.String viewModelCategoryGetIcon = null;

        // 0x7 covers all three bits, so any change re-reads the category. Example: a category
        // field change gives 0x1, which hits 0x7 and reloads the icon but misses 0x4, so the
        // listener is not set again.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((viewModel) != (null)) {
                viewModelCategory = viewModel.category;
            }
            // Passing null when there is no holder stops listening to the previous holder's
            // category.
            updateRegistration(0, viewModelCategory);

            if ((viewModelCategory) != (null)) {
                viewModelCategoryGet = viewModelCategory.get();
            }
            if ((viewModelCategoryGet) != (null)) {
                viewModelCategoryGetIcon = viewModelCategoryGet.getIcon();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // If the holder, its category field or that field's value is missing, the icon stays
            // null and loadImage receives null.
            ViewBindingUtils.loadImage(this.iconImage, viewModelCategoryGetIcon);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mOnClickListener);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with 0x4 alone, which still matches 0x7, so the icon reloads
            // along with the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((MediaPlayerAdapter.ShowInfoHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
