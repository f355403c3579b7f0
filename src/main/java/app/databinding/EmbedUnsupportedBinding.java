/*
 * Abstract binding for the unsupported-embed item layout, which exposes no views and no variables.
 * Instances are only obtained through the static inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public abstract class EmbedUnsupportedBinding extends ViewDataBinding {



    protected EmbedUnsupportedBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static EmbedUnsupportedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and leaves the inflation to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static EmbedUnsupportedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates item_article_detail_embed_unsupported under root, attaching it
        // only if attachToRoot is true, and returns the binding created for that layout, cast to
        // this type.
        return (EmbedUnsupportedBinding)inflateInternal(inflater, R.layout.item_article_detail_embed_unsupported, root, attachToRoot, bindingComponent);
    }
}
