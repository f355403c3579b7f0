/*
 * Binds a BaseItemViewModel to a language row made of two text views and an image, all driven by
 * the view model's checked flag. The view model itself is registered as observable slot 1 and its
 * checked field as slot 0. A change in either, or a new view model, sets a dirty bit and requests
 * a rebind. Because every bit falls inside the single mask 0x7, executeBindings re-reads checked
 * and rewrites all three views on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.items.BaseItemViewModel;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SelectLanguageBindingImpl extends ItemTextImageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout mRoot;

    public SelectLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: the root LinearLayout at 0, the image view at 1 and
        // text views at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for checked and 1 for the view model itself.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.thumbnail.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so on its own it forces all three views to be
                // rewritten.
                mDirtyFlags = 0x4L;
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
        if (6 == variableId) {
            setViewModel((BaseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BaseItemViewModel ViewModel) {
        // Registering the view model in slot 1 lets its own property notifications reach
        // onChangeViewModel and trigger a rebind.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsUpdate((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((BaseItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsUpdate(ObservableBoolean ViewModelIsUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any fieldId other than 0 from the view model is ignored, so only notifications with id 0
     * cause a rebind.
     */
    private boolean onChangeViewModel(BaseItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsUpdateGet = false;
        ObservableBoolean viewModelIsUpdate1 = null;
        java.lang.String viewModelIsUpdate = null;
        BaseItemViewModel viewModel = this.viewModel;
        // Each bit (0x1 checked, 0x2 view model, 0x4 invalidate) falls in 0x7, so checked is
        // re-read and slot 0 re-registered on every pass.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isUpdate
                    viewModelIsUpdate1 = viewModel.checked;
                }
                updateRegistration(0, viewModelIsUpdate1);

                if (viewModelIsUpdate1 != null) {
                    // read viewModel.isUpdate.get()
                    viewModelIsUpdateGet = viewModelIsUpdate1.get();
                }

                // 0x8/0x10 record the false/true branch of checked for this pass only.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelIsUpdateGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // Example: checked true selects select_language_title_update for the subtitle and
                // shows the other text view and the image; false selects select_language_title and
                // hides both. A missing view model or checked field reads as false.
                viewModelIsUpdate = viewModelIsUpdateGet ? subtitleView.getResources().getString(R.string.select_language_title_update) : subtitleView.getResources().getString(R.string.select_language_title);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingUtils.setVisible(this.titleView, viewModelIsUpdateGet);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelIsUpdate);
            ViewBindingUtils.setVisible(this.thumbnail, viewModelIsUpdateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
