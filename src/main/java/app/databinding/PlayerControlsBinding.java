/*
 * Concrete binding for an article-detail footer with a button and a separator, driven by a loading
 * ObservableBoolean and a NativeArticleAdapter.FooterViewHolder. Setters and observable callbacks
 * only set bits in dirtyFlags and request a rebind. executeBindings later swaps the bits out under
 * the lock and touches only the views whose bits are set. Bit 0x1 tracks the loading observable,
 * 0x2 the footer holder and 0x4 the full rebind set by invalidateAll. A button click reaches
 * onClick through the ClickHandler, which reads the current holder at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.feed2.NativeArticleAdapter;

import org.pritetix.utils.ViewBindingUtils;

public class PlayerControlsBinding extends ItemArticleDetailFooterBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
	 * the first binding pass.
	 */
	private long dirtyFlags = -1L;

	private final LinearLayout controlsLayout;

	private final View separator;

	private final View.OnClickListener clickListener;

	public PlayerControlsBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	/**
	 * Called for local slot 0, which setLoading fills. Only a whole-object change (fieldId 0)
	 * marks bit 0x1 and returns true; other field ids are ignored.
	 */
	private boolean onChangeIsPlaying(ObservableBoolean IsPlaying, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (5 == variableId) {
			setLoading((ObservableBoolean) variable);
		} else if (6 == variableId) {
			setArticleDetailItem((NativeArticleAdapter.FooterViewHolder) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setLoading(ObservableBoolean Loading) {
		// Registering in slot 0 makes later changes to this ObservableBoolean reach onFieldChange;
		// a null argument clears the slot.
		updateRegistration(0, Loading);
		this.loading = Loading;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	public void setArticleDetailItem(NativeArticleAdapter.FooterViewHolder ArticleDetailItem) {
		this.articleDetailItem = ArticleDetailItem;
		synchronized(this) {
			// Bit 0x2 drives no view update in executeBindings, because onClick reads the holder
			// field at click time.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		NativeArticleAdapter.FooterViewHolder articleDetailItem = this.articleDetailItem;
		boolean articleDetailItemJavaLangObjectNull = (articleDetailItem) != (null);
		if (articleDetailItemJavaLangObjectNull) {
			articleDetailItem.onShareClicked();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		boolean isLoading = false;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ObservableBoolean Loading = this.loading;
		// 0x5 combines the loading bit with the full-rebind bit, so the first pass after
		// construction also reads the value. A null observable leaves isLoading false.
		if ((dirtyFlags & 0x5L) != 0) {
			if (Loading != null) {
				isLoading = Loading.get();
			}
		}
		if ((dirtyFlags & 0x4L) != 0) {
			{
				// Attached only on a full rebind (bit 0x4), since the same listener object serves
				// for the binding's whole life.
				this.footerButton.setOnClickListener(clickListener);
			}
		}
		if ((dirtyFlags & 0x5L) != 0) {
			{
				ViewBindingUtils.setVisible(this.separator, isLoading);
			}
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		switch(localFieldId) {
			case 0:
				return onChangeIsPlaying((ObservableBoolean) observable, fieldId);
		}
		return false;
	}

	private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// mapBindings found three views; index 1 is the footer button handed to the base class.
		// The 1 passed up is the single observable slot, used for loading.
		super(bindingComponent, root, 1, (Button) bindings[1]);
		this.footerButton.setTag(null);
		controlsLayout = (LinearLayout) bindings[0];
		this.controlsLayout.setTag(null);
		this.separator = (View) bindings[2];
		this.separator.setTag(null);
		setRootTag(root);
		// Source id 1 is what ClickHandler passes back to onClick, which ignores it because this
		// binding has one clickable view.
		clickListener = new ClickHandler(this, 1);
		invalidateAll();
	}
}
