package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.BookmarkItem;

/**
 * Base for bindings with a shadow, an image and a list. The views are fixed at construction.
 */
public abstract class AbstractBinding extends ViewDataBinding {
	// views
    public final View mTopShadow;
    public final ImageView mImage;
    public final RecyclerView mList;

    protected BookmarkItem mViewModel;

	/**
	 * localFieldCount is passed through and sizes the observable slots that subclasses may
	 * register.
	 */
	protected AbstractBinding(Object bindingComponent, View root, int localFieldCount, View topShadow, ImageView image, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        mTopShadow = topShadow;
        mImage = image;
        mList = list;
    }

}
