/*
 * Binds one article row to a CategoryFeedAdapter.MainArticleHolder: its article, visible and
 * isBookmarked observables feed the image, title, relative time, overlay and bookmark icon, and
 * clicks go back to the holder. Setting the view model, or a change in any watched observable, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the object lock and refreshes only the views whose mask matches. Observables are
 * registered during executeBindings in slots 0 to 2, which onFieldChange maps back to their bits,
 * and both click listeners route through onClick with source ids 1 and 2.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;

import java.util.Date;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ViewBindingUtils;

import app.feed2.CategoryFeedAdapter;
import callback.ClickHandler;

public class ArticleItemBindingImpl extends MainArticleBinding implements ClickHandler.Listener {

    /**
     * Stays null because the layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views that have an id but no binding expression, mapped to their slots 7 to 9 in the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootContainer;

    private final View overlayView;

    private final View.OnClickListener dismissClickListener;

    private final View.OnClickListener bookmarkClickListener;

    /**
     * Dirty bits: 0x1 article, 0x2 visible, 0x4 isBookmarked, 0x8 view model, 0x10 full refresh.
     * The invalidateAll call at the end of the constructor replaces this all-ones start value with
     * 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.percentRelativeLayout, 7);
        sViewsWithIds.put(R.id.item_article_shadow_bottom_background, 8);
        sViewsWithIds.put(R.id.item_article_shadow_top_background, 9);
    }

    public ArticleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array, with tagged views at their layout index and id-only
        // views at the slots given in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable slots (article, visible, isBookmarked) that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 3
            , (ImageButton) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (RelativeTimeTextView) bindings[4]
            , (PercentRelativeLayout) bindings[7]
            , (View) bindings[2]
            );
        // Clears the binding markers the layout left in each bound view's tag.
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.overlayView = (View) bindings[6];
        this.overlayView.setTag(null);
        this.divider.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.dismissClickListener = new ClickHandler(this, 1);
        // Source ids 1 and 2 are the cases in onClick: 1 calls onClick on the holder and 2 calls
        // onBookmarkClicked.
        this.bookmarkClickListener = new ClickHandler(this, 2);
        // invalidate target
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; every mask in executeBindings includes 0x10, so
                // the next pass rebuilds all views and attaches the click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes the bits and zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6, the view model, is accepted; any other id leaves the binding
        // unchanged and returns false so the caller knows it was not handled.
        if (6 == variableId) {
            setViewModel((CategoryFeedAdapter.MainArticleHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CategoryFeedAdapter.MainArticleHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the article, visible and bookmark masks, so a new holder refreshes all
            // three groups and re-registers that holder's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings;
        // returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeArticle((ObservableField<Article>) object, fieldId);
            case 1 :
                return onChangeOverlayVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBookmarked((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArticle(ObservableField<Article> ViewModelArticle, int fieldId) {
        // Field id 0 means the observable's whole value changed; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverlayVisible(ObservableBoolean ViewModelOverlayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookmarked(ObservableField<Boolean> ViewModelIsBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Source id 1 comes from the divider's listener and 2 from the action button's; a click with
     * no view model set does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                CategoryFeedAdapter.MainArticleHolder ViewModel2 = viewModel;
                // ViewModel2.onClick()
                boolean ViewModel2JavaLangObjectNull = false;


                ViewModel2JavaLangObjectNull = (ViewModel2) != (null);
                if (ViewModel2JavaLangObjectNull) {




                    ViewModel2.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean ViewModel2JavaLangObjectNull = false;
                CategoryFeedAdapter.MainArticleHolder ViewModel2 = viewModel;


                ViewModel2JavaLangObjectNull = (ViewModel2) != (null);
                if (ViewModel2JavaLangObjectNull) {




                    ViewModel2.onBookmarkClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives while binding sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Article articleGet = null;
        String articleGetImage = null;
        String articleGetTitle = null;
        Date articleGetPubDate = null;
        ObservableBoolean viewModelOverlayVisible = null;
        long pubDateTime = 0;
        Drawable bookmarkDrawable = null;
        boolean ViewModelOverlayVisibleGet = false;
        ObservableField<Article> viewModelArticle = null;
        ObservableField<Boolean> viewModelIsBookmarked = null;
        // The holder is read once, so every group in this pass uses the same instance.
        CategoryFeedAdapter.MainArticleHolder ViewModel = viewModel;
        boolean ViewModelBookmarkedGet = false;
        Boolean viewModelIsBookmarkedGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 covers article, view model and full refresh. Example: an article change
            // alone leaves 0x1, which matches here but not 0x1a or 0x1c, so only the image, title
            // and time are refreshed.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read ViewModel.article
                    viewModelArticle = ViewModel != null ? ViewModel.article : null;
                    // Moves the listener in slot 0 to the current holder's observable; with no
                    // holder, null is passed and slot 0 watches nothing.
                    updateRegistration(0, viewModelArticle);


                    if (viewModelArticle != null) {
                        // read ViewModel.article.get()
                        articleGet = viewModelArticle.get();
                    }


                    if (articleGet != null) {
                        // read ViewModel.article.get().getImage()
                        articleGetImage = articleGet.getImage();
                        // read ViewModel.article.get().getTitle()
                        articleGetTitle = articleGet.getTitle();
                        // read ViewModel.article.get().getPubDate()
                        articleGetPubDate = articleGet.getPubDate();
                    }


                    // With no article or no pub date, pubDateTime stays 0, and that 0 is still
                    // passed to setRelativeTime.
                    if (articleGetPubDate != null) {
                        // read ViewModel.article.get().getPubDate().getTime()
                        pubDateTime = articleGetPubDate.getTime();
                    }
            }
            // Mask 0x1a covers visible, view model and full refresh; a missing holder leaves the
            // overlay flag false.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read ViewModel.visible
                    viewModelOverlayVisible = ViewModel != null ? ViewModel.visible : null;
                    updateRegistration(1, viewModelOverlayVisible);


                    if (viewModelOverlayVisible != null) {
                        // read ViewModel.visible.get()
                        ViewModelOverlayVisibleGet = viewModelOverlayVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read ViewModel.isBookmarked
                    viewModelIsBookmarked = ViewModel != null ? ViewModel.isBookmarked : null;
                    updateRegistration(2, viewModelIsBookmarked);


                    if (viewModelIsBookmarked != null) {
                        // read ViewModel.isBookmarked.get()
                        viewModelIsBookmarkedGet = viewModelIsBookmarked.get();
                    }


                    // unbox ViewModel.isBookmarked.get(), null counts as false
                    ViewModelBookmarkedGet = ViewDataBinding.safeUnbox(viewModelIsBookmarkedGet == null ? null : viewModelIsBookmarkedGet);
                    // In the local copy only, 0x40 records the bookmarked branch and 0x20 the
                    // other one.
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(ViewModelBookmarkedGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }




                        // filled bookmark icon when bookmarked, outlined otherwise
                        bookmarkDrawable = ViewModelBookmarkedGet ? AppCompatResources.getDrawable(actionButton.getContext(), R.drawable.ic_bookmark_white_24dp) : AppCompatResources.getDrawable(actionButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
            }
        }
        // The listeners are final and never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionButton.setOnClickListener(this.bookmarkClickListener);
            this.divider.setOnClickListener(this.dismissClickListener);
        }
        // With no holder, the unboxed flag is false, so the outlined bookmark icon is shown.
        if ((dirtyFlags & 0x1cL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.actionButton, bookmarkDrawable);
        }
        // Runs on an article change, a view model change or a full refresh; with a null article,
        // null image and title values are passed on.
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingUtils.loadImage(this.imageView, articleGetImage);
            TextViewBindingAdapter.setText(this.titleView, articleGetTitle);
            ViewBindingUtils.setRelativeTime(this.timeView, pubDateTime);
        }
        // The overlay follows the holder's visible flag; it is false when there is no holder.
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindingUtils.setVisible(this.overlayView, ViewModelOverlayVisibleGet);
        }
    }
}
