/*
 * Binds an ArticleDetail to the text views of a header layout and tracks pending work in a dirty
 * bit mask. Setting the article or calling invalidateAll marks bits and requests a rebind.
 * executeBindings later takes and clears the mask under the instance lock, reads the article's
 * getters once, and pushes the values into the views. Bit 0x1 stands for the article variable and
 * bit 0x2 for a full refresh. The initial mask of -1 sets every bit, so hasPendingBindings reports
 * true until the first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.utils.ViewBindingUtils;

public class ArticleHeaderBindingImpl extends ArticleDetailHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final LinearLayout mboundView0;
  // one bit per binding expression that still has to be re-evaluated
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ArticleHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 6 is the size of the bindings array that the private constructor indexes, slots 0
    // through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ArticleHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing inside the article is observed. onFieldChange
    // therefore always returns false, and the views only refresh when an article is set again or
    // invalidateAll runs.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (org.pritetix.misc.RelativeTimeTextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Each view's tag is cleared once the view has been captured from the bindings array.
    this.titleText.setTag(null);
    this.authorText.setTag(null);
    this.subtitleText.setTag(null);
    this.publishedText.setTag(null);
    this.categoryText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass, which runs even before any article is set: the texts become null, the
    // caption view is hidden and the time is 0.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the mask under the same lock that setArticle, invalidateAll and executeBindings use to
    // write it.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is accepted; any other id returns false and the variable is ignored.
    if (1 == variableId) {
      setArticle((org.pritetix.model.entity.ArticleDetail) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setArticle(org.pritetix.model.entity.ArticleDetail Article) {
    this.mArticle = Article;
    synchronized (this) {
      // OR keeps any bits still pending from earlier changes that no pass has handled yet.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment replaces the whole mask with 0x2. This loses nothing, because 0x2 falls inside
      // the 0x3 test in executeBindings and every view is rewritten anyway.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The snapshot and the reset happen together. A change that arrives during the pass sets a
    // fresh bit and leads to another pass, so it is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    java.lang.String articleAuthorNames = null;
    org.pritetix.model.entity.ArticleDetail article = this.mArticle;
    java.util.Date articlePubDate = null;
    java.lang.String articleImageCaption = null;
    java.lang.String articleTitle = null;
    long articlePubDatePublicVoidSetTimeLongJavaLangObjectNullCommonsVoidSetTimeLongLongArticlePubDateLongJavaLangObjectNullCommonsLongLongTimeLong = 0;
    boolean articleImageCaptionIsEmpty = false;
    java.lang.String articleCategoryTitle = null;

    // The test 0x3 passes on either bit. With a null article every value stays null, so the
    // caption counts as empty and the time is 0.
    if ((0x3L & dirtyFlags) != 0) {
      // The getters are read once into locals, so each value is taken from the same article
      // reference captured above.
      if (article != null) {
        // read article.getAuthorNames()
        articleAuthorNames = article.getAuthorNames();
        // read article.getImageCaption()
        articleImageCaption = article.getImageCaption();
        // read article.getTitle()
        articleTitle = article.getTitle();
        // read article.getCategoryTitle()
        articleCategoryTitle = article.getCategoryTitle();
        // read article.getPubDate()
        articlePubDate = article.getPubDate();
      }


      // read TextUtils.isEmpty(articleImageCaption)
      articleImageCaptionIsEmpty = android.text.TextUtils.isEmpty(articleImageCaption);
      // read (article.getPubDate() != null) ? (article.getPubDate().getTime()) : (0L)
      articlePubDatePublicVoidSetTimeLongJavaLangObjectNullCommonsVoidSetTimeLongLongArticlePubDateLongJavaLangObjectNullCommonsLongLongTimeLong = (articlePubDate != null) ? (articlePubDate.getTime()) : (0L);
    }
    // Both this test and the one above use 0x3, so whenever values are computed, all of the views
    // are written.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, articleAuthorNames);
      TextViewBindingAdapter.setText(this.authorText, articleCategoryTitle);
      TextViewBindingAdapter.setText(this.subtitleText, articleImageCaption);
      // TextUtils.isEmpty is true for both null and "", so the subtitle view is hidden when there
      // is no caption at all as well as when the caption is blank.
      ViewBindingUtils.setGone(this.subtitleText, articleImageCaptionIsEmpty);
      // A missing pubDate reaches setRelativeTime as 0L. For example, an article whose
      // getPubDate() returns null yields 0, not an exception.
      ViewBindingUtils.setRelativeTime(this.publishedText, articlePubDatePublicVoidSetTimeLongJavaLangObjectNullCommonsVoidSetTimeLongLongArticlePubDateLongJavaLangObjectNullCommonsLongLongTimeLong);
      TextViewBindingAdapter.setText(this.categoryText, articleTitle);
    }
  }
}
