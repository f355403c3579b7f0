/*
 * Abstract binding for the dark section-header item, exposing its ImageView and a
 * ListItemViewHolder slot that the concrete subclass binds through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.items.ListItemViewHolder;

public abstract class ItemSectionHeaderDarkBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageView;
    // variables
    protected ListItemViewHolder viewModel;

    protected ItemSectionHeaderDarkBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
    public abstract void setViewModel(@Nullable ListItemViewHolder ViewModel);
    @NonNull
    public static ItemSectionHeaderDarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which the deprecated overload would
        // otherwise need passed in.
        return ItemSectionHeaderDarkBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSectionHeaderDarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_section_header_dark; when attachToRoot is false, root only
        // supplies layout parameters and the caller must add the returned root view itself.
        return (ItemSectionHeaderDarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_section_header_dark, root, attachToRoot, bindingComponent);
    }
}
