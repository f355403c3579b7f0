/*
 * Pairs a layout resource with the binding variable id that BaseFragment uses to set the
 * presenter.
 */
package app.binding;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.holder.Limits;

/**
 * What a screen inflates: its layout and the binding variable that receives its presenter.
 */
public class ViewConfig {

    @LayoutRes
    private final int layoutRes;
    private final int variableId;

    public ViewConfig(@LayoutRes int layoutRes, @NonNull Context context) {
        this.layoutRes = layoutRes;
        // Every config gets the same variable id, Limits.LIMIT, so every screen layout must
        // declare its presenter variable under that id.
        this.variableId = Limits.LIMIT;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }

    public int getVariableId() {
        return variableId;
    }
}
