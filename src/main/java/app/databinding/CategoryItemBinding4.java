/*
 * Binds a category row from a CategoryViewHolder: the name text, an image shown when the row is
 * selected, and a row click. The holder's category and selected observables are registered as ids
 * 0 and 1. Their changes and setViewModel set bits that executeBindings uses to refresh only the
 * name, only the image, or both. The full-rebind bit from invalidateAll refreshes both and also
 * attaches the click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.CategoryViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CategoryItemBinding4 extends MyNewsSectionHeaderBinding implements ClickHandler.Listener {

private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * No view is found by id; all four slots come from binding tags.
 */
private static final SparseIntArray sViewsWithIds = null;
// views
private final FrameLayout iconLayout;
private final RelativeLayout itemLayout;
private final TextView nameView;
private final View.OnClickListener itemClickListener;
// variables
private long dirtyFlags = -1L;
public CategoryItemBinding4(DataBindingComponent bindingComponent, View root) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
}
private CategoryItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// Two observable slots: 0 for category, 1 for selected.
super(bindingComponent, root, 2
, (ImageView) bindings[3]
);
this.imageView.setTag(null);
this.iconLayout = (FrameLayout) bindings[0];
this.iconLayout.setTag(null);
this.itemLayout = (RelativeLayout) bindings[1];
this.itemLayout.setTag(null);
this.nameView = (TextView) bindings[2];
this.nameView.setTag(null);
setRootTag(root);
// listeners
this.itemClickListener = new ClickHandler(this, 1);
invalidateAll();
}
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
// Local id 0 sets bit 0x1 and id 1 sets 0x2; any other id reports no change.
switch (localFieldId) {
case 0 :
return onChangeCategory((ObservableField<Category>) object, fieldId);
case 1 :
return onChangeIsEnabled((ObservableBoolean) object, fieldId);
}
return false;
}
private boolean onChangeCategory(ObservableField<Category> Category, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x1L;
}
return true;
}
return false;
}
private boolean onChangeIsEnabled(ObservableBoolean IsEnabled, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x2L;
}
return true;
}
return false;
}
@Override
public void setViewModel(CategoryViewHolder ViewModel) {
this.mViewModel = ViewModel;
synchronized(this) {
dirtyFlags |= 0x4L;
}
notifyPropertyChanged(6);
super.requestRebind();
}
@Override
protected void executeBindings() {
long dirtyFlags;
synchronized(this) {
dirtyFlags = this.dirtyFlags;
this.dirtyFlags = 0L;
}
CategoryViewHolder viewModel = mViewModel;
boolean viewModelIsEnabledGet = false;
ObservableBoolean viewModelIsEnabled = null;
String viewModelCategoryName = null;
// 0xd is category, model or full rebind; 0xe is selected, model or full rebind. Example: a change
// to selected sets only 0x2, which matches 0xe but not 0xd, so the name is not read again.
if ((dirtyFlags & 0xfL) != 0L) {
if ((dirtyFlags & 0xdL) != 0L) {
ObservableField<Category> viewModelCategory;
if(viewModel != null) {
// read viewModel.category
viewModelCategory = viewModel.category;
} else {
viewModelCategory = null;
}
updateRegistration(0, viewModelCategory);
Category viewModelCategoryGet;
if (viewModelCategory != null) {
// read viewModel.category.get()
viewModelCategoryGet = viewModelCategory.get();
} else {
viewModelCategoryGet = null;
}
if (viewModelCategoryGet != null) {
// read viewModel.category.get().getName()
viewModelCategoryName = viewModelCategoryGet.getName();
} else {
viewModelCategoryName = null;
}
} else {
viewModelCategoryName = null;
}
if ((dirtyFlags & 0xeL) != 0L) {
// With no holder, the observable stays null, null is registered, and the image gets false.
if(viewModel != null) {
// read viewModel.selected
viewModelIsEnabled = viewModel.selected;
}
updateRegistration(1, viewModelIsEnabled);
if (viewModelIsEnabled != null) {
// read viewModel.selected.get()
viewModelIsEnabledGet = viewModelIsEnabled.get();
}
}
}
if ((dirtyFlags & 0xeL) != 0L) {
// Shown only while selected.get() is true.
ViewBindingUtils.setVisible(this.imageView, viewModelIsEnabledGet);
}
if ((dirtyFlags & 0x8L) != 0L) {
// Attached only on a full rebind (0x8); the click reads mViewModel when it happens.
this.itemLayout.setOnClickListener(itemClickListener);
}
if ((dirtyFlags & 0xdL) != 0L) {
// The name is null when the holder, the field or the category is missing.
TextViewBindingAdapter.setText(this.nameView, viewModelCategoryName);
}
}
// Listener Stub Implementations
@Override
public final void onClick(int sourceId, View callbackArg_0) {
// sourceId is ignored because only one listener exists; a null holder makes the click do nothing.
CategoryViewHolder viewModel = mViewModel;
if (viewModel != null) {
viewModel.onClick();
}
}
@Override
public boolean hasPendingBindings() {
synchronized(this) {
if (dirtyFlags != 0) {
return true;
}
}
return false;
}
@Override
public boolean setVariable(int variableId, Object variable) {
boolean variableSet = true;
switch(variableId) {
case 6 :
setViewModel((CategoryViewHolder) variable);
break;
default:
variableSet = false;
break;
}
return variableSet;
}
@Override
public void invalidateAll() {
synchronized(this) {
// Assigning 0x8 drops earlier bits; 0x8 lies inside 0xd, 0xe and the listener mask.
dirtyFlags = 0x8L;
}
requestRebind();
}
}
