/*
 * Shows a section header's title string in a TextView. setViewModel and changes to the holder's
 * title field set bits in dirtyFlags. When any bit is set, executeBindings clears the bits,
 * registers the title field again and pushes its current value, or null when the holder or field
 * is missing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.feed2.SelectCategoriesAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SimpleTextBinding extends SelectCategoriesHeaderBinding {

private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds = null;
// views
private final LinearLayout rootLayout;
private final TextView textView;
// variables
private long dirtyFlags = -1L;
public SimpleTextBinding(DataBindingComponent bindingComponent, View root) {
// Two slots, both from binding tags: 0 is the root layout and 1 is the text view.
this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
}
private SimpleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// One observable slot, id 0, holds the title field.
super(bindingComponent, root, 1
);
this.rootLayout = (LinearLayout) bindings[0];
this.rootLayout.setTag(null);
this.textView = (TextView) bindings[1];
this.textView.setTag(null);
setRootTag(root);
invalidateAll();
}
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
switch (localFieldId) {
case 0 :
return onChangeText((ObservableField<String>) object, fieldId);
}
return false;
}
/**
 * Bit 0x1 marks the title field; setViewModel sets 0x2 and invalidateAll sets 0x4.
 */
private boolean onChangeText(ObservableField<String> Text, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x1L;
}
return true;
}
return false;
}
@Override
public void setViewModel(SelectCategoriesAdapter.SectionHeaderViewHolder ViewModel) {
// The holder itself is not registered, so only its title field is observed for changes.
this.mViewModel = ViewModel;
synchronized(this) {
dirtyFlags |= 0x2L;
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
SelectCategoriesAdapter.SectionHeaderViewHolder viewModel = mViewModel;
// 0x7 covers all three bits, so any pending change refreshes the text.
long textDirtyFlags = dirtyFlags & 0x7L;
String viewModelTextString = null;
if (textDirtyFlags != 0L) {
ObservableField<String> viewModelText;
if(viewModel != null) {
// read viewModel.text
viewModelText = viewModel.title;
} else {
viewModelText = null;
}
// Re-registering moves the listener to the current holder's field; a null holder registers null.
updateRegistration(0, viewModelText);
if (viewModelText != null) {
// read viewModel.text.get()
viewModelTextString = viewModelText.get();
}
}
if (textDirtyFlags != 0L) {
TextViewBindingAdapter.setText(this.textView, viewModelTextString);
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
setViewModel((SelectCategoriesAdapter.SectionHeaderViewHolder) variable);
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
// This assignment drops earlier bits, since 0x4 alone already falls inside 0x7.
dirtyFlags = 0x4L;
}
requestRebind();
}
}
