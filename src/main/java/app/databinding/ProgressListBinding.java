/*
 * Binds an ArticleListPresenter to a SimpleStatefulLayout that holds a SwipeRefreshLayout and a
 * RecyclerView. Three observable fields of the presenter, articles, useGrid and loading, use local
 * slots 0 to 2 and dirty bits 1, 2 and 4; bit 8 marks a new presenter and bit 16 a full
 * invalidation. executeBindings snapshots and clears the bits and re-reads only the fields whose
 * mask matched. It then sets the adapter, the refreshing state and the stateful layout's progress
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed2.ArticleAdapter2;
import app.presenter.ArticleListPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class ProgressListBinding extends RefreshableListBinding4 {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * With no id table, all three views are found by their binding tags.
	 */
	private static final SparseIntArray sViewsWithIds = null;
	private long mDirtyFlags = -1L;

	public ProgressListBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
	}

	/**
	 * Slot 0, which is the presenter's articles field; sets bit 1.
	 */
	private boolean onChangeViewModelItems(ObservableField<ArticleAdapter2> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (ProgressListBinding.this) {
					mDirtyFlags |= 1L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 2, which is the presenter's loading field; sets bit 4.
	 */
	private boolean onChangeViewModelRefreshing(ObservableField<Boolean> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (ProgressListBinding.this) {
					mDirtyFlags |= 4L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 1, which is the presenter's useGrid field; sets bit 2.
	 */
	private boolean onChangeViewModelUseGrid(ObservableField<Boolean> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (ProgressListBinding.this) {
					mDirtyFlags |= 2L;
				}

				return true;
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelItems((ObservableField<ArticleAdapter2>) object, fieldId);
			case 1:
				return onChangeViewModelUseGrid((ObservableField<Boolean>) object, fieldId);
			case 2:
				return onChangeViewModelRefreshing((ObservableField<Boolean>) object, fieldId);
		}

		return false;
	}

	public void setViewModel(ArticleListPresenter viewmodel) {
		// Marks bit 8, which every mask includes, so all three fields are re-read from the new
		// presenter.
		viewModel = viewmodel;
		synchronized (ProgressListBinding.this) {
			mDirtyFlags |= 8L;
		}

		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		int progressLayout = 0;
		boolean refreshing = false;
		ArticleAdapter2 adapter = null;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}

		ArticleListPresenter viewModel = this.viewModel;

		// Each block tests its own bit plus 0x18. For example, a loading change leaves dirtyFlags
		// at 4, so only the 0x1c blocks run and the adapter and progress view are untouched.
		if (((dirtyFlags & 0x1fL) != 0L)) {
			ObservableField<ArticleAdapter2> items = null;

			if ((viewModel != null)) {
				items = viewModel.articles;
			}

			if (((dirtyFlags & 0x19L) != 0L)) {
				updateRegistration(0, items);

				if ((items != null)) {
					adapter = items.get();
				}
			}

			// The field reference is looked up on any change but registered only when its own mask
			// matches.
			ObservableField<Boolean> useGrid = null;

			if ((viewModel != null)) {
				useGrid = viewModel.useGrid;
			}

			if (((dirtyFlags & 0x1aL) != 0L)) {
				updateRegistration(1, useGrid);
				// A null field or null value unboxes to false, which selects
				// progress_layout_my_news.
				boolean aBoolean1 = ViewDataBinding.safeUnbox(
						useGrid != null ? useGrid.get() : null);
				if (((dirtyFlags & 0x1aL) != 0L)) {
					dirtyFlags |= aBoolean1 ? 0x40L : 0x20L;
				}

				if (aBoolean1) {
					progressLayout = R.layout.progress_layout;
				} else {
					progressLayout = R.layout.progress_layout_my_news;
				}

			}

			ObservableField<Boolean> loading = null;

			if ((viewModel != null)) {
				loading = viewModel.loading;
			}

			if (((dirtyFlags & 0x1cL) != 0L)) {
				updateRegistration(2, loading);
				// A null loading field or null value unboxes to false.
				refreshing = ViewDataBinding.safeUnbox(loading != null ? loading.get() : null);
			}

		}

		if (((dirtyFlags & 0x19L) != 0L)) {
			ViewBindingUtils.setAdapter(recyclerView, adapter);
		}


		if (((dirtyFlags & 0x1cL) != 0L)) {
			ViewBindingUtils.setRefreshing(swipeRefresh, refreshing);
		}

		if (((dirtyFlags & 0x1aL) != 0L)) {
			// progressLayout is a layout resource id, not a view.
			ViewBindingUtils.setProgressView(statefulLayout, progressLayout);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if ((mDirtyFlags != (0L))) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 16 alone is enough, because every mask in executeBindings includes it.
			mDirtyFlags = 16L;
		}

		requestRebind();
	}

	private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 3 is the number of observable slots used by onFieldChange.
		super(bindingComponent, root, 3
				, (RecyclerView) bindings[2]
				, (SwipeRefreshLayout) bindings[1]
				, (SimpleStatefulLayout) bindings[0]);
		recyclerView.setTag(null);
		swipeRefresh.setTag(null);
		statefulLayout.setTag(null);
		setRootTag(root);
		// The first full bind is scheduled once the view tags are cleared and the root tag is set.
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 6 is accepted; any other id returns false.
		boolean variableSet = true;
		switch (variableId) {
			case 6:
				setViewModel((ArticleListPresenter) variable);
				break;
			default:
				variableSet = false;
		}

		return variableSet;
	}
}
