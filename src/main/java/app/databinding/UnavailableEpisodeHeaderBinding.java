/*
 * Declares the abstract data-binding class for the unavailable episodes header layout. It exposes
 * no views as fields and holds an unavailable-episodes header holder as its bound variable.
 * Concrete subclasses implement setViewModel, and the inflate methods create instances from that
 * header layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaShowAdapter.UnavailableEpisodesHeaderHolder;

import org.pritetix.ctvideo.R;

public abstract class UnavailableEpisodeHeaderBinding extends ViewDataBinding {
    protected UnavailableEpisodesHeaderHolder viewModel;

    public abstract void setViewModel(UnavailableEpisodesHeaderHolder viewModel);

    protected UnavailableEpisodeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static UnavailableEpisodeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnavailableEpisodeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the header layout with the given binding component and casts the result to this
        // type.
        return (UnavailableEpisodeHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_unavailable_episode_episodes_header, root, attachToRoot, component);
    }
}
