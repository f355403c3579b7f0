/*
 * Binds a section header row to a ListItemViewHolder. A text view shows its text field, an image
 * view is made visible from its selected flag, and a tap on the row calls onTextClick. The two
 * observables and setViewModel OR bits into mDirtyFlags and request a rebind; executeBindings
 * takes and clears the bits and refreshes only the matching views. The full rebind requested by
 * the constructor attaches the click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.ListItemViewHolder;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextItemBinding extends ItemSectionHeaderDarkBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mClickableRow;
    private final android.widget.LinearLayout mContainer;
    private final android.widget.TextView mTextView;
    // listeners
    private final android.view.View.OnClickListener mClickCallback;
    // runtime
    private long mDirtyFlags = -1L;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged views; with no id map, every slot comes from a binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            );
        this.imageView.setTag(null);
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mClickableRow = (android.widget.RelativeLayout) bindings[1];
        this.mClickableRow.setTag(null);
        this.mTextView = (android.widget.TextView) bindings[2];
        this.mTextView.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds text and slot 1 holds selected, as registered in executeBindings; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(ObservableField<java.lang.String> Text, int fieldId) {
        // Only field id 0 marks the view dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ListItemViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made during binding are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        androidx.databinding.ObservableBoolean viewModelChecked = null;
        boolean viewModelCheckedGet = false;
        ListItemViewHolder viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is text, new view model or full rebind. Example: a change to selected alone
            // gives 0x2, which fails this mask, so only the image visibility is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                // Runs even with no holder, so slot 0 follows the current holder's text each time
                // this block runs.
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelChecked = viewModel.selected;
                }
                updateRegistration(1, viewModelChecked);


                if (viewModelChecked != null) {
                    // read viewModel.selected.get()
                    viewModelCheckedGet = viewModelChecked.get();
                }
            }
        }


        if ((dirtyFlags & 0xeL) != 0) {

            // The flag stays false when the holder or its field is missing.
            ViewBindingUtils.setVisible(this.imageView, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener is set only on a full rebind.
            this.mClickableRow.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mTextView, viewModelTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ListItemViewHolder viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no holder set does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.onTextClick();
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
            // 0x8 alone passes 0xd, 0xe and 0x8, so every view is refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted; other ids return false and change nothing.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((ListItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
