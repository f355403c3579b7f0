/*
 * Gives typed access to the views of the article author item layout and declares the author and
 * showBio variables bound into them. A concrete subclass fills the four final view fields once
 * through the constructor and implements both setters. Callers obtain an instance through inflate,
 * which inflates the layout and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Author;

public abstract class ArticleAuthorBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView roleText;
    @NonNull
    public final TextView bioText;
    @NonNull
    public final CardView cardView;
    /**
     * The setter is declared nullable, so null is a permitted value here.
     */
    @Bindable
    protected Author author;
    /**
     * Boxed Boolean, so null is a third state next to true and false; how null is shown rests with
     * the subclass.
     */
    @Bindable
    protected Boolean showBio;

    /**
     * nameText, roleText and bioText share a type. The subclass must pass them in this order,
     * since a swap compiles silently.
     */
    protected ArticleAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView nameText
            , TextView roleText
            , TextView bioText
            , CardView cardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.roleText = roleText;
        this.bioText = bioText;
        this.cardView = cardView;
    }

    @NonNull
    public static ArticleAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ArticleAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout's binding is not a subclass of this
        // type.
        return (ArticleAuthorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_author, root, attachToRoot, component);
    }

    public abstract void setAuthor(@Nullable Author author);

    public abstract void setShowBio(@Nullable Boolean showBio);
}
