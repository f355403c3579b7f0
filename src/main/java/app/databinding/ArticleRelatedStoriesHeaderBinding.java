package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

/**
 * The Class ArticleRelatedStoriesHeaderBinding.
 */
public class ArticleRelatedStoriesHeaderBinding extends RelatedStoriesHeaderBinding {
  
  /** The Constant sIncludes. */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /** The Constant sViewsWithIds. */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Maps the header view's id to slot 1 of the bindings array, which the private constructor
   * passes on to the superclass as its TextView.
   */
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.article_detail_related_stories_header, 1);
  }
  
  /** The m root. */
  @NonNull
  private final LinearLayout mRoot;
  /**
   * -1 sets every bit, so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  
  /**
   * Instantiates a new article related stories header binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public ArticleRelatedStoriesHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root)
  {
    // 2 is the bindings array size: slot 0 is the root LinearLayout and slot 1 is the header
    // TextView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#executeBindings()
   */
  @Override
  protected void executeBindings()
  {
    // This layout has no variables or expressions, so executing bindings only clears the pending
    // flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#invalidateAll()
   */
  @Override
  public void invalidateAll()
  {
    synchronized(this) {
      // Any nonzero value marks a pending pass, so the single bit 1 is enough.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
   */
  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
  {
    switch (localFieldId) {
    }
    return false;
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
   */
  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)
  {
    boolean variableSet = true;
    return variableSet;
  }
  
  /**
   * Instantiates a new article related stories header binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private ArticleRelatedStoriesHeaderBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings)
  {
    // A local field count of 0 means nothing observable is ever registered, which matches the
    // empty onFieldChange switch.
    super(bindingComponent, root, 0, (TextView)bindings[1]);
    this.mRoot = (LinearLayout)bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mRoot.setTag(null);
    setRootTag(root);
    // Invalidate all
    invalidateAll();
  }
  
}
