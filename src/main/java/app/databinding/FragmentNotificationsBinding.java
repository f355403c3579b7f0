/*
 * Binds the notifications prompt screen to a PreferenceViewModel. The only bound behaviour is a
 * click listener on the retry button, built once in the constructor. It looks up the view model at
 * click time, so setViewModel just stores the model and requests a rebind. executeBindings
 * attaches the listener only when a full rebind (bit 2) is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;

import app.presenter.PreferenceViewModel;

/**
 * Binding of the default fragment_notifications: the retry button's click goes to the view
 * model's settings action, as in the sw600dp variant NotificationsFragmentBinding.
 */
public class FragmentNotificationsBinding extends ErrorStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 2 to 6 are views found by id. Indexes 0 and 1, the root frame and the retry
        // button, are found by their binding tags.
        sViewsWithIds.put(R.id.fragment_notifications_background, 2);
        sViewsWithIds.put(R.id.stateful_layout, 3);
        sViewsWithIds.put(R.id.fragment_notifications_title, 4);
        sViewsWithIds.put(R.id.fragment_notifications_body, 5);
        sViewsWithIds.put(R.id.fragment_notifications_next_wrapper, 6);
    }

    private long mDirtyFlags = -1L;
    private final FrameLayout rootFrame;
    private final View.OnClickListener nextClickListener;

    public FragmentNotificationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentNotificationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapped views go to ErrorStateBinding in its own order: background, body, retry
        // button, next wrapper, title and stateful layout.
        super(bindingComponent, root, 0, (View) bindings[2], (TextView) bindings[5], (Button) bindings[1],
                (RelativeLayout) bindings[6], (TextView) bindings[4], (SimpleStatefulLayout) bindings[3]);
        this.retryButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll so the first binding pass can attach it. While no view
        // model is set, a click does nothing.
        nextClickListener = v -> {
            PreferenceViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onOpenSettings();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((PreferenceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(@Nullable PreferenceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks the new model, but executeBindings acts only on bit 2, so the pass this
            // call requests changes no view.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reached after each invalidateAll, including the one in the constructor. The listener set
        // here stays in place across view model changes.
        if ((dirtyFlags & 2L) != 0) {
            this.retryButton.setOnClickListener(this.nextClickListener);
        }
    }
}
