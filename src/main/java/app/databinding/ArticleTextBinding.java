/*
 * Binds the observable Spanned text of an HtmlViewHolder into a single TextView. setViewModel
 * marks bit 0x2, a change inside the holder's text field marks bit 0x1, and invalidateAll marks
 * bit 0x4; each of these requests a rebind. executeBindings then takes and clears the bits under
 * the lock, moves the observer to the current text field and pushes its value to the view.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed2.NativeArticleAdapter.HtmlViewHolder;

public class ArticleTextBinding extends ArticleTextBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long dirtyFlags = -1L;

  public ArticleTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ArticleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // mapBindings filled one slot, and slot 0 is the tagged TextView; the 1 passed here is the
    // number of observable local fields.
    super(bindingComponent, root, 1, (TextView) bindings[0]);
    this.textView.setTag(null);
    this.setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 6 is accepted; any other id returns false, so the caller knows this layout
    // has no such variable.
    if (6 == variableId) {
      setViewModel((HtmlViewHolder) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onTextChanged((ObservableField<Spanned>) object, fieldId);
    }
    return false;
  }

  private boolean onTextChanged(ObservableField<Spanned> field, int fieldId) {
    // Only field id 0, a change of the observable as a whole, dirties the text; other field ids
    // are ignored and return false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1;
      }
      return true;
    }

    return false;
  }

  @Override
  public void setViewModel(@Nullable HtmlViewHolder articleTextItem) {
    this.articleTextItem = articleTextItem;
    synchronized (this) {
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
      this.dirtyFlags = 0;
    }

    HtmlViewHolder item = this.articleTextItem;
    long flag = dirtyFlags & 0x7L;
    Spanned spannedText = null;
    if (flag != 0L) {
      ObservableField<Spanned> text = null;
      if (item != null) {
        text = item.text;
      }
      // Re-registering local field 0 moves the listener to the current holder's text field, or
      // drops it when text is null, so later set calls reach onTextChanged.
      updateRegistration(0, text);
      if (text != null) {
        spannedText = text.get();
      }
    }

    if (flag != 0L) {
      TextViewBindingAdapter.setText(this.textView, spannedText);
    }
  }
}
