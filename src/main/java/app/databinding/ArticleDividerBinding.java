/*
 * Base binding for the dashed article divider layout. It holds no views or variables and only
 * passes construction and inflation through to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public abstract class ArticleDividerBinding extends ViewDataBinding {
    protected ArticleDividerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ArticleDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in DataBindingUtil's default binding component, then
        // delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ArticleDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it. The cast
        // holds only if that binding extends this class.
        return (ArticleDividerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_divider_dashed, root, attachToRoot, component);
    }
}
