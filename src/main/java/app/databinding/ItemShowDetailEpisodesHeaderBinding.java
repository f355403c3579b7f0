/*
 * Abstract binding for the show-detail episodes header, exposing its expand ImageButton and an
 * EpisodesHeaderHolder slot that the concrete subclass fills through setViewModel. Instances come
 * from the inflate methods, which route through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.feed2.ShowDetailAdapter;

public abstract class ItemShowDetailEpisodesHeaderBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageButton expandButton;
    // variables
    protected ShowDetailAdapter.EpisodesHeaderHolder mViewModel;

    protected ItemShowDetailEpisodesHeaderBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton expandButton
    ) {
        // The base constructor ties the binding to root and sizes its table of observable
        // listeners from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.expandButton = expandButton;
    }
    public abstract void setViewModel(@Nullable ShowDetailAdapter.EpisodesHeaderHolder ViewModel);
    @NonNull
    public static ItemShowDetailEpisodesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemShowDetailEpisodesHeaderBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShowDetailEpisodesHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding generated for R.layout.item_show_detail_episodes_header; with
        // attachToRoot true, the inflated view is added to root at once.
        return (ItemShowDetailEpisodesHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_detail_episodes_header, root, attachToRoot, bindingComponent);
    }
}
