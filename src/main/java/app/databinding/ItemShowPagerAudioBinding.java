/*
 * Base binding for an audio item in a show pager. It exposes the root constraint layout, the title
 * and image views, and the AudioCategoryViewHolder bound to them. The static inflate methods build
 * item_show_pager_audio through the data binding library and return its concrete binding;
 * setViewModel is left to that subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewholder.AudioCategoryViewHolder;

import org.pritetix.ctvideo.R;

public abstract class ItemShowPagerAudioBinding extends ViewDataBinding {

    /**
     * Marked nullable, unlike mRoot, so callers must check it before use.
     */
    @Nullable
    public final TextView mTitleView;

    @Nullable
    public final ImageView mImageView;

    @NonNull
    public final ConstraintLayout mRoot;

    /**
     * Set by the subclass's setViewModel; this base class never reads it.
     */
    protected AudioCategoryViewHolder mViewModel;

    protected ItemShowPagerAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , TextView titleView
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
        this.mTitleView = titleView;
        this.mImageView = imageView;
    }

    public abstract void setViewModel(@Nullable AudioCategoryViewHolder ViewModel);

    public static ItemShowPagerAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShowPagerAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only when the binding generated for item_show_pager_audio extends this
        // class; otherwise it throws ClassCastException.
        return (ItemShowPagerAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_show_pager_audio, root, attachToRoot, bindingComponent);
    }
}
