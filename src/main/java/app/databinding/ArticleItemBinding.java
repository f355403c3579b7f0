/*
 * Keeps the views of a news item layout in step with an ArticleViewHolder through androidx data
 * binding. The constructor unpacks the inflated views, creates two click callbacks and marks
 * everything stale. setViewModel and the observable callbacks OR bits into mDirtyFlags.
 * executeBindings later takes and clears those bits, re-reads only the matching view model values
 * and pushes them into the views. Five observables (article, count, download, bookmark, selected)
 * are watched under local ids 0 to 4, and clicks come back through onClick to whichever view model
 * is current.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import java.util.Date;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.compat.ResourceDrawables;
import app.items.ArticleViewHolder;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.ViewBindingUtils;

public class ArticleItemBinding extends ItemMyNewsBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Index 10 is filled by looking up this view id and is the highest index, which is why the
    // public constructor asks mapBindings for 11 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.item_my_news_shadow_top_background, 10);
  }


  // views
  private final FrameLayout mboundView0;
  private final PercentRelativeLayout mboundView1;
  private final ImageView mThumbnailFg;
  private final ImageView mVideoIcon;
  // listeners
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  /**
   * mapBindings collects the layout's views into an array indexed 0 to 10, which the private
   * constructor unpacks into fields.
   */
  public ArticleItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of local observable ids, matching cases 0 to 4 in onFieldChange; the
    // array indices fix which view becomes each superclass field.
    super(bindingComponent, root, 5
        , (TextView) bindings[9]
        , (ImageButton) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[2]
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (RelativeTimeTextView) bindings[7]
        );
    // Clearing each tag removes the marker mapBindings used to find the view, before the root
    // receives the binding's own tag.
    this.titleText.setTag(null);
    this.shareButton.setTag(null);
    this.subtitleText.setTag(null);
    this.thumbnail.setTag(null);
    this.shadowBottom.setTag(null);
    this.timeText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (PercentRelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mThumbnailFg = (ImageView) bindings[5];
    this.mThumbnailFg.setTag(null);
    this.mVideoIcon = (ImageView) bindings[6];
    this.mVideoIcon.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    // The callbacks are created first so the pass scheduled here has listeners to attach.
    invalidateAll();
  }

  /**
   * Bit 0x40 means full rebind: it is part of every mask in executeBindings (for example 0x61 =
   * 0x40 | 0x20 | 0x1), so it forces every value to be re-read, and it is the only bit that
   * attaches the click listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Only variable id 6 is accepted; any other id returns false and leaves the binding unchanged.
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((ArticleViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ArticleViewHolder viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x20 stands for the view model reference and is in all five data masks, so a new
      // holder re-reads every value and moves every observable registration to the new holder's
      // fields, while the listeners stay as attached.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes an observable change by the local id it was registered under in executeBindings; the
    // returned boolean tells the library whether a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onArticleChanged((ObservableField<Article>) object, fieldId);
      case 1 :
        return onCountChanged((ObservableInt) object, fieldId);
      case 2 :
        return onDownloadChanged((ObservableBoolean) object, fieldId);
      case 3 :
        return onBookmarkChanged((ObservableBoolean) object, fieldId);
      case 4 :
        return onSelectedChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * This handler and the four below share one pattern: they set bit 0x1, 0x2, 0x4, 0x8 or 0x10
   * (article, count, download, bookmark, selected) only when fieldId is 0, the whole-value
   * notification, and return false for any other property id so nothing is scheduled.
   */
  private boolean onArticleChanged(ObservableField<Article> Article, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onCountChanged(ObservableInt Count, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onDownloadChanged(ObservableBoolean Download, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onBookmarkChanged(ObservableBoolean Bookmark, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onSelectedChanged(ObservableBoolean Selected, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh bits
    // for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelSelected = false;
    ObservableField<Article> viewModelArticleField = null;
    Article viewModelArticle = null;
    int viewModelCountIconRes = 0;
    Service viewModelArticleService = null;
    String viewModelArticleTitle = null;
    String viewModelArticleCategoryTitle = null;
    boolean viewModelDownloadGet = false;
    long viewModelArticlePubDateTime = 0;
    ObservableInt viewModelCount = null;
    String viewModelArticleImage = null;
    Drawable viewModelBookmarkIconDrawable = null;
    ObservableBoolean viewModelBookmarkGet = null;
    ObservableBoolean viewModelDownload = null;
    boolean viewModelBookmarkGet1 = false;
    ArticleViewHolder viewModel = this.viewModel;
    ObservableBoolean viewModelSelected1 = null;
    Date viewModelArticlePubDate = null;
    int viewModelCountCountInt = 0;

    // 0x7f covers bits 0x1 to 0x40; if none is set, no value is read and every view-update block
    // below also skips.
    if ((dirtyFlags & 0x7fL) != 0) {


        // Mask 0x61 means the article changed, the view model changed, or a full rebind. Each null
        // link (view model, field, article, date, service) leaves its default, so a missing
        // article sends null texts and zero values on to the views.
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.article
                    viewModelArticleField = viewModel.article;
                }
                // Re-points local id 0 at the current field, so after a view model swap only the
                // new holder's article triggers onArticleChanged.
                updateRegistration(0, viewModelArticleField);


                if (viewModelArticleField != null) {
                    // read viewModel.article.get()
                    viewModelArticle = viewModelArticleField.get();
                }


                if (viewModelArticle != null) {
                    // read viewModel.article.getCategoryTitle()
                    viewModelArticleCategoryTitle = viewModelArticle.getCategoryTitle();
                    // read viewModel.article.getImage()
                    viewModelArticleImage = viewModelArticle.getImage();
                    // read viewModel.article.getTitle()
                    viewModelArticleTitle = viewModelArticle.getTitle();
                    // read viewModel.article.getPubDate()
                    viewModelArticlePubDate = viewModelArticle.getPubDate();
                    // read viewModel.article.getService()
                    viewModelArticleService = viewModelArticle.getService();
                }


                // getTime gives epoch milliseconds; the value stays 0 when the article or its date
                // is absent.
                if (viewModelArticlePubDate != null) {
                    // read viewModel.article.getPubDate().getTime()
                    viewModelArticlePubDateTime = viewModelArticlePubDate.getTime();
                }
                // The service's gray logo resource becomes the background of shadowBottom below;
                // it stays 0 when there is no service.
                if (viewModelArticleService != null) {
                    // read viewModel.article.getService().getLogoResGray()
                    viewModelCountIconRes = viewModelArticleService.getLogoResGray();
                }
        }
        // Mask 0x62 means a count change, a new view model, or a full rebind; the count is later
        // used as titleText's maximum line count.
        if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.count;
                }
                updateRegistration(1, viewModelCount);


                if (viewModelCount != null) {
                    // read viewModel.count.get()
                    viewModelCountCountInt = viewModelCount.get();
                }
        }
        // Mask 0x64 means the download flag changed; its value drives the visibility of the video
        // icon view.
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.download
                    viewModelDownload = viewModel.download;
                }
                updateRegistration(2, viewModelDownload);


                if (viewModelDownload != null) {
                    // read viewModel.download.get()
                    viewModelDownloadGet = viewModelDownload.get();
                }
        }
        // Mask 0x68 means the bookmark flag changed. The boolean picks between the filled and
        // outlined bookmark drawables, loaded with shareButton's context, and the chosen drawable
        // becomes that button's image.
        if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bookmark
                    viewModelBookmarkGet = viewModel.bookmark;
                }
                updateRegistration(3, viewModelBookmarkGet);


                if (viewModelBookmarkGet != null) {
                    // read viewModel.bookmark.get()
                    viewModelBookmarkGet1 = viewModelBookmarkGet.get();
                }
                viewModelBookmarkGet1 = ViewDataBinding.safeUnbox(viewModelBookmarkGet1);
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelBookmarkGet1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.bookmark.get() ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp
                viewModelBookmarkIconDrawable = viewModelBookmarkGet1 ? ResourceDrawables.getDrawable(this.shareButton.getContext(), org.pritetix.ctvideo.R.drawable.ic_bookmark_white_24dp) : ResourceDrawables.getDrawable(this.shareButton.getContext(), org.pritetix.ctvideo.R.drawable.ic_bookmark_border_white_24dp);
        }
        // Mask 0x70 means the selected state changed; it drives the visibility of the thumbnail
        // foreground view.
        if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected1 = viewModel.selected;
                }
                updateRegistration(4, viewModelSelected1);


                if (viewModelSelected1 != null) {
                    // read viewModel.selected.get()
                    viewModelSelected = viewModelSelected1.get();
                }
        }
    }
    // Each view update repeats the mask of the read block that produced its value, so a view is
    // touched only when one of its inputs may have changed. For example, a pure count change (0x2)
    // only resets titleText's maximum line count.
    if ((dirtyFlags & 0x62L) != 0) {

        this.titleText.setMaxLines(viewModelCountCountInt);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        TextViewBindingAdapter.setText(this.titleText, viewModelArticleTitle);
        TextViewBindingAdapter.setText(this.subtitleText, viewModelArticleCategoryTitle);
        ViewBindingUtils.loadImage(this.thumbnail, viewModelArticleImage);
        this.shadowBottom.setBackgroundResource(viewModelCountIconRes);
        ViewBindingUtils.setRelativeTime(this.timeText, viewModelArticlePubDateTime);
    }
    // Listeners are attached only on a full rebind, not on every data change. The handlers read
    // viewModel at click time, so a new view model needs no re-attach.
    if ((dirtyFlags & 0x40L) != 0) {

        this.shareButton.setOnClickListener(mCallback2);
        this.mboundView1.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        ImageViewBindingAdapter.setImageDrawable(this.shareButton, viewModelBookmarkIconDrawable);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        ViewBindingUtils.setVisible(this.mThumbnailFg, viewModelSelected);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        ViewBindingUtils.setVisible(this.mVideoIcon, viewModelDownloadGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  // listener callbacks
  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    // The view model is read when the click happens, so a click before setViewModel, or after it
    // was set to null, does nothing.
    switch(sourceId) {
      // Source 2 is mCallback2 on shareButton, which calls onBookmarkClick.
      case 2: {
        ArticleViewHolder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onBookmarkClick();
        }
        break;
      }
      // Source 1 is mCallback1 on the item container, mboundView1, which calls onItemClick.
      case 1: {
        ArticleViewHolder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onItemClick();
        }
        break;
      }
    }
  }
}
