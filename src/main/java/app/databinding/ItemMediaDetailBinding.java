/*
 * Binds an article holder's observable fields to a media detail row: title and subtitle text,
 * title colour and clickability, an image loaded from a URL, a relative publish time, a bookmark
 * icon on the menu button, and three visibility toggles. setItem stores the holder and marks it
 * dirty, and each changed observable marks its own bit through onFieldChange. executeBindings
 * later reads and clears the shared mDirtyFlags and updates only the views whose bits are set.
 * Clicks on the root, title and menu button come back through ClickHandler into onClick, which
 * forwards them to the current holder.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.feed2.ArticleAdapter;
import app.items.BaseItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ItemMediaDetailBinding extends ItemEditorsChoiceBinding implements ClickHandler.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Outer frame taken from bindings[0]; only its tag is cleared, and no expression writes to it.
     */
    private final FrameLayout mboundView0;
    
    /**
     * Taken from bindings[3]; its visibility follows viewModel.showLive.
     */
    private final ImageView mboundView1;
    
    /**
     * Taken from bindings[4]; its visibility follows viewModel.showDownload.
     */
    private final ImageView mboundView2;
    
    /**
     * Pending work as bits, guarded by synchronized(this). Bits 0x1 to 0x100 are local field slots
     * 0 to 8 in registration order, 0x200 means a new holder from setItem, and 0x400 means a full
     * invalidation. The start value of -1 keeps hasPendingBindings true until the constructor's
     * invalidateAll narrows it to 0x400.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * ClickHandler with source id 3, set on menuButton; onClick routes it to bindContent.
     */
    private final View.OnClickListener mCallback5;
    
    /**
     * Source id 1, set on the root layout; onClick routes it to bindActions.
     */
    private final View.OnClickListener mCallback3;
    
    /**
     * Source id 2, attached to titleText with the showShare value as its clickable flag; onClick
     * routes it to onRecycle.
     */
    private final View.OnClickListener mCallback4;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * mapBindings walks the inflated tree and collects the nine tagged views into an array indexed
     * by tag, which the private constructor then unpacks.
     */
    public ItemMediaDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private ItemMediaDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass keeps six of the views as public fields and receives 9 as the number of
        // observable slots, one for each local field id from 0 to 8.
        super(bindingComponent, root, 9
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (PercentRelativeLayout) bindings[1]
            , (ImageButton) bindings[8]
            , (RelativeTimeTextView) bindings[7]
            );
        // The layout's binding tags are only needed by mapBindings, so each mapped view's tag is
        // reset to null here.
        this.titleText.setTag(null);
        this.image.setTag(null);
        this.subtitleText.setTag(null);
        this.root.setTag(null);
        this.menuButton.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[4];
        this.mboundView2.setTag(null);
        // setRootTag links the root view back to this binding so the binding can be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickHandler(this, 3);
        mCallback3 = new ClickHandler(this, 1);
        mCallback4 = new ClickHandler(this, 2);
        // Schedules the first full bind; without it no view would be filled until some field
        // changed.
        invalidateAll();
    }
    
    /**
     * Assigns rather than ORs 0x400. Every mask tested in executeBindings includes 0x400, so all
     * views are rebuilt and the one-time listeners are installed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }
    
    /**
     * True while any bit, including the initial -1, is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only variable id 6 is accepted and it is cast to ArticleAdapter.ArticleHolder, so a value of
     * another type throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (6 == variableId) {
                setItem((ArticleAdapter.ArticleHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Bit 0x200 is in every field mask, so the next pass re-reads and re-registers all nine
     * observables of the new holder. It skips the listener and tablet block, which tests 0x400
     * alone.
     */
    @Override
    public void setItem(ArticleAdapter.ArticleHolder item) {
        this.mViewModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 6 changed; requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    /**
     * Called when a registered observable fires. localFieldId is the slot given to
     * updateRegistration in executeBindings, and the return value says whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slots as registered in executeBindings: 0 showShare, 1 publishDate, 2
                // subtitle, 3 imageUrl, 4 showDownload, 5 title, 6 showNew, 7 showProgress, 8
                // showLive.
                return onBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onTimestampChanged((ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onDateChanged((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    
    /**
     * Slot 2 (viewModel.subtitle): a change with field id 0, which ObservableField.set reports,
     * sets 0x4 so subtitleText is refreshed. Any other field id returns false and schedules
     * nothing.
     */
    private boolean onTitleChanged(ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 (viewModel.showShare) sets 0x1, which redoes the title colour and clickability.
     */
    private boolean onBookmarkedChanged(ObservableBoolean viewModelShowShare, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 (viewModel.imageUrl) sets 0x8 so the image is loaded again.
     */
    private boolean onDateChanged(ObservableField<java.lang.String> viewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 (viewModel.showProgress) sets 0x80, which swaps the bookmark drawable on the menu
     * button.
     */
    private boolean onPlayingChanged(ObservableBoolean viewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 (viewModel.showDownload) sets 0x10, which redoes the visibility of mboundView2.
     */
    private boolean onSelectedChanged(ObservableBoolean viewModelShowDownload, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 (viewModel.showLive) sets 0x100, which redoes the visibility of mboundView1.
     */
    private boolean onVisibleChanged(ObservableBoolean viewModelShowLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 (viewModel.showNew) sets 0x40, which redoes the visibility of titleText and the top
     * margin of subtitleText.
     */
    private boolean onEnabledChanged(ObservableBoolean viewModelShowNew, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 (viewModel.publishDate) sets 0x2, which redoes the relative time on timeText.
     */
    private boolean onTimestampChanged(ObservableField<java.lang.Long> viewModelPublishDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 (viewModel.title) sets 0x20, which redoes the text of titleText.
     */
    private boolean onSubtitleChanged(ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Runs when a scheduled rebind fires. Phase one reads and re-registers only the observables
     * whose own bit, 0x200 or 0x400 is set, and phase two writes only to the matching views. For
     * example, showLive.set(true) leaves flags at 0x100, so only the 0x700 block reads showLive
     * and only mboundView1's visibility is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while views are being
            // written sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long viewModelPublishDateGet = null;
        boolean viewModelShowLiveGet = false;
        boolean viewModelShowDownloadGet = false;
        Drawable osMenuButtonGetDrawable = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelImageUrlGet = null;
        float viewModelShowNewViewModelShowNewTitleTextResourcesGetDimensionViewModelShowNewGlobalSpacingNoneViewModelShowNewGlobalSpacingS = 0.0f;
        // With no holder set, every read below yields null or false, so texts are cleared and the
        // boolean-driven views get false.
        BaseItemViewHolder viewModel = mViewModel;
        boolean viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor = false;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelShowShareViewModelShowNew = false;
        int viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor2 = 0;
    
        // 0x7ff is the union of all eleven bits; if none is set, every local keeps its default.
        if ((dirtyFlags & 0x7ffL) != 0) {
    
                // 0x601 is a full invalidation, a new holder, or a showShare change.
                if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel == null ? null : viewModel.showShare
                    ObservableBoolean viewModelShowShare = ((viewModel) == (null)) ? (null) : (viewModel.showShare);
                    // Subscribes slot 0 to the current holder's showShare in place of any earlier
                    // subscription, so later set calls reach onFieldChange.
                    updateRegistration(0, viewModelShowShare);
                    if (viewModelShowShare != null) {
                        viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor = viewModelShowShare.get();
                    }
                    if((dirtyFlags & 0x601L) != 0) {
                        if(viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read viewModel.showShare ? @color/articleCategoryTextColor : @color/secondaryTextColor
                    viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor2 = ViewDataBinding.getColorFromResource(titleText, viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor ? R.color.articleCategoryTextColor : R.color.secondaryTextColor);
                }
                if ((dirtyFlags & 0x602L) != 0) {
    
                        // read viewModel == null ? null : viewModel.publishDate
                        ObservableField<java.lang.Long> viewModelPublishDate = ((viewModel) == (null)) ? (null) : (viewModel.publishDate);
                        updateRegistration(1, viewModelPublishDate);
                        if (viewModelPublishDate != null) {
                            viewModelPublishDateGet = viewModelPublishDate.get();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
    
                        // read viewModel == null ? null : viewModel.subtitle
                        ObservableField<java.lang.String> viewModelSubtitle = ((viewModel) == (null)) ? (null) : (viewModel.subtitle);
                        updateRegistration(2, viewModelSubtitle);
                        if (viewModelSubtitle != null) {
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
                // A missing holder or imageUrl field leaves the URL null, and that null is what
                // loadImage receives.
                if ((dirtyFlags & 0x608L) != 0) {
    
                        // read viewModel == null ? null : viewModel.imageUrl
                        ObservableField<java.lang.String> viewModelImageUrl = ((viewModel) == (null)) ? (null) : (viewModel.imageUrl);
                        updateRegistration(3, viewModelImageUrl);
                        if (viewModelImageUrl != null) {
                            viewModelImageUrlGet = viewModelImageUrl.get();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
    
                        // read viewModel == null ? null : viewModel.showDownload
                        ObservableBoolean viewModelShowDownload = ((viewModel) == (null)) ? (null) : (viewModel.showDownload);
                        updateRegistration(4, viewModelShowDownload);
                        if (viewModelShowDownload != null) {
                            viewModelShowDownloadGet = viewModelShowDownload.get();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
    
                        // read viewModel == null ? null : viewModel.title
                        ObservableField<java.lang.String> viewModelTitle = ((viewModel) == (null)) ? (null) : (viewModel.title);
                        updateRegistration(5, viewModelTitle);
                        if (viewModelTitle != null) {
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                // showNew true picks global_spacing_s and false picks global_spacing_none;
                // getDimension returns that size in pixels as a float.
                if ((dirtyFlags & 0x640L) != 0) {
    
                    // read viewModel == null ? null : viewModel.showNew
                    ObservableBoolean viewModelShowNew = ((viewModel) == (null)) ? (null) : (viewModel.showNew);
                    updateRegistration(6, viewModelShowNew);
                    if (viewModelShowNew != null) {
                        viewModelShowShareViewModelShowNew = viewModelShowNew.get();
                    }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(viewModelShowShareViewModelShowNew) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // read viewModel.showNew ? @dimen/global_spacing_s : @dimen/global_spacing_none
                    viewModelShowNewViewModelShowNewTitleTextResourcesGetDimensionViewModelShowNewGlobalSpacingNoneViewModelShowNewGlobalSpacingS = subtitleText.getResources().getDimension(viewModelShowShareViewModelShowNew ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
                }
                if ((dirtyFlags & 0x680L) != 0) {
    
                        // read viewModel == null ? null : viewModel.showProgress
                        ObservableBoolean viewModelShowProgress = ((viewModel) == (null)) ? (null) : (viewModel.showProgress);
                        updateRegistration(7, viewModelShowProgress);
                        // safeUnbox yields a primitive, and a missing holder or field counts as
                        // false, which selects the outline bookmark icon.
                        boolean viewModelShowProgressGet = ViewDataBinding.safeUnbox(viewModelShowProgress != null ? viewModelShowProgress.get() : false);
                        if((dirtyFlags & 0x680L) != 0) {
                            if(viewModelShowProgressGet) {
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                            }
                        }
                        // True shows the filled bookmark drawable and false the outline one; both
                        // are loaded through AppCompatResources with the menu button's context.
                        osMenuButtonGetDrawable = viewModelShowProgressGet ? AppCompatResources.getDrawable(menuButton.getContext(), R.drawable.ic_bookmark_black_semitransparent_24dp) : AppCompatResources.getDrawable(menuButton.getContext(), R.drawable.ic_bookmark_border_black_semitransparent_24dp);
                }
                if ((dirtyFlags & 0x700L) != 0) {
    
                        // read viewModel == null ? null : viewModel.showLive
                        ObservableBoolean viewModelShowLive = ((viewModel) == (null)) ? (null) : (viewModel.showLive);
                        updateRegistration(8, viewModelShowLive);
                        if (viewModelShowLive != null) {
                            viewModelShowLiveGet = viewModelShowLive.get();
                        }
                }
        }
        // Each write block reuses its read block's mask, so a view is touched only when the value
        // feeding it was just recomputed.
        if ((dirtyFlags & 0x620L) != 0) {
    
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
    
            titleText.setTextColor(viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor2);
            // ViewBindingAdapter.setOnClick attaches mCallback4 and sets clickable to the
            // showShare value, so the title reacts to taps only while showShare is true.
            ViewBindingAdapter.setOnClick(this.titleText, mCallback4, viewModelShowShareViewModelShowShareTitleTextAndroidColorTitleTextColorSecondaryTextColor);
        }
        if ((dirtyFlags & 0x640L) != 0) {
    
            // Both the title's visibility and the subtitle's top margin follow showNew.
            ViewBindingUtils.setVisible(this.titleText, viewModelShowShareViewModelShowNew);
            ViewBindingUtils.setTopMargin(this.subtitleText, viewModelShowNewViewModelShowNewTitleTextResourcesGetDimensionViewModelShowNewGlobalSpacingNoneViewModelShowNewGlobalSpacingS);
        }
        if ((dirtyFlags & 0x608L) != 0) {
    
            ViewBindingUtils.loadImage(this.image, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
    
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        // Only a full invalidation reaches this block. The root and menu listeners are set once,
        // and timeText's visibility is taken from DeviceInfo.isTablet() here, not on later holder
        // or field changes.
        if ((dirtyFlags & 0x400L) != 0) {
    
            this.root.setOnClickListener(mCallback3);
            this.menuButton.setOnClickListener(mCallback5);
            ViewBindingUtils.setVisible(this.timeText, DeviceInfo.isTablet());
        }
        if ((dirtyFlags & 0x680L) != 0) {
    
            ImageViewBindingAdapter.setImageDrawable(this.menuButton, osMenuButtonGetDrawable);
        }
        if ((dirtyFlags & 0x602L) != 0) {
    
                // A null publishDate, from a missing holder or an empty field, is passed on as
                // null.
                ViewBindingUtils.setRelativeTime(this.timeText, viewModelPublishDateGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
    
            ViewBindingUtils.setVisible(this.mboundView1, viewModelShowLiveGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
    
            ViewBindingUtils.setVisible(this.mboundView2, viewModelShowDownloadGet);
        }
    }

    /**
     * sourceId is the id of the ClickHandler that fired (see the mCallback fields); when no holder
     * is set, the click is ignored.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ArticleAdapter.ArticleHolder viewModel = mViewModel;

        switch(sourceId) {
            // Menu button tap.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.bindContent();
                }
                break;
            }
            // Root layout tap.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.bindActions();
                }
                break;
            }
            // Title tap, which is possible only while showShare made the title clickable.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRecycle();
                }
                break;
            }
        }
    }
}
