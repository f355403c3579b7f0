/*
 * Keeps a bookmark row's views in step with a BookmarkItem view model. setViewModel, changes to
 * the model's observable fields and invalidateAll each set bits in dirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits, re-reads only the model values
 * whose bits are set, and pushes them to the views. Every observable it reads is registered under
 * a fixed local id, so a later change returns through onFieldChange, sets the matching bit and
 * schedules another pass. Two click listeners call back into onClick, which forwards to whatever
 * model is current at click time.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.BookmarkItem;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class BookmarkItemBinding extends PlayerItemBinding implements ClickHandler.Listener {

private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Views in slots 13 and 14 are found by resource id rather than by binding tag; both slots go to
 * the superclass as its RelativeLayout and FrameLayout arguments.
 */
private static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(org.pritetix.ctvideo.R.id.item_bookmark_title_layout, 13);
sViewsWithIds.put(org.pritetix.ctvideo.R.id.item_bookmark_service_menu_layout, 14);
}
// views
private final LinearLayout rootLayout;
private final RelativeLayout serviceMenuLayout;
private final View titleLayout;
private final ImageView iconView;
private final ImageView logoView;
private final ImageView galleryIconView;
private final View.OnClickListener serviceMenuClickListener;
private final View.OnClickListener titleClickListener;
// variables
private long dirtyFlags = -1L;
public BookmarkItemBinding(DataBindingComponent bindingComponent, View root) {
// mapBindings fills a 15-slot view array from the layout's binding tags and the sViewsWithIds ids;
// slot 0 is the root LinearLayout.
this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
}
private BookmarkItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// The 5 is the number of observable slots, ids 0 to 4, that updateRegistration uses below; the
// remaining arguments are the views shared with the superclass, picked by array index.
super(bindingComponent, root, 5
, (View) bindings[11], (TextView) bindings[6]
, (ImageView) bindings[2], (ImageButton) bindings[9]
, (ImageView) bindings[7], (FrameLayout) bindings[14]
, (TextView) bindings[8], (RelativeLayout) bindings[13]
, (ImageView) bindings[10]
);
// Each tag is cleared once its view is held in a field, so the view no longer carries a binding
// marker.
this.mView.setTag(null);
this.mTitle.setTag(null);
this.mImage.setTag(null);
this.mPlayButton.setTag(null);
this.mCover.setTag(null);
this.mSubtitle.setTag(null);
this.mIcon.setTag(null);
this.rootLayout = (LinearLayout) bindings[0];
this.rootLayout.setTag(null);
this.serviceMenuLayout = (RelativeLayout) bindings[1];
this.serviceMenuLayout.setTag(null);
this.titleLayout = (View) bindings[12];
this.titleLayout.setTag(null);
this.iconView = (ImageView) bindings[3];
this.iconView.setTag(null);
this.logoView = (ImageView) bindings[4];
this.logoView.setTag(null);
this.galleryIconView = (ImageView) bindings[5];
this.galleryIconView.setTag(null);
// setRootTag attaches this binding to the root view so it can be looked up from that view.
setRootTag(root);
// listeners
this.serviceMenuClickListener = new ClickHandler(this, 1);
// Source id 2 is attached to mPlayButton and reaches onClick case 2, which calls showMenu with the
// clicked view.
this.titleClickListener = new ClickHandler(this, 2);
// Leaves only bit 0x20 set, and every mask in executeBindings includes 0x20, so the first pass
// binds every view and attaches both listeners.
invalidateAll();
}
/**
 * Local ids match the updateRegistration calls: 0 isSelectable, 1 bookmark, 2 isOffline, 3
 * isChecked, 4 the view model itself. Each handler sets one dirtyFlags bit (0x1, 0x2, 0x4, 0x8,
 * 0x10), and returning true tells the base class a rebind is needed.
 */
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
switch (localFieldId) {
case 0 :
return onChangeIsEnabled((ObservableBoolean) object, fieldId);
case 1 :
return onChangeBookmark((ObservableField<Bookmark>) object, fieldId);
case 2 :
return onChangeIsCompact((ObservableBoolean) object, fieldId);
case 3 :
return onChangeIsHidden((ObservableBoolean) object, fieldId);
case 4 :
return onChangeViewModel((BookmarkItem) object, fieldId);
}
// An unknown local id reports no change, so no rebind follows.
return false;
}
/**
 * Only field id 0 counts as a change. Bit 0x10 is part of every read mask, so it makes the next
 * pass re-read the whole model.
 */
private boolean onChangeViewModel(BookmarkItem ViewModel, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x10L;
}
return true;
}
return false;
}
/**
 * Bit 0x2 drives the title, image, subtitle, logo and the three type badges.
 */
private boolean onChangeBookmark(ObservableField<Bookmark> Bookmark, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x2L;
}
return true;
}
return false;
}
/**
 * Bit 0x1 drives only whether mIcon is gone.
 */
private boolean onChangeIsEnabled(ObservableBoolean IsEnabled, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x1L;
}
return true;
}
return false;
}
/**
 * Bit 0x4 drives the end padding of title and subtitle and the visibility of mCover.
 */
private boolean onChangeIsCompact(ObservableBoolean IsCompact, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x4L;
}
return true;
}
return false;
}
/**
 * Bit 0x8 drives the visibility of mView and titleLayout.
 */
private boolean onChangeIsHidden(ObservableBoolean IsHidden, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
dirtyFlags |= 0x8L;
}
return true;
}
return false;
}
/**
 * Registers the model under id 4 so its own change notices arrive through onFieldChange, marks
 * 0x10 and notifies property 6, the same id that setVariable accepts.
 */
public void setViewModel(BookmarkItem ViewModel) {
updateRegistration(4, ViewModel);
this.mViewModel = ViewModel;
synchronized(this) {
dirtyFlags |= 0x10L;
}
notifyPropertyChanged(6);
super.requestRebind();
}
@Override
protected void executeBindings() {
long dirtyFlags;
synchronized(this) {
// The flags are copied and reset under the lock, so a change arriving during this pass sets fresh
// bits and leads to another pass instead of being lost.
dirtyFlags = this.dirtyFlags;
this.dirtyFlags = 0L;
}
BookmarkItem viewModel = mViewModel;
float titlePadding = 0.0F;
boolean viewModelIsEnabledNot;
boolean viewModelBookmarkTitleIsNull;
boolean viewModelIsCompactGet;
boolean viewModelIsHiddenGet;
float subtitlePadding;
boolean viewModelBookmarkIsVideo;
boolean viewModelBookmarkIsPhotoGallery;
String viewModelBookmarkSubtitle;
String viewModelBookmarkImage;
int viewModelBookmarkLogoResGray;
boolean viewModelBookmarkIsAudio;
String viewModelBookmarkTitle;
// 0x3f is the union of all six bits; when none is set, every local takes its default from the
// final else branch.
if ((dirtyFlags & 0x3fL) != 0L) {
// 0x31 is isSelectable, model or full rebind.
if ((dirtyFlags & 0x31L) != 0L) {
ObservableBoolean viewModelIsEnabled;
if (viewModel != null) {
// read viewModel.isSelectable
viewModelIsEnabled = viewModel.isSelectable;
} else {
viewModelIsEnabled = null;
}
// Registering again on each pass moves the listener to whatever observable the current model
// holds; a null model registers null.
updateRegistration(0, viewModelIsEnabled);
// read !viewModel.isSelectable.get()
viewModelIsEnabledNot = !(viewModelIsEnabled != null ? viewModelIsEnabled.get() : false);
} else {
viewModelIsEnabledNot = false;
}
// 0x32 is bookmark, model or full rebind; the same mask later gates the title block.
long bookmarkDirtyFlags = dirtyFlags & 0x32L;
if (bookmarkDirtyFlags != 0L) {
ObservableField<Bookmark> viewModelBookmark;
if (viewModel != null) {
// read viewModel.bookmark
viewModelBookmark = viewModel.bookmark;
} else {
viewModelBookmark = null;
}
updateRegistration(1, viewModelBookmark);
Bookmark viewModelBookmarkGet;
if (viewModelBookmark != null) {
// read viewModel.bookmark.get()
viewModelBookmarkGet = viewModelBookmark.get();
} else {
viewModelBookmarkGet = null;
}
// With no bookmark every field falls back to null, 0 or false, which clears both texts and passes
// false for every badge.
if (viewModelBookmarkGet != null) {
viewModelBookmarkIsPhotoGallery = viewModelBookmarkGet.isPhotoGallery();
viewModelBookmarkSubtitle = viewModelBookmarkGet.getSubtitle();
viewModelBookmarkImage = viewModelBookmarkGet.getImage();
viewModelBookmarkLogoResGray = viewModelBookmarkGet.getLogoResGray();
viewModelBookmarkIsAudio = viewModelBookmarkGet.isAudio();
viewModelBookmarkTitle = viewModelBookmarkGet.getTitle();
viewModelBookmarkIsVideo = viewModelBookmarkGet.isVideo();
} else {
viewModelBookmarkIsVideo = false;
viewModelBookmarkIsPhotoGallery = false;
viewModelBookmarkSubtitle = null;
viewModelBookmarkImage = null;
viewModelBookmarkLogoResGray = 0;
viewModelBookmarkIsAudio = false;
viewModelBookmarkTitle = null;
}
viewModelBookmarkTitleIsNull = viewModelBookmarkTitle == null;
if (bookmarkDirtyFlags != 0L) {
// 0x800 marks a null title and 0x400 a non-null one; 0x400 later allows the isEmpty check.
if (viewModelBookmarkTitleIsNull) {
dirtyFlags |= 0x800L;
}
else {
dirtyFlags |= 0x400L;
}
}
} else {
viewModelBookmarkIsVideo = false;
viewModelBookmarkIsPhotoGallery = false;
viewModelBookmarkSubtitle = null;
viewModelBookmarkImage = null;
viewModelBookmarkLogoResGray = 0;
viewModelBookmarkIsAudio = false;
viewModelBookmarkTitle = null;
viewModelBookmarkTitleIsNull = false;
}
// 0x34 is isOffline, model or full rebind.
long compactDirtyFlags = dirtyFlags & 0x34L;
if (compactDirtyFlags != 0L) {
ObservableBoolean viewModelIsCompact;
if (viewModel != null) {
// read viewModel.isOffline
viewModelIsCompact = viewModel.isOffline;
} else {
viewModelIsCompact = null;
}
updateRegistration(2, viewModelIsCompact);
if (viewModelIsCompact != null) {
viewModelIsCompactGet = viewModelIsCompact.get();
} else {
viewModelIsCompactGet = false;
}
if (compactDirtyFlags != 0L) {
if (viewModelIsCompactGet) {
dirtyFlags |= 0x80L;
dirtyFlags |= 0x200L;
}
else {
dirtyFlags |= 0x40L;
dirtyFlags |= 0x100L;
}
}
// When isOffline is true, both end paddings use global_spacing_m; otherwise they use
// global_spacing_none. Each is read from its own view's Resources.
Resources titleResources = this.mTitle.getResources();
titlePadding = viewModelIsCompactGet ? titleResources.getDimension(org.pritetix.ctvideo.R.dimen.global_spacing_m)
: titleResources.getDimension(org.pritetix.ctvideo.R.dimen.global_spacing_none);
Resources subtitleResources = this.mSubtitle.getResources();
if (viewModelIsCompactGet) {
subtitlePadding = subtitleResources.getDimension(org.pritetix.ctvideo.R.dimen.global_spacing_m);
} else {
subtitlePadding = subtitleResources.getDimension(org.pritetix.ctvideo.R.dimen.global_spacing_none);
}
} else {
subtitlePadding = 0.0F;
viewModelIsCompactGet = false;
}
// 0x38 is isChecked, model or full rebind.
if ((dirtyFlags & 0x38L) != 0L) {
ObservableBoolean viewModelIsHidden;
if (viewModel != null) {
// read viewModel.isChecked
viewModelIsHidden = viewModel.isChecked;
} else {
viewModelIsHidden = null;
}
updateRegistration(3, viewModelIsHidden);
if (viewModelIsHidden != null) {
viewModelIsHiddenGet = viewModelIsHidden.get();
} else {
viewModelIsHiddenGet = false;
}
} else {
viewModelIsHiddenGet = false;
}
} else {
titlePadding = 0.0F;
subtitlePadding = 0.0F;
viewModelIsHiddenGet = false;
viewModelIsEnabledNot = false;
viewModelBookmarkSubtitle = null;
viewModelBookmarkIsVideo = false;
viewModelIsCompactGet = false;
viewModelBookmarkTitle = null;
viewModelBookmarkImage = null;
viewModelBookmarkTitleIsNull = false;
viewModelBookmarkIsPhotoGallery = false;
viewModelBookmarkLogoResGray = 0;
viewModelBookmarkIsAudio = false;
}
// read viewModel.bookmark.get().getTitle().isEmpty()
boolean viewModelBookmarkTitleIsEmpty = (0x400L & dirtyFlags) != 0L && viewModelBookmarkTitle != null ? viewModelBookmarkTitle.isEmpty() : false;
long titleDirtyFlags = 0x32L & dirtyFlags;
// Together with the null case, mTitle is gone for a null or empty title. Example: null gives true
// through titleIsNull, "" gives true through isEmpty, "News" gives false.
if (titleDirtyFlags != 0L) {
if (viewModelBookmarkTitleIsNull) {
viewModelBookmarkTitleIsEmpty = true;
}
} else {
viewModelBookmarkTitleIsEmpty = false;
}
if ((dirtyFlags & 0x38L) != 0L) {
// mView and titleLayout receive the same isChecked value, one through setInvisible and the other
// through setVisible.
ViewBindingUtils.setInvisible(this.mView, viewModelIsHiddenGet);
ViewBindingUtils.setVisible(this.titleLayout, viewModelIsHiddenGet);
}
if (titleDirtyFlags != 0L) {
ViewBindingUtils.setGone(this.mTitle, viewModelBookmarkTitleIsEmpty);
TextViewBindingAdapter.setText(this.mTitle, viewModelBookmarkTitle);
ViewBindingUtils.loadImage(this.mImage, viewModelBookmarkImage);
TextViewBindingAdapter.setText(this.mSubtitle, viewModelBookmarkSubtitle);
// The logo resource is 0 when there is no bookmark.
ViewBindingUtils.setImageResourceId(this.mIcon, viewModelBookmarkLogoResGray);
// The audio, video and gallery badges each follow their own flag, so any number of them can show
// at once.
ViewBindingUtils.setVisible(this.iconView, viewModelBookmarkIsAudio);
ViewBindingUtils.setVisible(this.logoView, viewModelBookmarkIsVideo);
ViewBindingUtils.setVisible(this.galleryIconView, viewModelBookmarkIsPhotoGallery);
}
if ((0x34L & dirtyFlags) != 0L) {
ViewBindingAdapter.setPaddingEnd(this.mTitle, titlePadding);
ViewBindingUtils.setVisible(this.mCover, viewModelIsCompactGet);
ViewBindingAdapter.setPaddingEnd(this.mSubtitle, subtitlePadding);
}
// Listeners are attached only on a full rebind. They read mViewModel when a click happens, so a
// new model needs no reattachment.
if ((0x20L & dirtyFlags) != 0L) {
this.mPlayButton.setOnClickListener(titleClickListener);
this.serviceMenuLayout.setOnClickListener(serviceMenuClickListener);
}
if ((dirtyFlags & 0x31L) != 0L) {
// Runs on any isSelectable or model change.
ViewBindingUtils.setGone(this.mIcon, viewModelIsEnabledNot);
}
}
// Listener Stub Implementations
@Override
public final void onClick(int sourceId, View callbackArg_0) {
// sourceId is the number given to the ClickHandler; with no model, a click does nothing.
switch(sourceId) {
case 1: {
BookmarkItem viewModel = mViewModel;
if (viewModel != null) {
viewModel.onItemClick();
}
break;
}
case 2: {
BookmarkItem viewModel = mViewModel;
if (viewModel != null) {
viewModel.showMenu(callbackArg_0);
}
break;
}
}
}
@Override
public boolean hasPendingBindings() {
synchronized(this) {
// Any set bit counts as pending, including one added by onFieldChange since the last pass.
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
setViewModel((BookmarkItem) variable);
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
// This is an assignment rather than an OR; earlier bits are dropped because 0x20 alone already
// matches every mask.
dirtyFlags = 0x20L;
}
requestRebind();
}
}
