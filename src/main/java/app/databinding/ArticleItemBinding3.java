/*
 * Binds one article row: it reads observables from a BaseItemViewHolder, writes them into title,
 * summary, time, image, icon and menu views, and routes three kinds of click back to the holder. A
 * single long mask of dirty bits links the pieces. Bits 1 through 256 are set by onFieldChange
 * when one of nine registered observables fires, 512 by setArticle and 1024 by invalidateAll.
 * executeBindings snapshots and clears the mask under the lock, re-reads and re-registers only the
 * observables whose bits are set, and then applies each value to its views.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compat.ResourceDrawables;
import app.items.BaseItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

/**
 * Implements ClickHandler.Listener so the three ClickHandler instances built in the constructor
 * can call back into onClick with their source ids.
 */
public class ArticleItemBinding3 extends ItemArticleBinding2 implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    // Bit flags marking which bound values still need to be rebound.
    private long dirtyFlags = -1L;
    private final FrameLayout container;
    /**
     * All three listeners are ClickHandler instances: content uses id 1, bookmark id 2 and share
     * id 3, which onClick maps to bindContent, onRecycle and bindActions.
     */
    private final View.OnClickListener contentClickListener;
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener shareClickListener;
    /**
     * These three image views are held only here: the first gets the image URL, and the second and
     * third are toggled by showLive and showDownload.
     */
    private final ImageView mboundView1;
    private final ImageView mboundView2;
    private final ImageView mboundView3;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // The article image is looked up by its resource id and stored at slot 9 of the ten-slot
        // array built by mapBindings.
        VIEWS_WITH_IDS.put(R.id.item_article_image, 9);
    }

    public ArticleItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    private boolean onActiveChanged(ObservableBoolean observableBoolean, int id) {
        // Each of these handlers ignores notifications whose field id is not 0 and otherwise ORs
        // in its own bit; returning true makes the base class request a rebind.
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1L;
            return true;
        }
    }

    private boolean onTimestampChanged(ObservableField<Long> observableField, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 2L;
            return true;
        }
    }

    private boolean onTitleChanged(ObservableField<String> observableField, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 4L;
            return true;
        }
    }

    private boolean onDateChanged(ObservableField<String> observableField, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 8L;
            return true;
        }
    }

    private boolean onPremiumChanged(ObservableBoolean observableBoolean, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 16L;
            return true;
        }
    }

    private boolean onSummaryChanged(ObservableField<String> observableField, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 32L;
            return true;
        }
    }

    private boolean onBookmarkedChanged(ObservableBoolean observableBoolean, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 64L;
            return true;
        }
    }

    private boolean onPlayingChanged(ObservableBoolean observableBoolean, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 128L;
            return true;
        }
    }

    private boolean onLoadingChanged(ObservableBoolean observableBoolean, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 256L;
            return true;
        }
    }

    /**
     * The local field id is the slot passed to updateRegistration in executeBindings. Slots 0 to 8
     * hold showShare, publishDate, subtitle, imageUrl, showDownload, title, showNew, showProgress
     * and showLive, and the handler for each slot sets bit 1 << slot.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onActiveChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTimestampChanged((ObservableField) object, fieldId);
            case 2:
                return onTitleChanged((ObservableField) object, fieldId);
            case 3:
                return onDateChanged((ObservableField) object, fieldId);
            case 4:
                return onPremiumChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onSummaryChanged((ObservableField) object, fieldId);
            case 6:
                return onBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setArticle(BaseItemViewHolder article) {
        // A new holder sets bit 512, which every read mask in executeBindings includes, so all
        // nine observables are re-read and re-registered against it; the click listeners under bit
        // 1024 are left as they are.
        this.viewModel = article;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 512L;
        }
        // Property id 6 is the same id that setVariable routes here.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        BaseItemViewHolder viewModelCopy;
        // A null holder makes the click a no-op; a source id other than 1, 2 or 3 falls through
        // the switch without effect.
        switch (sourceId) {
            case 1:
                viewModelCopy = this.viewModel;
                boolean viewModelNotNull = viewModelCopy != null ? true : false;
                if (viewModelNotNull)
                    viewModelCopy.bindContent();
                break;
            case 2:
                viewModelCopy = this.viewModel;
                boolean viewModelNotNull2 = viewModelCopy != null ? true : false;
                if (viewModelNotNull2)
                    viewModelCopy.onRecycle();
                break;
            case 3:
                viewModelCopy = this.viewModel;
                boolean viewModelNotNull3 = viewModelCopy != null ? true : false;
                if (viewModelNotNull3)
                    viewModelCopy.bindActions();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the lock, so a change that arrives during the pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The holder is read once; a null holder makes every value fall back to null, false or the
        // secondary text color.
        BaseItemViewHolder viewModel = this.viewModel;
        ObservableBoolean viewModelShowNew = null;
        float viewModelShowNewFRACTION = 0;
        Long viewModelPublishDateGet = null;
        boolean viewModelShowNewGet = false;
        int viewModelShowShareGetViewModelShowShare = 0;
        boolean viewModelShowShareGetBoolean = false;
        boolean viewModelShowLiveGet = false;
        boolean viewModelShowProgressGet = false;
        Drawable viewModelShowProgressGetViewModelShowProgressGet = null;
        boolean viewModelShowDownloadGet = false;
        String viewModelImageUrlGet = null;
        String viewModelSubtitleGet = null;
        String viewModelTitleGet = null;
        // 2047 covers bits 1 through 1024. Each inner mask is one observable's bit plus 512 and
        // 1024, so a new holder or a full invalidate re-reads everything. Example: a title change
        // sets bit 32, and only the 1568 (1024 + 512 + 32) block runs.
        if ((2047L & dirtyFlags) != 0L) {
            ObservableBoolean viewModelShowShare;
            if ((dirtyFlags & 1537L) != 0L) {
                viewModelShowShareGetBoolean = false;
                viewModelShowShare = null;
                if (viewModel != null)
                    viewModelShowShare = viewModel.showShare;
                // Re-registering with the current observable moves the listener off any previous
                // holder's field; a null observable leaves slot 0 unregistered.
                updateRegistration(0, viewModelShowShare);
                // A missing holder or field counts as false, which picks secondaryTextColor; true
                // picks articleCategoryTextColor, resolved to a color int through the title view's
                // context.
                viewModelShowShareGetBoolean = viewModelShowShare != null ? viewModelShowShare.get() : false;
                if ((dirtyFlags & 1537L) != 0L) {
                    dirtyFlags |= viewModelShowShareGetBoolean	? 4096L : 2048L;
                }
                viewModelShowShareGetViewModelShowShare = viewModelShowShareGetBoolean
                        ? R.color.articleCategoryTextColor
                        : R.color.secondaryTextColor;
                viewModelShowShareGetViewModelShowShare = getColorFromResource(this.titleText,
                        viewModelShowShareGetViewModelShowShare);
            }
            if ((dirtyFlags & 1538L) != 0L) {
                ObservableField<Long> viewModelPublishDate;
                viewModelPublishDate = null;
                viewModelPublishDateGet = null;
                if (viewModel != null)
                    viewModelPublishDate = viewModel.publishDate;
                updateRegistration(1, viewModelPublishDate);
                viewModelPublishDateGet = viewModelPublishDate != null
                        ? viewModelPublishDate.get() : null;
            }
            if ((dirtyFlags & 1540L) != 0L) {
                ObservableField<String> viewModelSubtitle;
                viewModelSubtitle = null;
                if (viewModel != null)
                    viewModelSubtitle = viewModel.subtitle;
                updateRegistration(2, viewModelSubtitle);
                viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
            }
            if ((dirtyFlags & 1544L) != 0L) {
                ObservableField<String> viewModelImageUrl;
                viewModelImageUrl = null;
                if (viewModel != null)
                    viewModelImageUrl = viewModel.imageUrl;
                updateRegistration(3, viewModelImageUrl);
                viewModelImageUrlGet = viewModelImageUrl != null ? viewModelImageUrl.get() : null;
            }
            if ((dirtyFlags & 1552L) != 0L) {
                ObservableBoolean viewModelShowDownload;
                viewModelShowDownload = null;
                if (viewModel != null)
                    viewModelShowDownload = viewModel.showDownload;
                updateRegistration(4, viewModelShowDownload);
                viewModelShowDownloadGet = viewModelShowDownload != null
                        ? viewModelShowDownload.get() : false;
            }
            if ((dirtyFlags & 1568L) != 0L) {
                ObservableField<String> viewModelTitle;
                viewModelTitle = null;
                if (viewModel != null)
                    viewModelTitle = viewModel.title;
                updateRegistration(5, viewModelTitle);
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
            }
            if ((dirtyFlags & 1600L) != 0L) {
                viewModelShowNewGet = false;
                viewModelShowNew = null;
                if (viewModel != null)
                    viewModelShowNew = viewModel.showNew;
                updateRegistration(6, viewModelShowNew);
                viewModelShowNewGet = viewModelShowNew != null ? viewModelShowNew.get() : false;
                if ((dirtyFlags & 1600L) != 0L) {
                    dirtyFlags |= (viewModelShowNewGet)
                            ? 16384L : 8192L;
                }
                // showNew chooses the summary's top padding: the global_spacing_s dimension when
                // true, global_spacing_none when false, read in pixels from the summary view's
                // resources.
                viewModelShowNewFRACTION = this.summaryText.getResources().getDimension(viewModelShowNewGet
                        ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
            }
            if ((dirtyFlags & 1664L) != 0L) {
                ObservableBoolean viewModelShowProgress;
                viewModelShowProgress = null;
                if (viewModel != null)
                    viewModelShowProgress = viewModel.showProgress;
                updateRegistration(7, viewModelShowProgress);
                viewModelShowProgressGet = viewModelShowProgress != null
                        ? viewModelShowProgress.get() : false;
                viewModelShowProgressGet = safeUnbox(viewModelShowProgressGet);
                if ((dirtyFlags & 1664L) != 0L) {
                    dirtyFlags |= (viewModelShowProgressGet)
                            ? 65536L : 32768L;
                }
                Context viewModelShowProgressGetContxt = (viewModelShowProgressGet)
                        ? this.menuButton.getContext() : this.menuButton.getContext();
                // The menu button shows the filled bookmark icon while showProgress is true and
                // the outline icon otherwise.
                viewModelShowProgressGetViewModelShowProgressGet = ResourceDrawables.getDrawable(
                        viewModelShowProgressGetContxt, viewModelShowProgressGet
                                ? R.drawable.ic_bookmark_black_semitransparent_24dp
                                : R.drawable.ic_bookmark_border_black_semitransparent_24dp);
            }
            if ((dirtyFlags & 1792L) != 0L) {
                ObservableBoolean viewModelShowLive;
                viewModelShowLive = null;
                if (viewModel != null)
                    viewModelShowLive = viewModel.showLive;
                updateRegistration(8, viewModelShowLive);
                viewModelShowLiveGet = viewModelShowLive != null ? viewModelShowLive.get() : false;
            }
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers once;
        // setArticle leaves them alone because onClick reads the holder when the tap happens.
        if ((dirtyFlags & 1024L) != 0L) {
            this.menuButton.setOnClickListener(this.shareClickListener);
            this.contentLayout.setOnClickListener(this.contentClickListener);
        }
        if ((dirtyFlags & 1664L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.menuButton,
                    viewModelShowProgressGetViewModelShowProgressGet);
        }
        if ((dirtyFlags & 1568L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 1537L) != 0L) {
            this.titleText.setTextColor(viewModelShowShareGetViewModelShowShare);
            // Besides the listener, the adapter sets whether the title is clickable, using the
            // same showShare value that chose its color.
            ViewBindingAdapter.setOnClick(this.titleText, this.bookmarkClickListener,
                    viewModelShowShareGetBoolean);
        }
        if ((dirtyFlags & 1600L) != 0L) {
            // showNew is passed to ViewBindingUtils.setVisible for the title and also supplies the
            // summary padding computed above.
            ViewBindingUtils.setVisible(this.titleText, viewModelShowNewGet);
            ViewBindingAdapter.setPaddingTop(this.summaryText, viewModelShowNewFRACTION);
        }
        if ((dirtyFlags & 1540L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 1538L) != 0L) {
            ViewBindingUtils.setRelativeTime(this.timeText, viewModelPublishDateGet);
        }
        if ((dirtyFlags & 1544L) != 0L) {
            // The image URL, which may be null, goes to ViewBindingUtils.loadImage for the first
            // of the three image views.
            ViewBindingUtils.loadImage(this.mboundView1, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 1792L) != 0L) {
            // The live and download indicators each refresh in their own block, under bits 256 and
            // 16.
            ViewBindingUtils.setVisible(this.mboundView2, viewModelShowLiveGet);
        }
        if ((dirtyFlags & 1552L) != 0L) {
            ViewBindingUtils.setVisible(this.mboundView3, viewModelShowDownloadGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including one set by an observable since the last pass, means a
            // pass is still due.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 alone satisfies every read mask and also reattaches the click listeners.
            this.dirtyFlags = 1024L;
        }
        requestRebind();
    }

    private ArticleItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields match the nine observable slots; the first view argument is null, and
        // the rest come from mapped slots 8, 5, 9, 6, 1 and 7.
        super(bindingComponent, root, 9,
                null,
                (ImageButton) bindings[8],
                (TextView) bindings[5],
                (View) bindings[9],
                (TextView) bindings[6],
                (RelativeLayout) bindings[1],
                (RelativeTimeTextView) bindings[7]);
        // Clearing the tags removes the layout's binding markers now that the views are held in
        // fields.
        this.menuButton.setTag(null);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.contentLayout.setTag(null);
        this.timeText.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView1 = (ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[4];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The final listeners are assigned before invalidateAll schedules the first pass, which
        // attaches them under bit 1024.
        this.contentClickListener = new ClickHandler(this, 1);
        this.shareClickListener = new ClickHandler(this, 3);
        this.bookmarkClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is accepted; a value of another type under that id throws
        // ClassCastException at the cast.
        if (6 == variableId) {
            setArticle((BaseItemViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }
}
