/*
 * Binds a layout whose root is a ConstraintLayout holding a PlayerView, and which has no binding
 * expressions. The constructor maps the view tree once, stores the player and the root, then
 * invalidates. Later rebinds only reset the dirty flags, so the stored AudioViewHolder never
 * reaches any view from here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;

public class ArticleDetailMediaBindingImpl extends ItemArticleDetailMediaAudioBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// The player is found by its id and placed in slot 1; slot 0 is the root, which is why
		// mapBindings is asked for 2 slots.
		sViewsWithIds.put(R.id.article_detail_media_player, 1);
	}
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final ConstraintLayout mRoot;

	public ArticleDetailMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private ArticleDetailMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		super(bindingComponent, root, 0
			, (PlayerView) bindings[1]
			);
		this.mRoot = (ConstraintLayout) bindings[0];
		this.mRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
				// 0x2 is the only flag this class sets, and it stays pending until executeBindings
				// clears it to 0.
				mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (6 == variableId) {
			setItem((NativeArticleAdapter.AudioViewHolder) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setItem(@Nullable NativeArticleAdapter.AudioViewHolder Item) {
		this.viewModel = Item;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
