/*
 * Binds an Author and a showBio flag onto the author card. Each setter records its input as a bit
 * in dirtyFlags and requests a rebind. executeBindings() later takes and clears those bits under
 * the lock and updates only the views that depend on them. Bit 1 marks the author, bit 2 showBio
 * and bit 4 a full refresh from invalidateAll(). The author views use mask 5 and the divider uses
 * mask 6, so a full refresh updates both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.Author;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds an Author and a showBio flag. Neither is observable, so only the two setters mark this
 * binding dirty, and onFieldChange() never asks for a rebind.
 */
public class ArticleAuthorBinding2 extends ArticleAuthorBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds = null;
   private final LinearLayout container;
   private long dirtyFlags;
   private final View divider;
   private final LinearLayout socialLayout;

   public ArticleAuthorBinding2(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills a seven-slot array for the root layout. Slots 0, 5 and 6 become the
      // container, social layout and divider here, and slots 1 to 4 go to the superclass.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
   }

   private ArticleAuthorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[2], (CardView)bindings[1]);
      // All bits are set while the views are tagged. invalidateAll() at the end then replaces them
      // with 4, which both masks in executeBindings() include.
      this.dirtyFlags = -1L;
      this.nameText.setTag((Object)null);
      this.roleText.setTag((Object)null);
      this.bioText.setTag((Object)null);
      this.container = (LinearLayout)bindings[0];
      this.container.setTag((Object)null);
      this.socialLayout = (LinearLayout)bindings[5];
      this.socialLayout.setTag((Object)null);
      this.divider = (View)bindings[6];
      this.divider.setTag((Object)null);
      this.cardView.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Variable id 2 is the author and 4 is showBio. A value of the wrong type fails with
      // ClassCastException, and any other id returns false so the caller sees it was not handled.
      if(2 == variableId) {
         this.setAuthor((Author)value);
      } else {
         if(4 != variableId) {
            return false;
         }

         this.setShowBio((Boolean)value);
      }

      return true;
   }

   @Override
   public void setAuthor(Author author) {
      this.author = author;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   @Override
   public void setShowBio(Boolean showBio) {
      this.showBio = showBio;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(4);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      Author author = this.author;
      Boolean showBio = this.showBio;
      // Mask 5 picks up a new author (bit 1) or a full refresh (bit 4). For example, after only
      // setShowBio() the flags are 2, so 5 & 2 is 0 and the author views keep their old values.
      long authorFlags = 5L & flags;
      String email = null;
      boolean dividerGone = false;
      String name;
      boolean hasAvatar;
      boolean hasDescription;
      boolean hasSocial;
      boolean hasEmail;
      // With no author every flag stays false and the name and email null, so binding a null
      // author clears both texts and hides the bio, email, social row and card.
      if(authorFlags != 0L && author != null) {
         email = author.getEmail();
         name = author.getName();
         hasAvatar = author.hasAvatar();
         hasDescription = author.hasDescription();
         hasSocial = author.hasSocial();
         hasEmail = author.hasEmail();
      } else {
         name = null;
         hasEmail = false;
         hasAvatar = false;
         hasDescription = false;
         hasSocial = false;
      }
      long showBioFlags = flags & 6L;
      if(showBioFlags != 0L) {
         // safeUnbox turns a null showBio into false, so the divider is only passed true when
         // showBio is true.
         dividerGone = ViewDataBinding.safeUnbox(showBio);
      }
      if(authorFlags != 0L) {
         ViewBindingUtils.setVisible(this.bioText, hasDescription);
         // The role text view shows the author's email and its visibility follows hasEmail().
         TextViewBindingAdapter.setText(this.roleText, email);
         ViewBindingUtils.setVisible(this.roleText, hasEmail);
         TextViewBindingAdapter.setText(this.nameText, name);
         ViewBindingUtils.setVisible(this.socialLayout, hasSocial);
         ViewBindingUtils.setVisible(this.cardView, hasAvatar);
      }
      if(showBioFlags != 0L) {
         ViewBindingUtils.setGone(this.divider, dividerGone);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 4 alone refreshes every view because it falls inside both masks 5 and 6. Replacing
         // pending bits 1 or 2 loses nothing, since bit 4 covers both of their masks.
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }
}
