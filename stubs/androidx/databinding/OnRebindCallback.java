// Stand-in for androidx.databinding.OnRebindCallback of the data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry here serves. binding-collection-adapter
// uses it.
package androidx.databinding;

/** Told before and after a binding re-binds; {@link #onPreBind} may hold the re-bind back. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

    static final int REBIND = 1;
    static final int HALTED = 2;
    static final int BOUND = 3;

    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
