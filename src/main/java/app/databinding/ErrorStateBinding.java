/*
 * Abstract binding base for an error or empty-state layout: a stateful container, a content
 * layout, title and message texts and a retry button. The constructor stores the six views it is
 * given, and the view model field leaves a PreferenceViewModel slot for the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.PreferenceViewModel;

public abstract class ErrorStateBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns this field; setting it is left to the concrete binding.
     */
    protected PreferenceViewModel viewModel;

    public final View rootView;

    public final TextView messageView;

    public final Button retryButton;

    public final RelativeLayout contentLayout;

    public final TextView titleView;

    public final SimpleStatefulLayout statefulLayout;

    protected ErrorStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView
        , TextView messageView
        , Button retryButton
        , RelativeLayout contentLayout
        , TextView titleView
        , SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.messageView = messageView;
        this.retryButton = retryButton;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.statefulLayout = statefulLayout;
    }

}
