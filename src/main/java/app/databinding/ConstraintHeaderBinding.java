/*
 * Abstract binding base for a header layout: it stores a ConstraintLayout root and a title
 * TextView supplied by the concrete binding, and keeps a protected BaseShowItem slot for that
 * binding to read.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.items.BaseShowItem;

public abstract class ConstraintHeaderBinding extends ViewDataBinding {

    protected BaseShowItem headerModel;


    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    protected ConstraintHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
