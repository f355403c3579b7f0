/*
 * Abstract binding for the show-detail header layout. It exposes the root ConstraintLayout, a
 * SeekBar progress view, an info container and a thumbnail, and it takes a MediaSummary through
 * the abstract setViewModel. Instances come from the static inflate methods, which inflate
 * item_show_detail_header.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.items.MediaSummary;

public abstract class ShowDetailHeaderBinding extends ViewDataBinding {

    public abstract void setViewModel(MediaSummary viewModel);

    /**
     * Protected slot for the MediaSummary; nothing here assigns it, so that is left to the
     * setViewModel implementation.
     */
    protected MediaSummary mViewModel;


    public final ConstraintLayout rootLayout;

    public final SeekBar progressBar;

    public final LinearLayout infoContainer;

    public final ImageView thumbnail;

    /**
     * Only stores the four views it is given; the concrete binding supplies them and the local
     * field count.
     */
    protected ShowDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , SeekBar progressBar
        , LinearLayout infoContainer
        , ImageView thumbnail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.infoContainer = infoContainer;
        this.thumbnail = thumbnail;
    }

    public static ShowDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ShowDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates under root, attaching only if attachToRoot is true, and casts the resulting
        // binding to this type.
        return (ShowDetailHeaderBinding)inflateInternal(inflater, R.layout.item_show_detail_header, root, attachToRoot, bindingComponent);
    }
}
