/*
 * Base for bindings that expose a top shadow view, an image view and a RecyclerView as public
 * final fields, with a protected BookmarkItem that subclasses store when bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.BookmarkItem;

public abstract class AbstractBinding extends ViewDataBinding {
	// views
    public final View topShadow;
    public final ImageView mImage;
    public final RecyclerView list;

    protected BookmarkItem viewModel;

	protected AbstractBinding(Object bindingComponent, View root, int localFieldCount, View topShadow, ImageView image, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.topShadow = topShadow;
        mImage = image;
        this.list = list;
    }

}
