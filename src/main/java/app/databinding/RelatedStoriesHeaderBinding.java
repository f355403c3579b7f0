/*
 * Binds the related-stories header of an article detail and exposes its title view. There is no
 * model slot, so callers set the title text directly after inflating through the static methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public abstract class RelatedStoriesHeaderBinding extends ViewDataBinding {
    public final TextView title;

    protected RelatedStoriesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public static RelatedStoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RelatedStoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the header layout and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<RelatedStoriesHeaderBinding>inflateInternal(inflater, R.layout.item_article_detail_related_stories_header, root, attachToRoot, component);
    }
}
