/*
 * Base binding for the category feed's "more articles" button row. It exposes the button and the
 * MoreArticlesHolder bound to it. Its static inflate methods create the layout through the data
 * binding library, so the concrete subclass chosen for the layout is what the caller receives.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemMoreArticlesBinding extends ViewDataBinding {

    @NonNull
    public final Button mRoot;

    protected CategoryFeedAdapter.MoreArticlesHolder mViewModel;

    protected ItemMoreArticlesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
    }

    public static ItemMoreArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered on DataBindingUtil, which is null if none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMoreArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal resolves the binding class registered for item_more_articles. The cast
        // fails if that layout's binding is not a subclass of this type.
        return (ItemMoreArticlesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_more_articles, root, attachToRoot, bindingComponent);
    }
    /**
     * Implemented by the concrete binding, which stores the holder and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CategoryFeedAdapter.MoreArticlesHolder ViewModel);
}
