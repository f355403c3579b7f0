/*
 * Binds a live-widget row: a RecyclerView whose adapter comes from the holder's observable adapter
 * field, and a spacer hidden when DeviceInfo.isTablet() returns true. setWidget stores the holder
 * and schedules a rebind, and a change to the registered adapter field reaches onFieldChange and
 * marks it dirty. Bits are 0x1 adapter field changed, 0x2 holder replaced and 0x4 full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.livewidget.LiveWidgetAdapter;
import app.ui.livewidget.LiveWidgetViewHolder;

import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;

public class ArticleListBindingImpl extends ItemLiveWidgetBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final LinearLayout mRoot;
	@NonNull
	private final View mSpacer;

	public ArticleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	// fieldId 0 means any property of the observable changed
	private boolean onChangeAdapter(ObservableField<LiveWidgetAdapter> adapter, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	@Override
	public void setWidget(@Nullable LiveWidgetViewHolder Widget) {
		this.viewModel = Widget;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		LiveWidgetViewHolder viewModel = this.viewModel;
		// 0x7 combines all three bits, so the adapter is re-read on any of them; for example
		// setWidget sets 0x2, and 0x2 & 0x7 is non-zero.
		long adapterFlags = dirtyFlags & 0x7L;
		LiveWidgetAdapter viewModelAdapterGet = null;

		if (adapterFlags != 0) {
			ObservableField<LiveWidgetAdapter> viewModelAdapter;
			if (viewModel != null) {
				viewModelAdapter = viewModel.adapter;
			} else {
				viewModelAdapter = null;
			}
			// Registers on slot 0, the only slot onFieldChange handles; with no holder it passes
			// null, and the adapter handed to the list below stays null.
			updateRegistration(0, viewModelAdapter);
			if (viewModelAdapter != null) {
				viewModelAdapterGet = viewModelAdapter.get();
			}
		}
		if (adapterFlags != 0) {
			ViewBindingUtils.setAdapter(this.recyclerView, viewModelAdapterGet);
		}
		// The spacer is evaluated only on a full invalidate, so it reflects DeviceInfo.isTablet()
		// at that time and is not touched by later holder changes.
		if ((dirtyFlags & 0x4L) != 0) {
			ViewBindingUtils.setVisible(this.mSpacer, !DeviceInfo.isTablet());
		}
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
	public void invalidateAll() {
		synchronized (this) {
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	private ArticleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// One observable slot, matching the single adapter registration.
		super(bindingComponent, root, 1
			, (RecyclerView) bindings[1]
			);
		this.recyclerView.setTag(null);
		this.mRoot = (LinearLayout) bindings[0];
		this.mRoot.setTag(null);
		this.mSpacer = (View) bindings[2];
		this.mSpacer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Any slot other than 0 is ignored and returns false, so no rebind follows.
		if (localFieldId != 0) {
			return false;
		}
		return onChangeAdapter((ObservableField<LiveWidgetAdapter>) object, fieldId);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only id 6 sets the holder; other ids return false.
		if (6 == variableId) {
			setWidget((LiveWidgetViewHolder) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
}
