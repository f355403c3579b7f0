/*
 * Abstract binding that exposes a nested scroll view, a WebView and a SimpleStatefulLayout from
 * its layout, plus a protected TextPresenter slot for subclasses. Construction only stores the
 * views after passing the observable slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.presenter.TextPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class WebContentBinding extends ViewDataBinding {

	public final NestedScrollView scrollView;
	public final WebView webView;
	public final SimpleStatefulLayout statefulLayout;
	/**
	 * Declared but never assigned in this class, so a subclass has to set it.
	 */
	protected TextPresenter viewModel;

	protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView, WebView webView, SimpleStatefulLayout statefulLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.scrollView = scrollView;
		this.webView = webView;
		this.statefulLayout = statefulLayout;
	}

}
