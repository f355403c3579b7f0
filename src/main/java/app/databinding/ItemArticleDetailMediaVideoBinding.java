/*
 * Abstract binding for the article-detail video item layout, exposing its PlayerView and a
 * VideoViewHolder slot that the concrete subclass fills through setViewModel. Callers get an
 * instance from the inflate methods rather than the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;

import app.feed2.NativeArticleAdapter;

public abstract class ItemArticleDetailMediaVideoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final PlayerView playerView;
    // variables
    protected NativeArticleAdapter.VideoViewHolder mViewModel;

    protected ItemArticleDetailMediaVideoBinding(Object bindingComponent, View root, int localFieldCount
        , PlayerView playerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
    }
    public abstract void setViewModel(@Nullable NativeArticleAdapter.VideoViewHolder ViewModel);
    @NonNull
    public static ItemArticleDetailMediaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component from DataBindingUtil, so callers need not supply
        // one.
        return ItemArticleDetailMediaVideoBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArticleDetailMediaVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.item_article_detail_media_video under root, attaching
        // it only when attachToRoot is true, and returns the binding generated for that layout
        // cast to this base type.
        return (ItemArticleDetailMediaVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_video, root, attachToRoot, bindingComponent);
    }
}
