/*
 * Binds a selection screen: a RecyclerView filled from the view model's observable item list and
 * item binding, and a button whose enabled state follows an observable boolean and whose click
 * confirms the selection. setViewModel stores the model and schedules a rebind. executeBindings
 * registers both observables, so a list or flag change marks its own bit and rebinds only the
 * views that depend on it. Bits are 0x1 items, 0x2 showSelected, 0x4 model replaced and 0x8 full
 * invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.items.ServiceItem;
import app.tv2.ServiceSelectionViewModel;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import callback.ClickHandler;

public class SelectLanguageBindingImpl2 extends FragmentMediaListBinding implements ClickHandler.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// These three views are looked up by id into slots 3, 4 and 5; slots 0, 1 and 2 are the
		// stateful layout, list and button passed to the superclass.
		sViewsWithIds.put(R.id.shadow_top, 3);
		sViewsWithIds.put(R.id.shadow_bottom, 4);
		sViewsWithIds.put(R.id.fragment_select_language_next_wrapper, 5);
	}

	private final View.OnClickListener mClickCallback;
	private long mDirtyFlags = -1L;

	public SelectLanguageBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	// fieldId 0 means any property of the observable changed
	private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeItems(ObservableList<ServiceItem> items, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeItems((ObservableList<ServiceItem>) object, fieldId);
			case 1 :
				return onChangeEnabled((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	public void setViewModel(@Nullable ServiceSelectionViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(6);
		// 0x4 is in both the list mask 0xd and the button mask 0xe, so a new model rebinds both.
		super.requestRebind();
	}

	@Override
	public final void onClick(int callbackId, View view) {
		// viewModel.onNextClick
		ServiceSelectionViewModel viewModel = this.viewModel;
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			viewModel.confirmService();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ServiceSelectionViewModel viewModel = this.viewModel;
		boolean viewModelNextEnabledGet = false;
		ObservableBoolean viewModelNextEnabled = null;
		OnItemBind<ServiceItem> viewModelItemList = null;
		ObservableList<ServiceItem> viewModelItems;

		if ((dirtyFlags & 0xfL) != 0) {
			// 0xd is items 0x1 plus model 0x4 plus invalidate 0x8; the list and its item binding
			// are read together because the adapter call needs both.
			if ((dirtyFlags & 0xdL) != 0) {
				if (viewModel != null) {
					viewModelItems = viewModel.items;
					viewModelItemList = viewModel.itemBinding;
				} else {
					viewModelItems = null;
					viewModelItemList = null;
				}
				// Slot 0 tracks the list itself; passing null when there is no model leaves slot 0
				// without a listener.
				updateRegistration(0, viewModelItems);
			} else {
				viewModelItems = null;
				viewModelItemList = null;
			}
			if ((dirtyFlags & 0xeL) != 0) {
				if (viewModel != null) {
					viewModelNextEnabled = viewModel.showSelected;
				}
				// With no model, slot 1 is registered with null and the button ends up disabled,
				// because the flag defaults to false.
				updateRegistration(1, viewModelNextEnabled);
				if (viewModelNextEnabled != null) {
					viewModelNextEnabledGet = viewModelNextEnabled.get();
				}
			}
		} else {
			viewModelItems = null;
		}
		if ((dirtyFlags & 0xeL) != 0) {
			this.retryButton.setEnabled(viewModelNextEnabledGet);
		}
		if ((dirtyFlags & 0x8L) != 0) {
			// The click listener is attached only on a full invalidate, which the constructor
			// triggers.
			this.retryButton.setOnClickListener(mClickCallback);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			// A null model passes a null list and a null item binding through toItemBinding.
			BindingRecyclerViewAdapters.setAdapter(this.itemList, BindingCollectionAdapters.toItemBinding(viewModelItemList), viewModelItems, null, null, null, null);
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
			// 0x8 lies inside every mask above, so a full invalidate rebinds the list, the button
			// state and its listener.
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	private SelectLanguageBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Two observable slots, items and showSelected; the view arguments come from slots 2, 5,
		// 1, 4, 3 and 0 in that order.
		super(bindingComponent, root, 2, (Button) bindings[2], (RelativeLayout) bindings[5], (RecyclerView) bindings[1],
				(View) bindings[4], (View) bindings[3], (SimpleStatefulLayout) bindings[0]);
		this.retryButton.setTag(null);
		this.itemList.setTag(null);
		this.statefulLayout.setTag(null);
		setRootTag(root);
		mClickCallback = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet;
		if (6 == variableId) {
			setViewModel((ServiceSelectionViewModel) variable);
			variableSet = true;
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
