/*
 * Binds an Author and a showBio flag onto an author card: the name, the email, the description,
 * social and avatar visibility, and the divider's selected state. Each setter stores its value in
 * the base class, sets a dirty bit under the lock and requests a rebind. executeBindings then
 * takes and clears the bits and updates only the views those bits cover. Neither variable is
 * registered as an observable, so changes inside an Author reach the views only through another
 * setAuthor call or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.model.entity.Author;
import org.pritetix.utils.ViewBindingUtils;

public class AuthorItemBinding extends ArticleAuthorBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final View mDivider;
  private final LinearLayout mLayoutEmail;
  private final LinearLayout mLayoutSocial;
  /**
   * Dirty bits: 1 is author, 2 is showBio and 4 is a full refresh. The constructor replaces the -1
   * start value with 4 through invalidateAll.
   */
  private long mDirtyFlags = -1;

  public AuthorItemBinding(DataBindingComponent bindingComponent, View v)
  {
    this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 7, sIncludes, sViewsWithIds));
  }

  private AuthorItemBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
    super(bindingComponent, v, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (CardView) bindings[1]);
    nameText.setTag(null);
    roleText.setTag(null);
    bioText.setTag(null);
    mLayoutEmail = (LinearLayout) bindings[0];
    mLayoutEmail.setTag(null);
    mLayoutSocial = (LinearLayout) bindings[5];
    mLayoutSocial.setTag(null);
    mDivider = (View) bindings[6];
    mDivider.setTag(null);
    cardView.setTag(null);
    setRootTag(v);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int i, Object obj) {
    if(2 == i) {
      setAuthor((Author)obj);
      return true;
    }
    if(4 == i) {
      setShowBio((Boolean)obj);
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int i, Object obj, int j) {
    // No observable slots are registered, so no field change can mark anything dirty.
    return false;
  }

  @Override
  public void setAuthor(Author author) {
    super.author = author;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setShowBio(Boolean showBio) {
    super.showBio = showBio;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }


  @Override
  protected void executeBindings() {
    long l;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter that runs during this pass sets a bit for
      // the next pass instead of being lost.
      l = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Author author = super.author;
    boolean dividerSelected = false;
    Boolean showBioValue = super.showBio;
    String email = null;
    String name = null;
    boolean hasAvatar = false;
    boolean hasDescription = false;
    boolean hasSocial = false;
    boolean hasEmail = false;
    // Mask 5 is author or full refresh. With a null author every value stays null or false, so
    // both texts clear and every setVisible call gets false.
    if((5L & l) != 0L && author != null) {
      email = author.getEmail();
      name = author.getName();
      hasAvatar = author.hasAvatar();
      hasDescription = author.hasDescription();
      hasSocial = author.hasSocial();
      hasEmail = author.hasEmail();
    }
    // Mask 6 is showBio or full refresh, and safeUnbox turns a null Boolean into false. showBio
    // drives only the divider's selected state; bioText visibility comes from the author.
    if((6L & l) != 0L)
      dividerSelected = safeUnbox(showBioValue);
    if((5L & l) != 0L) {
      ViewBindingUtils.setVisible(bioText, hasDescription);
      // roleText shows the email address and is visible only when the author has one.
      TextViewBindingAdapter.setText(roleText, email);
      ViewBindingUtils.setVisible(roleText, hasEmail);
      TextViewBindingAdapter.setText(nameText, name);
      ViewBindingUtils.setVisible(mLayoutSocial, hasSocial);
      ViewBindingUtils.setVisible(cardView, hasAvatar);
    }
    if((6L & l) != 0L)
      mDivider.setSelected(dividerSelected);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 4 lies inside both mask 5 and mask 6, so a full refresh updates every view.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }
}
