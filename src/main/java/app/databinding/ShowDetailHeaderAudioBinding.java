/*
 * Binds an audio item header row to a BaseItemViewHolder: title, subtitle, image and publish time,
 * plus several flags that toggle an icon, a colour, padding and visibility. The holder is set
 * through setViewModel or setVariable id 6. executeBindings registers its ten observable fields in
 * slots 0 to 9, and any change ORs that slot's bit into mDirtyFlags and schedules a rebind.
 * executeBindings snapshots and clears the bits, re-reads only the fields whose mask is hit, then
 * pushes the values to the views under the same masks. Three ClickHandler callbacks route taps
 * through onClick back to the holder.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.BaseItemViewHolder;

import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class ShowDetailHeaderAudioBinding extends SearchItemBinding implements ClickHandler.Listener {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra id lookups for the
     * 11 slots.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final View mboundView10;
    private final LinearLayout mboundView0;
    /**
     * Row container; on full invalidation it gets mCallback33, which onClick turns into
     * bindContent.
     */
    private final RelativeLayout mboundView1;
    /**
     * Shown only when showLive is true.
     */
    private final ImageView mboundView3;
    /**
     * Shown only when showDownload is true.
     */
    private final ImageView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Source ids: mCallback33 is 1 (mboundView1), mCallback34 is 2 (categoryText, clickable only
     * while showShare is true), mCallback35 is 3 (actionButton).
     */
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback34;
    /**
     * Bits 0x1 to 0x200 follow slots 0 to 9 in onFieldChange, 0x400 marks a new view holder, and
     * 0x800 a full invalidation. The -1 start is replaced by 0x800 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ShowDetailHeaderAudioBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ShowDetailHeaderAudioBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 10 is the number of observable slots, one per holder field read in executeBindings. The
        // null argument supplies no view for that superclass parameter.
        super(bindingComponent, root, 10
                , (android.view.View) bindings[9]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , null
                , (org.pritetix.misc.RelativeTimeTextView) bindings[7]
        );
        this.dividerView.setTag(null);
        this.actionButton.setTag(null);
        this.categoryText.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new ClickHandler(this, 3);
        mCallback33 = new ClickHandler(this, 1);
        mCallback34 = new ClickHandler(this, 2);
        // invalidate all dirty flags
        invalidateAll();
    }

    
    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count; no child binding is checked.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is in every read and apply mask, so the next pass re-reads all ten fields and
            // reattaches the listeners.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only id 6 is handled; any other id returns false and changes nothing, and a value of
        // another type fails the cast.
        if (6 == variableId) {
            setViewModel((BaseItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Each slot matches the id passed to updateRegistration in executeBindings, and each
        // handler sets only that slot's bit.
        switch (localFieldId) {
            case 0 :
                return onBooleanOneChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onLongChanged((ObservableField<Long>) object, fieldId);
            case 2 :
                return onStringFourChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onStringEightChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onBooleanBit10Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onStringBit20Changed((ObservableField<String>) object, fieldId);
            case 6 :
                return onBooleanBit40Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onBooleanBit80Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onBooleanBit100Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onBooleanBit200Changed((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onBooleanOneChanged(ObservableBoolean ViewModelShareSubscribed, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean.set reports; other ids return
        // false. This slot holds the holder's showShare field.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, publishDate, which drives timeText.
     */
    private boolean onLongChanged(ObservableField<Long> ViewModelTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, subtitle, which drives textView's text.
     */
    private boolean onStringFourChanged(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, imageUrl, which drives the image load into imageView.
     */
    private boolean onStringEightChanged(ObservableField<String> ViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, showDownload, which drives mboundView4's visibility.
     */
    private boolean onBooleanBit10Changed(ObservableBoolean ViewModelDownloaded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, title, which drives categoryText's text.
     */
    private boolean onStringBit20Changed(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, showNew, which drives categoryText's visibility and textView's top padding.
     */
    private boolean onBooleanBit40Changed(ObservableBoolean ViewModelTitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, showBookmark, which drives dividerView's activated state and mboundView10's
     * visibility.
     */
    private boolean onBooleanBit80Changed(ObservableBoolean ViewModelSubscribe, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, showProgress, which chooses the icon on actionButton.
     */
    private boolean onBooleanBit100Changed(ObservableBoolean ViewModelBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, showLive, which drives mboundView3's visibility.
     */
    private boolean onBooleanBit200Changed(ObservableBoolean ViewModelLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the id each ClickHandler was built with: 1 calls bindContent, 2 calls
        // onRecycle, and 3 calls bindActions. With no holder set, the tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseItemViewHolder viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.bindContent();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseItemViewHolder viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRecycle();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseItemViewHolder viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.bindActions();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(BaseItemViewHolder ViewModel) {
        // Stores the holder and sets 0x400, which every mask includes, so the next pass re-reads
        // and re-registers all ten fields from the new holder before notifying property 6.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals below have no initial values; each branch of every mask test assigns them, so
        // each is definitely assigned before use.
        BaseItemViewHolder viewModel = this.viewModel;
        boolean viewModelShareSubscribed;
        int titleTextColor;
        String viewModelSubtitle;
        String viewModelUrl;
        boolean viewModelDownloaded;
        String viewModelTitle;
        boolean viewModelTitleVisible;
        boolean viewModelLive;
        Drawable bookmarkDrawable;
        float subtitleSpacing;
        Long viewModelTimestamp;
        boolean viewModelSubscribe;
        // 0xfff covers every tracked bit; when none is set, the else branch only fills in defaults
        // and every apply block below is skipped.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask is 0xc00 plus the field's own bit, so a field is re-read when it changed,
            // when the view model changed, or on full invalidation. For example, a title change
            // sets 0x20, so only the 0xc20 blocks run and only categoryText's text is updated.
            if ((dirtyFlags & 0xc01L) != 0) {
                // read viewModel.shareSubscribed
                ObservableBoolean shareSubscribedField = null;
                if (viewModel != null) {
                    shareSubscribedField = viewModel.showShare;
                }
                // Registering a null field drops the listener on the previous holder's field, so a
                // replaced holder's changes no longer reach this binding.
                updateRegistration(0, shareSubscribedField);
                // A null holder or field reads as false, which selects secondaryTextColor and
                // leaves categoryText not clickable.
                viewModelShareSubscribed = shareSubscribedField != null ? shareSubscribedField.get() : false;
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModelShareSubscribed) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModel.shareSubscribed ? articleCategoryTextColor : secondaryTextColor
                titleTextColor = ViewDataBinding.getColorFromResource(this.categoryText, viewModelShareSubscribed ? org.pritetix.ctvideo.R.color.articleCategoryTextColor : org.pritetix.ctvideo.R.color.secondaryTextColor);
            } else {
                // Defaults in these else branches never reach a view, because each apply block
                // below tests the same mask as its matching read.
                titleTextColor = 0;
                viewModelShareSubscribed = false;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                // read viewModel.timestamp
                ObservableField<Long> timestampField = null;
                if (viewModel != null) {
                    timestampField = viewModel.publishDate;
                }
                updateRegistration(1, timestampField);
                // A null Long is passed to setRelativeTime unchanged.
                viewModelTimestamp = timestampField != null ? timestampField.get() : null;
            } else {
                viewModelTimestamp = null;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                // read viewModel.subtitle
                ObservableField<String> subtitleField = null;
                if (viewModel != null) {
                    subtitleField = viewModel.subtitle;
                }
                updateRegistration(2, subtitleField);
                viewModelSubtitle = subtitleField != null ? subtitleField.get() : null;
            } else {
                viewModelSubtitle = null;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                // read viewModel.url
                ObservableField<String> urlField = null;
                if (viewModel != null) {
                    urlField = viewModel.imageUrl;
                }
                updateRegistration(3, urlField);
                viewModelUrl = urlField != null ? urlField.get() : null;
            } else {
                viewModelUrl = null;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                // read viewModel.downloaded
                ObservableBoolean downloadedField = null;
                if (viewModel != null) {
                    downloadedField = viewModel.showDownload;
                }
                updateRegistration(4, downloadedField);
                viewModelDownloaded = downloadedField != null ? downloadedField.get() : false;
            } else {
                viewModelDownloaded = false;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                // read viewModel.title
                ObservableField<String> titleField = null;
                if (viewModel != null) {
                    titleField = viewModel.title;
                }
                updateRegistration(5, titleField);
                viewModelTitle = titleField != null ? titleField.get() : null;
            } else {
                viewModelTitle = null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                // read viewModel.titleVisible
                ObservableBoolean titleVisibleField = null;
                if (viewModel != null) {
                    titleVisibleField = viewModel.showNew;
                }
                updateRegistration(6, titleVisibleField);
                // True shows categoryText and gives textView global_spacing_s as top padding;
                // false hides categoryText and uses global_spacing_none.
                viewModelTitleVisible = titleVisibleField != null ? titleVisibleField.get() : false;
                if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModelTitleVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read viewModel.titleVisible ? global_spacing_s : global_spacing_none
                subtitleSpacing = this.textView.getResources().getDimension(viewModelTitleVisible ? org.pritetix.ctvideo.R.dimen.global_spacing_s : org.pritetix.ctvideo.R.dimen.global_spacing_none);
            } else {
                viewModelTitleVisible = false;
                subtitleSpacing = 0f;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                // read viewModel.subscribe
                ObservableBoolean subscribeField = null;
                if (viewModel != null) {
                    subscribeField = viewModel.showBookmark;
                }
                updateRegistration(7, subscribeField);
                viewModelSubscribe = subscribeField != null ? subscribeField.get() : false;
            } else {
                viewModelSubscribe = false;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                // read viewModel.bookmarked
                ObservableBoolean bookmarkedField = null;
                if (viewModel != null) {
                    bookmarkedField = viewModel.showProgress;
                }
                updateRegistration(8, bookmarkedField);
                // Example: showProgress true selects the filled bookmark icon, while false or a
                // missing field selects the border icon; both are resolved from actionButton's
                // context.
                boolean viewModelBookmarked = ViewDataBinding.safeUnbox(bookmarkedField != null ? bookmarkedField.get() : false);
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModelBookmarked) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.bookmarked ? ic_bookmark_black_semitransparent_24dp : ic_bookmark_border_black_semitransparent_24dp
                Context context;
                int bookmarkIcon;
                if (viewModelBookmarked) {
                    context = this.actionButton.getContext();
                    bookmarkIcon = org.pritetix.ctvideo.R.drawable.ic_bookmark_black_semitransparent_24dp;
                } else {
                    context = this.actionButton.getContext();
                    bookmarkIcon = org.pritetix.ctvideo.R.drawable.ic_bookmark_border_black_semitransparent_24dp;
                }
                // AppCompatResources also inflates vector drawables on older platform versions.
                bookmarkDrawable = AppCompatResources.getDrawable(context, bookmarkIcon);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                // read viewModel.live
                ObservableBoolean liveField = null;
                if (viewModel != null) {
                    liveField = viewModel.showLive;
                }
                updateRegistration(9, liveField);
                // A null holder or field gives false, so mboundView3 is hidden.
                viewModelLive = liveField != null ? liveField.get() : false;
            } else {
                viewModelLive = false;
            }
        } else {
            bookmarkDrawable = null;
            viewModelSubtitle = null;
            viewModelUrl = null;
            viewModelTitle = null;
            viewModelTimestamp = null;
            viewModelSubscribe = false;
            subtitleSpacing = 0f;
            viewModelLive = false;
            titleTextColor = 0;
            viewModelShareSubscribed = false;
            viewModelDownloaded = false;
            viewModelTitleVisible = false;
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // Uses the same mask as the showBookmark read, so dividerView and mboundView10 always
            // change together.
            this.dividerView.setActivated(viewModelSubscribe);
            ViewBindingUtils.setVisible(this.mboundView10, viewModelSubscribe);
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // Listeners are attached only on full invalidation; each reads the current holder
                // when tapped, so a new holder needs no reattachment.
                this.actionButton.setOnClickListener(mCallback35);
                this.mboundView1.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
                // Runs on a showProgress change, a new holder or full invalidation.
                ImageViewBindingAdapter.setImageDrawable(this.actionButton, bookmarkDrawable);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.categoryText, viewModelTitle);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.categoryText.setTextColor(titleTextColor);
            // setOnClick also sets clickable, so with showShare false categoryText keeps
            // mCallback34 but is not clickable.
            ViewBindingAdapter.setOnClick(this.categoryText, mCallback34, viewModelShareSubscribed);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            ViewBindingUtils.setVisible(this.categoryText, viewModelTitleVisible);
            // The padding comes from getDimension, so it is already in pixels.
            ViewBindingAdapter.setPaddingTop(this.textView, subtitleSpacing);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // A null url still reaches loadImage, for example after the holder is cleared.
            ViewBindingUtils.loadImage(this.imageView, viewModelUrl);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // Runs on a publishDate change, a new holder or full invalidation.
            ViewBindingUtils.setRelativeTime(this.timeText, viewModelTimestamp);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            ViewBindingUtils.setVisible(this.mboundView3, viewModelLive);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // Runs on a showDownload change, a new holder or full invalidation; a null field
            // leaves mboundView4 hidden.
            ViewBindingUtils.setVisible(this.mboundView4, viewModelDownloaded);
        }
    }
}
