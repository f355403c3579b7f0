/*
 * Abstract binding for the item_most_popular layout. It keeps six view references (divider, share
 * button, title, container, date text and count text) and a protected slot for a
 * CategoryFeedAdapter.MostPopularHolder, which a concrete subclass wires up in setViewModel.
 * inflate forwards to inflateWithComponent with the default component, which inflates the layout
 * and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;

import org.pritetix.ctvideo.R;

public abstract class MostPopularItemBinding extends ViewDataBinding {

	public final View divider;
	public final ImageButton shareButton;
	public final TextView titleText;
	public final RelativeLayout container;
	public final TextView dateText;
	public final TextView countText;
	protected CategoryFeedAdapter.MostPopularHolder viewModel;

	protected MostPopularItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageButton shareButton, TextView titleText, RelativeLayout container, TextView dateText, TextView countText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.divider = divider;
		this.shareButton = shareButton;
		this.titleText = titleText;
		this.container = container;
		this.dateText = dateText;
		this.countText = countText;
	}

	public static MostPopularItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
		return inflateWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static MostPopularItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object bindingComponent) {
		// The cast fails with ClassCastException unless the binding generated for
		// R.layout.item_most_popular extends this class.
		return (MostPopularItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_most_popular, root, attachToParent, bindingComponent);
	}

	public abstract void setViewModel(CategoryFeedAdapter.MostPopularHolder ViewModel);
}
