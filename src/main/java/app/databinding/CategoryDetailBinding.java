/*
 * Shows a category icon and handles a button click for a ShowInfoAudioHolder view model.
 * setViewModel and changes to the holder's category field set bits in dirtyFlags. executeBindings
 * clears those bits, reloads the icon when any of them is set, and attaches the button listener
 * only on a full rebind. Clicks reach onClick, which forwards to the current holder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaPlayerAdapter;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class CategoryDetailBinding extends AudioShowInfoBinding implements ClickHandler.Listener {

private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
// txt_show_detail_title is found by id into slot 3 and goes to the superclass as its TextView.
sViewsWithIds.put(R.id.txt_show_detail_title, 3);
}
// views
private final FrameLayout iconLayout;
private final Button showButton;
private final View.OnClickListener showClickListener;
// variables
private long dirtyFlags = -1L;
public CategoryDetailBinding(DataBindingComponent bindingComponent, View root) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
}
private CategoryDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// The single observable slot, id 0, holds the holder's category field.
super(bindingComponent, root, 1
, (ImageView) bindings[1], (TextView) bindings[3]
);
this.imageView.setTag(null);
this.iconLayout = (FrameLayout) bindings[0];
this.iconLayout.setTag(null);
this.showButton = (Button) bindings[2];
this.showButton.setTag(null);
setRootTag(root);
// listeners
this.showClickListener = new ClickHandler(this, 1);
invalidateAll();
}
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
switch (localFieldId) {
case 0 :
return onChangeCategory((ObservableField<Category>) object, fieldId);
}
return false;
}
/**
 * Bit 0x1 marks the category field; setViewModel sets 0x2 and invalidateAll sets 0x4.
 */
private boolean onChangeCategory(ObservableField<Category> Category, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x1L;
}
return true;
}
return false;
}
@Override
public void setViewModel(MediaPlayerAdapter.ShowInfoAudioHolder ViewModel) {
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
MediaPlayerAdapter.ShowInfoAudioHolder viewModel = mViewModel;
// 0x7 covers all three bits, so any pending change reloads the icon.
long categoryDirtyFlags = dirtyFlags & 0x7L;
String viewModelCategoryIcon = null;
if (categoryDirtyFlags != 0L) {
ObservableField<Category> viewModelCategory;
if(viewModel != null) {
// read viewModel.category
viewModelCategory = viewModel.category;
} else {
viewModelCategory = null;
}
// Re-registering moves the listener to the current holder's field, or clears it when the holder is
// null.
updateRegistration(0, viewModelCategory);
Category viewModelCategoryGet;
if (viewModelCategory != null) {
// read viewModel.category.get()
viewModelCategoryGet = viewModelCategory.get();
} else {
viewModelCategoryGet = null;
}
// A null holder, field or category leaves the icon null, and that null is still passed to
// loadImage.
if (viewModelCategoryGet != null) {
// read viewModel.category.get().getIcon()
viewModelCategoryIcon = viewModelCategoryGet.getIcon();
}
}
if (categoryDirtyFlags != 0L) {
ViewBindingUtils.loadImage(this.imageView, viewModelCategoryIcon);
}
if ((dirtyFlags & 0x4L) != 0L) {
// Attached only on a full rebind; the listener reads mViewModel at click time.
this.showButton.setOnClickListener(showClickListener);
}
}
// Listener Stub Implementations
@Override
public final void onClick(int sourceId, View callbackArg_0) {
// sourceId is ignored; a null holder makes the click do nothing.
MediaPlayerAdapter.ShowInfoAudioHolder viewModel = mViewModel;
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
setViewModel((MediaPlayerAdapter.ShowInfoAudioHolder) variable);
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
// This assignment drops earlier bits, since 0x4 already falls inside every mask.
dirtyFlags = 0x4L;
}
requestRebind();
}
}
