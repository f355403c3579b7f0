/*
 * Declares the base binding for the unavailable episode header layout. It holds the layout's root
 * and icon views and the header holder view model, and offers inflate methods; subclasses supply
 * setViewModel and the binding logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaShowAdapter;

import org.pritetix.ctvideo.R;

public abstract class EpisodeHeaderBinding extends ViewDataBinding {

    // region Ui
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    // endregion


    // region ViewModel
    protected MediaShowAdapter.UnavailableHeaderHolder viewModel;
    // endregion


    // region Initializing
    protected EpisodeHeaderBinding(Object obj, View view, int n, ConstraintLayout layout, ImageView icon) {
        // n is the number of observed local fields, passed on to ViewDataBinding.
        super(obj, view, n);
        this.rootLayout = layout;
        this.iconView = icon;
    }


    public static EpisodeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static EpisodeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, Object component) {
        // Inflates R.layout.item_unavailable_episode_header and returns the binding created for
        // it; attach decides whether the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_unavailable_episode_header, root, attach, component);
    }
    // endregion


    // region Set ViewModel
    public abstract void setViewModel(MediaShowAdapter.UnavailableHeaderHolder viewModel);
    // endregion
}
