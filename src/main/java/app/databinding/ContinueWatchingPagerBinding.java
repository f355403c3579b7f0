/*
 * Declares the binding for the item_continue_watching_pager layout. It holds that layout's
 * RecyclerView and a MediaListViewHolder view model that a concrete subclass applies in
 * setViewModel. Both inflate methods end in ViewDataBinding.inflateInternal and cast the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.ctvideo.R;
import app.viewholder.MediaListViewHolder;

public abstract class ContinueWatchingPagerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView continueWatchingPager;
    @Nullable
    protected MediaListViewHolder viewModel;

    /**
     * Receives the RecyclerView already found in the inflated tree and the count of observable
     * slots the subclass tracks.
     */
    protected ContinueWatchingPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView continueWatchingPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueWatchingPager = continueWatchingPager;
    }

    public abstract void setViewModel(@Nullable MediaListViewHolder ViewModel);

    @NonNull
    public static ContinueWatchingPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so most callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContinueWatchingPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on item_continue_watching_pager being a data-binding layout whose
        // generated binding extends this class.
        return (ContinueWatchingPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_continue_watching_pager, root, attachToRoot, component);
    }

}
