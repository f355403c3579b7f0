/*
 * Binds a live feed item row from a BaseItemViewHolder. Publish date, subtitle, image URL, title
 * and four ObservableBoolean flags each drive a view's relative time text, loaded image, text,
 * padding or visibility. Each of the eight observables is registered at a local field index that
 * matches its dirty bit (index n sets bit 1 << n), and setItem and invalidateAll add the two
 * higher bits. executeBindings snapshots and clears the flags, re-registers and reads only the
 * observables whose masks are hit, then applies the values; tapping the item header calls the
 * item's bindContent through a ClickHandler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.BaseItemViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class LiveFeedItemBinding extends RelatedStoryBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final ImageView mediaShareButton;
    private final RelativeLayout itemHeader;
    private final ImageView mediaThumbnail;
    private final View.OnClickListener itemClickListener;
    // Bits 0-7 mark changed observables, bit 8 a new item, bit 9 a full rebind.
    private long dirtyFlags = -1L;

    public LiveFeedItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are mapped, none by id; the constructor gives indices 2, 5, 6, 7 and 8 to the
        // superclass and keeps 0, 1, 3 and 4 itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private boolean onChangeTitle(ObservableField<String> fieldData, int fieldId) {
        // Handles local field 1, which executeBindings registers as item.subtitle, so bit 0x2
        // refreshes the source text under mask 0x302.
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> fieldData, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        return false;
    }

    private boolean onChangeIsPlaying(ObservableBoolean fieldData, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        return false;
    }

    private boolean onChangeIsLoading(ObservableBoolean fieldData, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        return false;
    }

    private boolean onChangeIsFavorite(ObservableBoolean fieldData, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        return false;
    }

    private boolean onChangeIsMuted(ObservableBoolean fieldData, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        return false;
    }

    private boolean onChangeTimestamp(ObservableField<Long> fieldData, int fieldId) {
        // Local field 0 is item.publishDate, so bit 0x1 alone makes the next pass update only the
        // time view.
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        return false;
    }

    private boolean onChangeDuration(ObservableField<String> fieldData, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by the index rather than the handler name: index 4, handled by onChangeDuration, is
        // item.title, and index 6, handled by onChangeIsPlaying, is item.showBookmark, as the
        // updateRegistration calls in executeBindings show.
        switch (localFieldId) {
            case 0:
                return onChangeTimestamp((ObservableField<Long>) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeDuration((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeIsMuted((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeIsFavorite((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(BaseItemViewHolder item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        // Property id 6 is the variable id that setVariable accepts, so listeners on the binding
        // learn that the item changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The item header is the only click source, so sourceId is not checked; with no item, the
        // tap does nothing.
        BaseItemViewHolder item = this.item;
        if (item != null) {
            item.bindContent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseItemViewHolder item = this.item;
        boolean showDownloadGet = false;
        String titleGet = null;
        boolean showNewGet = false;
        boolean showLiveGet = false;
        Long timestampGet = null;
        String subtitleGet = null;
        boolean showBookmarkGet = false;
        String imageUrlGet = null;
        float sourceViewSpacing = 0.0F;

        // 0x3ff covers the eight observable bits plus the new-item and full-rebind bits; each
        // block below tests its own bit together with 0x300.
        if ((dirtyFlags & 0x3ffL) != 0L) {

            // For example, when publishDate changes, onFieldChange(0, …) sets 0x1, and 0x1 & 0x301
            // is non-zero, so only this block and the time view update run while every other mask
            // misses.
            if ((dirtyFlags & 0x301L) != 0L) {
                // read item.publishDate
                ObservableField<Long> timestamp = ((item != null) ? item.publishDate : null);
                // Registering on each pass that reads the field moves the listener to the current
                // item's observable, or registers null when the item is null.
                updateRegistration(0, timestamp);

                if (timestamp != null) {
                    // read item.publishDate.get()
                    timestampGet = timestamp.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                // read item.subtitle
                ObservableField<String> subtitle = ((item != null) ? item.subtitle : null);
                updateRegistration(1, subtitle);

                if (subtitle != null) {
                    // read item.subtitle.get()
                    subtitleGet = subtitle.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                // read item.imageUrl
                ObservableField<String> imageUrl = ((item != null) ? item.imageUrl : null);
                updateRegistration(2, imageUrl);

                if (imageUrl != null) {
                    // read item.imageUrl.get()
                    imageUrlGet = imageUrl.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                // read item.showDownload
                ObservableBoolean showDownload = ((item != null) ? item.showDownload : null);
                updateRegistration(3, showDownload);

                if (showDownload != null) {
                    // read item.showDownload.get()
                    showDownloadGet = showDownload.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                // read item.title
                ObservableField<String> title = ((item != null) ? item.title : null);
                updateRegistration(4, title);

                if (title != null) {
                    // read item.title.get()
                    titleGet = title.get();
                }
            }
            long showNewDirty = dirtyFlags & 0x320L;
            if (showNewDirty != 0L) {
                // read item.showNew
                ObservableBoolean showNew = ((item != null) ? item.showNew : null);
                updateRegistration(5, showNew);

                if (showNew != null) {
                    // read item.showNew.get()
                    showNewGet = showNew.get();
                }
                if (showNewDirty != 0L) {
                    dirtyFlags |= showNewGet ? 0x800L : 0x400L;
                }
                // The source view's top padding depends on showNew: it is global_spacing_s when
                // true, and global_spacing_none when false or when the item or field is null;
                // getDimension returns the size in pixels.
                sourceViewSpacing = this.sourceView.getResources().getDimension(showNewGet
                        ? R.dimen.global_spacing_s
                        : R.dimen.global_spacing_none);
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                // read item.showBookmark
                ObservableBoolean showBookmark = ((item != null) ? item.showBookmark : null);
                updateRegistration(6, showBookmark);

                if (showBookmark != null) {
                    // read item.showBookmark.get()
                    showBookmarkGet = showBookmark.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                // read item.showLive
                ObservableBoolean showLive = ((item != null) ? item.showLive : null);
                updateRegistration(7, showLive);

                if (showLive != null) {
                    // read item.showLive.get()
                    showLiveGet = showLive.get();
                }
            }
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            // The root layout is made invisible when showBookmark is false, which includes the
            // case of a null item or field.
            ViewBindingUtils.setInvisible(this.rootLayout, !(showBookmarkGet));
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            // showNew drives both the title view's visibility and the source view's padding, so
            // both are applied under the same 0x320 mask.
            ViewBindingUtils.setVisible(this.titleView, showNewGet);
            ViewBindingAdapter.setPaddingTop(this.sourceView, sourceViewSpacing);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            ViewBindingUtils.loadImage(this.imageView, imageUrlGet);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            TextViewBindingAdapter.setText(this.sourceView, subtitleGet);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // setRelativeTime receives null when the item or its publishDate field is missing.
            ViewBindingUtils.setRelativeTime(this.timeView, timestampGet);
        }
        // The click listener never changes, so it is attached only on a full rebind (0x200).
        if ((dirtyFlags & 0x200L) != 0L) {
            this.itemHeader.setOnClickListener(this.itemClickListener);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            ViewBindingUtils.setVisible(this.mediaShareButton, showLiveGet);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            ViewBindingUtils.setVisible(this.mediaThumbnail, showDownloadGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 alone is enough because every mask in executeBindings includes it.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    private LiveFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are eight local observable slots, one for each item field read in executeBindings.
        super(bindingComponent, root, 8
                , (View) bindings[8]
                , (TextView) bindings[5]
                , (ImageView) bindings[2]
                , (TextView) bindings[6]
                , (RelativeTimeTextView) bindings[7]
        );
        // The five views passed to the superclass have their tags cleared here, alongside the four
        // views this class keeps.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.sourceView.setTag(null);
        this.timeView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.itemHeader = (RelativeLayout) bindings[1];
        this.itemHeader.setTag(null);
        this.mediaShareButton = (ImageView) bindings[3];
        this.mediaShareButton.setTag(null);
        this.mediaThumbnail = (ImageView) bindings[4];
        this.mediaThumbnail.setTag(null);
        setRootTag(root);
        // listeners
        itemClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 sets the item; any other id returns false.
        if (6 == variableId) {
            setItem((BaseItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
