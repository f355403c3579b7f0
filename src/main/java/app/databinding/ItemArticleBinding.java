/*
 * Binds an article list item. The view model's article sets the image, title and relative
 * publication time, its visible flag sets the second divider's visibility, and its bookmark flag
 * picks the action button icon. Each of the three observable fields holds a registration slot, and
 * a change sets one dirty bit; setViewModel adds 0x8, and invalidateAll sets 0x10. executeBindings
 * then recomputes only the groups whose mask meets those bits. Two click listeners send taps on
 * the divider and the action button back through onClick to the view model, which is read at click
 * time.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compat.ResourceDrawables;
import app.feed2.CategoryFeedAdapter.MainArticleHolder;

import java.util.Date;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ItemArticleBinding extends MainArticleBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 7 to 9 of the ten-slot bindings array, and the constructor passes
        // those views on to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.percentRelativeLayout, 7);
        sViewsWithIds.put(R.id.item_article_shadow_bottom_background, 8);
        sViewsWithIds.put(R.id.item_article_shadow_top_background, 9);
    }
    private final LinearLayout rootLayout3;
    private final View divider2;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener bookmarkClickListener;
    /**
     * Bits: 0x1 article field, 0x2 visible flag, 0x4 bookmark flag, 0x8 view model replaced, 0x10
     * full invalidation.
     */
    private long dirtyFlags;

    public ItemArticleBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private ItemArticleBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Three observable slots: 0 for the article field, 1 for the visible flag and 2 for the
        // bookmark flag.
        super(component, view, 3
            , (ImageButton) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (RelativeTimeTextView) bindings[4]
            , (PercentRelativeLayout) bindings[7]
            , (View) bindings[2]
            );
        // The invalidateAll call at the end of the constructor replaces this value with 0x10.
        dirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.divider2 = (View) bindings[6];
        this.divider2.setTag(null);
        this.divider.setTag(null);

        setRootTag(view);
        // Source ids 1 and 2 match the two cases in onClick: 1 calls the view model's onClick, and
        // 2 calls onBookmarkClicked.
        playClickListener = new ClickHandler(this, 1);
        bookmarkClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void setViewModel(MainArticleHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in all three group masks (0x19, 0x1a, 0x1c), so a new view model
            // recomputes every bound value. It does not reach the listener block, which needs
            // 0x10.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and returning true tells
        // the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelArticle((ObservableField<Article>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdating((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelBookmarked((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelArticle(ObservableField<Article> ViewModelArticle, int fieldId) {
        // Only fieldId 0 marks the article bit; any other id leaves the flags unchanged and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdating(ObservableBoolean ViewModelUpdating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookmarked(ObservableField<Boolean> ViewModelBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                MainArticleHolder ViewModel = this.viewModel;
                // The view model is read when the tap happens, so a holder set after binding still
                // gets the click; with no view model the tap is dropped.
                boolean ActivitySupportsfalse = (ViewModel != null) ? true : false;
                if (ActivitySupportsfalse) {
                    ViewModel.onClick();
                }
                break;
            }
            case 2: {
                MainArticleHolder ViewModel = this.viewModel;
                boolean ActivitySupportstrue = (ViewModel != null) ? true : false;
                if (ActivitySupportstrue) {
                    ViewModel.onBookmarkClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for another pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelUpdating = null;
        ObservableField<Article> ViewModelArticle = null;
        Date viewModelArticlePubDate = null;
        String viewModelArticleTitle = null;
        ObservableField<Boolean> ViewModelBookmarked = null;
        String viewModelArticleImage = null;
        boolean viewModelUpdatingGet = false;
        Article viewModelArticleGet = null;
        MainArticleHolder ViewModel = this.viewModel;
        long viewModelArticleGetPubDateGetTime = 0;
        Drawable actionButtonDrawable = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the article bit, the view model bit or full invalidation. For example, an
            // article change alone (0x1) enters this block but skips the visible and bookmark
            // blocks, because 0x1 & 0x1a and 0x1 & 0x1c are both 0.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.article
                            ViewModelArticle = ViewModel.article;
                        }
                        // Re-registering slot 0 moves observation onto the current view model's
                        // article field and drops the previous one; a null field ends observation
                        // of that slot.
                        updateRegistration(0, ViewModelArticle);


                        if (ViewModelArticle != null) {
                            // read viewModel.article.get()
                            viewModelArticleGet = ViewModelArticle.get();
                        }


                        if (viewModelArticleGet != null) {
                            // read viewModel.article.get().getImage()
                            viewModelArticleImage = viewModelArticleGet.getImage();
                            // read viewModel.article.get().getTitle()
                            viewModelArticleTitle = viewModelArticleGet.getTitle();
                            // read viewModel.article.get().getPubDate()
                            viewModelArticlePubDate = viewModelArticleGet.getPubDate();
                        }


                        // A missing view model, article or date yields a time of 0.
                        viewModelArticleGetPubDateGetTime = viewModelArticlePubDate != null ? viewModelArticlePubDate.getTime() : 0L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.visible
                            viewModelUpdating = ViewModel.visible;
                        }
                        // Slot 1 follows the current view model's visible field in the same way,
                        // and a null view model leaves the flag false.
                        updateRegistration(1, viewModelUpdating);


                        if (viewModelUpdating != null) {
                            // read viewModel.visible.get()
                            viewModelUpdatingGet = viewModelUpdating.get();
                        }
            }
            long bookmarkFlags = dirtyFlags & 0x1cL;
            if (bookmarkFlags != 0) {

                        if (ViewModel != null) {
                            // read viewModel.isBookmarked
                            ViewModelBookmarked = ViewModel.isBookmarked;
                        }
                        updateRegistration(2, ViewModelBookmarked);


                        // safeUnbox turns a null field or null value into false, so a missing view
                        // model shows the unbookmarked icon.
                        boolean bookmarked = ViewDataBinding.safeUnbox(ViewModelBookmarked != null ? ViewModelBookmarked.get() : null);
                        if (bookmarkFlags != 0) {
                            dirtyFlags |= bookmarked ? 0x40L : 0x20L;
                        }
                        Context context;
                        int drawableId;
                        // A bookmarked article gets the filled bookmark drawable, and any other
                        // state gets the border drawable.
                        if (bookmarked) {
                            context = this.actionButton.getContext();
                            drawableId = R.drawable.ic_bookmark_white_24dp;
                        } else {
                            context = this.actionButton.getContext();
                            drawableId = R.drawable.ic_bookmark_border_white_24dp;
                        }
                        actionButtonDrawable = ResourceDrawables.getDrawable(context, drawableId);
            }
        }
        // Listeners are attached only on full invalidation. They are final and read the view model
        // at click time, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(this.bookmarkClickListener);
            // The divider view that was passed to the base class carries the play listener, which
            // calls the view model's onClick.
            this.divider.setOnClickListener(this.playClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.actionButton, actionButtonDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingUtils.loadImage(this.imageView, viewModelArticleImage);
            TextViewBindingAdapter.setText(this.titleView, viewModelArticleTitle);
            ViewBindingUtils.setRelativeTime(this.timeView, viewModelArticleGetPubDateGetTime);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // divider2 is shown or hidden according to viewModel.visible, and gets false when
            // there is no view model or field.
            ViewBindingUtils.setVisible(this.divider2, viewModelUpdatingGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x10 left by the constructor, means a binding pass is
            // still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean returnedValue = true;
        switch (variableId) {
            // Id 6 is the only variable accepted; a value of another type fails the cast.
            case 6:
                setViewModel((MainArticleHolder) variable);
                break;
            default:
                returnedValue = false;
        }
        return returnedValue;
    }
}
