/*
 * Exposes the views of a list screen as final fields: title, subtitle, icon, action button, header
 * layout, RecyclerView, the disabledLayer view and a SimpleStatefulLayout. It also declares a
 * bindable ServiceSelectPresenter. There is no inflate method and no setter; a subclass supplies
 * every view once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.ServiceSelectPresenter;

public abstract class StatefulListBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View disabledLayer;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Protected with no setter here, so it is assigned only from a subclass or this package.
     */
    @Bindable
    protected ServiceSelectPresenter viewModel;

    /**
     * title and subtitle are both TextView, so the compiler does not check their order in the
     * call.
     */
    protected StatefulListBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
            , Button actionButton
            , RelativeLayout headerLayout
            , RecyclerView listView
            , TextView subtitle
            , ImageView iconImage
            , View disabledLayer
            , SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.listView = listView;
        this.subtitle = subtitle;
        this.iconImage = iconImage;
        this.disabledLayer = disabledLayer;
        this.statefulLayout = statefulLayout;
    }
}
