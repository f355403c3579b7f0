/*
 * Binds one list row's views to the observable fields of a BaseItemViewHolder. Each of nine
 * observables, in slots 0 to 8, owns one dirty bit, the view model variable owns bit 512, and a
 * full invalidation owns bit 1024. The change callbacks set bits under the object lock, and
 * executeBindings later snapshots and clears the mask. It then reads and re-registers just the
 * observables whose mask intersects the snapshot, and writes each view under the same mask that
 * guarded its read. Clicks from the three ClickHandler listeners return through onClick with a
 * source id and are forwarded to whatever view model is current at that moment.
 */
package app.databinding;

import android.content.Context;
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
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.compat.ResourceDrawables;
import app.items.BaseItemViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;

/**
 * Implements ClickHandler.Listener so the three handlers built in the private constructor call
 * back into onClick with their numeric source ids.
 */
public class ArticleItemBinding4 extends SearchItemBinding implements ClickHandler.Listener {

    /**
     * Both tables are null: there are no included layouts and no views found only by id, so
     * mapBindings locates all nine views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    /**
     * The three listeners are created once in the constructor and attached to views only when bit
     * 1024 is dirty, which only invalidateAll sets.
     */
    private final View.OnClickListener actionClickListener;
    /**
     * These views are held here rather than by the parent binding. badgeIcon follows
     * viewModel.showDownload, and rootLayout is the root view at index 0.
     */
    private final ImageView badgeIcon;
    private final ImageView bookmarkIcon;
    private final FrameLayout rootLayout;
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener titleClickListener;
    /**
     * Bit layout: 1 showShare, 2 publishDate, 4 subtitle, 8 imageUrl, 16 showLive, 32 title, 64
     * showNew, 128 showProgress, 256 showDownload, 512 new view model, 1024 full rebind. Bits from
     * 2048 upward are set only in executeBindings' local copy. The field starts at -1, and the
     * constructor's invalidateAll replaces that with 1024.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings collects 9 views, indices 0 to 8, from the inflated root; the private
     * constructor then casts each slot to its widget type.
     */
    public ArticleItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    /**
     * Slot 2 holds viewModel.subtitle. fieldId 0 is the data binding library's whole-observable
     * change id. Only for that id is bit 4 marked and true returned, which lets the base class
     * schedule a rebind. Any other id returns false and leaves the flags alone.
     */
    private boolean onChangeTitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.showShare; bit 1 recomputes categoryText's color and whether it is
     * clickable.
     */
    private boolean onChangeHighlighted(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds viewModel.imageUrl; bit 8 reloads imageView.
     */
    private boolean onChangeDetail(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local slot 7 holds viewModel.showProgress. Bit 128 swaps the drawable on actionButton.
     */
    private boolean onChangeBadge(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.showLive; bit 16 re-evaluates bookmarkIcon.
     */
    private boolean onChangeSecondary(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 holds viewModel.showDownload; bit 256 toggles badgeIcon's visibility.
     */
    private boolean onChangeIconVisible(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local slot 6 holds viewModel.showNew. Bit 64 updates the label's visibility and the
     * subtitle spacing.
     */
    private boolean onChangeActive(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.publishDate; bit 2 refreshes timeText.
     */
    private boolean onChangeTimestamp(ObservableField<Long> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.title; bit 32 rewrites categoryText's text.
     */
    private boolean onChangeLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Maps the slot numbers assigned by the updateRegistration calls in executeBindings to
        // their handlers. Each cast relies on that slot having been registered with the type read
        // there. Unknown slot ids fall through to false, so no rebind is scheduled for them.
        switch (localFieldId) {
            case 0 :
                return onChangeHighlighted((ObservableBoolean) obj, fieldId);
            case 1 :
                return onChangeTimestamp((ObservableField<Long>) obj, fieldId);
            case 2 :
                return onChangeTitle((ObservableField<String>) obj, fieldId);
            case 3 :
                return onChangeDetail((ObservableField<String>) obj, fieldId);
            case 4 :
                return onChangeSecondary((ObservableBoolean) obj, fieldId);
            case 5 :
                return onChangeLabel((ObservableField<String>) obj, fieldId);
            case 6 :
                return onChangeActive((ObservableBoolean) obj, fieldId);
            case 7 :
                return onChangeBadge((ObservableBoolean) obj, fieldId);
            case 8 :
                return onChangeIconVisible((ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is accepted, and a value that is not a BaseItemViewHolder fails the
        // cast. Any other id returns false without touching the binding.
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((BaseItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BaseItemViewHolder ViewModel) {
        // The field is assigned before the bit is set, so the pass triggered by bit 512 reads the
        // new model. 512 lies in every read mask, so all nine observables are re-read and their
        // slots re-registered. This replaces the listeners on the previous model's observables.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 512L;
        }
        // Reports variable 6 as changed to property callbacks registered on this binding, then
        // asks for the rebind that consumes bit 512.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Source id 1 comes from articleLayout, 2 from the action listener handed over with categoryText,
     * and 3 from actionButton. The model is copied to a local once, and clicks without a model are
     * dropped.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Nothing here sets dirty bits; any visible effect of these model calls reaches the views
        // through the observable callbacks.
        switch (sourceId) {
            case 1: {
                BaseItemViewHolder localViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = (localViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    localViewModel.bindContent();
                }
                break;
            }
            case 2: {
                BaseItemViewHolder localViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = (localViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    localViewModel.onRecycle();
                }
                break;
            }
            case 3: {
                BaseItemViewHolder localViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = (localViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    localViewModel.bindActions();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the same lock the callbacks use means a change arriving during
        // the pass sets bits in the field for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Every read in this pass uses this one snapshot. A concurrent setViewModel sets bit 512
        // again and so causes another pass.
        BaseItemViewHolder viewModel = this.viewModel;
        boolean highlighted;
        String title;
        String imageUrl;
        boolean secondary;
        String label;
        boolean labelVisible;
        boolean iconVisible;
        Drawable bookmarkDrawable;
        float titleSpacing;
        Long timestamp;
        int labelColor;

        // 2047 covers bits 1 through 1024. When none of them is set, every local takes a default
        // in the else branch. None of those defaults reaches a view, because each write below is
        // gated by a mask inside 2047.
        if ((dirtyFlags & 2047L) != 0L) {
            // 1537 is 1024, 512 and 1. Example: only showShare changed, so the snapshot is 1; 1 &
            // 1537 = 1 and showShare is read, while 1 & 1538 = 0, so publishDate is skipped and
            // timeText is left untouched.
            long highlightedFlags = dirtyFlags & 1537L;
            if (highlightedFlags != 0L) {
                // read viewModel.showShare
                ObservableBoolean viewModelHighlighted;
                if (viewModel != null) {
                    viewModelHighlighted = viewModel.showShare;
                } else {
                    viewModelHighlighted = null;
                }
                // Points slot 0 at the current showShare object, or clears it when the model or
                // field is null, so later toggles come back through onFieldChange case 0.
                updateRegistration(0, viewModelHighlighted);
                if (viewModelHighlighted != null) {
                    highlighted = viewModelHighlighted.get();
                } else {
                    highlighted = false;
                }
                // Records which side of the boolean was taken in the local mask only; these bits
                // never reach the field.
                if (highlightedFlags != 0L) {
                    dirtyFlags |= highlighted ? 4096L : 2048L;
                }
                // The color is resolved against categoryText: articleCategoryTextColor when
                // highlighted, secondaryTextColor otherwise, including when the model is missing.
                labelColor = getColorFromResource(categoryText,
                        highlighted ? R.color.articleCategoryTextColor
                        : R.color.secondaryTextColor);
            } else {
                labelColor = 0;
                highlighted = false;
            }
            // The blocks from here on repeat the same read pattern, each with its own bit plus
            // 1536. A null model or null observable yields null or false, which is then written to
            // the view.
            if ((dirtyFlags & 1538L) != 0L) {
                // read viewModel.publishDate
                ObservableField<Long> viewModelTimestamp;
                if (viewModel != null) {
                    viewModelTimestamp = viewModel.publishDate;
                } else {
                    viewModelTimestamp = null;
                }
                updateRegistration(1, viewModelTimestamp);
                if (viewModelTimestamp != null) {
                    timestamp = viewModelTimestamp.get();
                } else {
                    timestamp = null;
                }
            } else {
                timestamp = null;
            }
            if ((dirtyFlags & 1540L) != 0L) {
                // read viewModel.subtitle
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.subtitle;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    title = viewModelTitle.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 1544L) != 0L) {
                // read viewModel.imageUrl
                ObservableField<String> viewModelImageUrl;
                if (viewModel != null) {
                    viewModelImageUrl = viewModel.imageUrl;
                } else {
                    viewModelImageUrl = null;
                }
                updateRegistration(3, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    imageUrl = viewModelImageUrl.get();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            if ((dirtyFlags & 1552L) != 0L) {
                // read viewModel.showLive
                ObservableBoolean viewModelSecondary;
                if (viewModel != null) {
                    viewModelSecondary = viewModel.showLive;
                } else {
                    viewModelSecondary = null;
                }
                updateRegistration(4, viewModelSecondary);
                if (viewModelSecondary != null) {
                    secondary = viewModelSecondary.get();
                } else {
                    secondary = false;
                }
            } else {
                secondary = false;
            }
            if ((dirtyFlags & 1568L) != 0L) {
                // read viewModel.title
                ObservableField<String> viewModelLabel;
                if (viewModel != null) {
                    viewModelLabel = viewModel.title;
                } else {
                    viewModelLabel = null;
                }
                updateRegistration(5, viewModelLabel);
                if (viewModelLabel != null) {
                    label = viewModelLabel.get();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }
            long labelVisibleFlags = dirtyFlags & 1600L;
            if (labelVisibleFlags != 0L) {
                // read viewModel.showNew
                ObservableBoolean viewModelLabelVisible;
                if (viewModel != null) {
                    viewModelLabelVisible = viewModel.showNew;
                } else {
                    viewModelLabelVisible = null;
                }
                updateRegistration(6, viewModelLabelVisible);
                if (viewModelLabelVisible != null) {
                    labelVisible = viewModelLabelVisible.get();
                } else {
                    labelVisible = false;
                }
                if (labelVisibleFlags != 0L) {
                    dirtyFlags |= labelVisible ? 16384L : 8192L;
                }
                // The dimension comes back in pixels: global_spacing_s when the label shows,
                // global_spacing_none otherwise. It becomes textView's top padding.
                titleSpacing = textView.getResources()
                        .getDimension(labelVisible ? R.dimen.global_spacing_s
                        : R.dimen.global_spacing_none);
            } else {
                labelVisible = false;
                titleSpacing = 0.0F;
            }
            // 1664 = 128 | 1536. The filled or outline bookmark drawable is loaded with the
            // context of actionButton, the view that shows it.
            long bookmarkedFlags = dirtyFlags & 1664L;
            if (bookmarkedFlags != 0L) {
                // read viewModel.showProgress
                ObservableBoolean viewModelBookmarked;
                if (viewModel != null) {
                    viewModelBookmarked = viewModel.showProgress;
                } else {
                    viewModelBookmarked = null;
                }
                updateRegistration(7, viewModelBookmarked);
                // A null observable unboxes to false, so a row without a model gets the outline
                // bookmark drawable.
                boolean bookmarked = ViewDataBinding.safeUnbox(viewModelBookmarked != null ? viewModelBookmarked.get() : false);
                if (bookmarkedFlags != 0L) {
                    dirtyFlags |= bookmarked ? 65536L : 32768L;
                }
                Context context;
                int drawableId;
                // Both branches use actionButton's context; only the drawable resource differs
                // between the filled and outline bookmark.
                if (bookmarked) {
                    context = actionButton.getContext();
                    drawableId = R.drawable.ic_bookmark_black_semitransparent_24dp;
                } else {
                    context = actionButton.getContext();
                    drawableId = R.drawable.ic_bookmark_border_black_semitransparent_24dp;
                }
                bookmarkDrawable = ResourceDrawables.getDrawable(context, drawableId);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 1792L) != 0L) {
                // read viewModel.showDownload
                ObservableBoolean viewModelIconVisible;
                if (viewModel != null) {
                    viewModelIconVisible = viewModel.showDownload;
                } else {
                    viewModelIconVisible = null;
                }
                updateRegistration(8, viewModelIconVisible);
                if (viewModelIconVisible != null) {
                    iconVisible = viewModelIconVisible.get();
                } else {
                    iconVisible = false;
                }
            } else {
                iconVisible = false;
            }
        } else {
            bookmarkDrawable = null;
            timestamp = null;
            title = null;
            label = null;
            imageUrl = null;
            labelColor = 0;
            titleSpacing = 0.0F;
            iconVisible = false;
            highlighted = false;
            secondary = false;
            labelVisible = false;
        }
        // 1024 comes only from invalidateAll. A new view model (512) does not reattach listeners,
        // because each click reads the viewModel field when it happens.
        if ((dirtyFlags & 1024L) != 0L) {
            actionButton.setOnClickListener(titleClickListener);
            articleLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 1664L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(actionButton, bookmarkDrawable);
        }
        // The label goes into categoryText, while title goes into textView below.
        if ((dirtyFlags & 1568L) != 0L) {
            TextViewBindingAdapter.setText(categoryText, label);
        }
        if ((dirtyFlags & 1537L) != 0L) {
            categoryText.setTextColor(labelColor);
            // The adapter installs the listener and sets clickability from highlighted, so
            // categoryText ignores taps while showShare is false.
            ViewBindingAdapter.setOnClick(categoryText, actionClickListener, highlighted);
        }
        if ((dirtyFlags & 1600L) != 0L) {
            ViewBindingUtils.setVisible(categoryText, labelVisible);
            ViewBindingAdapter.setPaddingTop(textView, titleSpacing);
        }
        if ((dirtyFlags & 1544L) != 0L) {
            ViewBindingUtils.loadImage(imageView, imageUrl);
        }
        if ((dirtyFlags & 1540L) != 0L) {
            TextViewBindingAdapter.setText(textView, title);
        }
        if ((dirtyFlags & 1538L) != 0L) {
            // timestamp is null when the model or publishDate is missing, and that null is passed
            // through as is.
            ViewBindingUtils.setRelativeTime(timeText, timestamp);
        }
        if ((dirtyFlags & 1792L) != 0L) {
            ViewBindingUtils.setVisible(badgeIcon, iconVisible);
        }
        // bookmarkIcon's visibility is driven by secondary. bookmarked only changes actionButton's
        // drawable.
        if ((dirtyFlags & 1552L) != 0L) {
            ViewBindingUtils.setVisible(bookmarkIcon, secondary);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including the 1024 left by invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses nothing: 1024 lies inside every read and write
            // mask in executeBindings, so the next pass rebuilds every view and reattaches the
            // listeners.
            dirtyFlags = 1024;
        }
        requestRebind();
    }

    private ArticleItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the views at indices 8, 5, 2, 6, 1 and 7, and indices 0, 3 and 4 are
        // kept in this class's own fields.
        super(bindingComponent, root, 9
              , null
              , (ImageButton) bindings[8]
              , (TextView) bindings[5]
              , (ImageView) bindings[2]
              , (TextView) bindings[6]
              , (PercentRelativeLayout) bindings[1]
              , (RelativeTimeTextView) bindings[7]
              );
        // Clears the binding tags that mapBindings used to locate each view, freeing the views'
        // tags.
        this.actionButton.setTag(null);
        this.categoryText.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.articleLayout.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeIcon = (ImageView) bindings[3];
        this.badgeIcon.setTag(null);
        this.bookmarkIcon = (ImageView) bindings[4];
        this.bookmarkIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        titleClickListener = new ClickHandler(this, 3);
        itemClickListener = new ClickHandler(this, 1);
        actionClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

}
