/*
 * Abstract binding for the item_select_categories_category layout. It holds the thumbnail image,
 * the percent-based root layout and a protected slot for the RegionCategoryAdapter view holder,
 * which a concrete subclass binds through setViewModel. inflate uses the default binding component
 * and casts what the framework inflates to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.feed2.RegionCategoryAdapter;

import org.pritetix.ctvideo.R;

public abstract class CategoryItemBinding extends ViewDataBinding {

	public final ImageView thumbnailImage;
	public final PercentRelativeLayout rootLayout;
	protected RegionCategoryAdapter.RegionCategoryViewHolder viewModel;

	protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView thumbnailImage, PercentRelativeLayout rootLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.thumbnailImage = thumbnailImage;
		this.rootLayout = rootLayout;
	}

	public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
		return inflateWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static CategoryItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object bindingComponent) {
		// The cast throws ClassCastException if the layout's generated binding does not extend
		// this class.
		return (CategoryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_categories_category, root, attachToParent, bindingComponent);
	}

	public abstract void setViewModel(RegionCategoryAdapter.RegionCategoryViewHolder ViewModel);
}
