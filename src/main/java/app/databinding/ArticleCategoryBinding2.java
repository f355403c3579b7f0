/*
 * Binds a category feed holder's observable image URL, show title, publication date and title onto
 * a news row, and passes row clicks back to the holder. setItem or a field change sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose inputs changed. Bits 0x1 to 0x8 stand for the four observed
 * fields in the order onFieldChange numbers them, 0x10 for a new holder and 0x20 for a full
 * rebind. The click listener is made once in the constructor and attached only during a full
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feed2.CategoryFeedAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ArticleCategoryBinding2 extends LatestNewscastItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The category layout view carries no binding tag, so it is found by id and placed in slot
        // 5 of the six-slot array that mapBindings returns.
        viewsWithIds.put(R.id.item_article_category, 5);
    }
    @NonNull
    private final TextView categoryView;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * One ClickHandler with source id 1, attached to the root layout on a full rebind and routed
     * to onClick.
     */
    @Nullable
    private final View.OnClickListener onClickListener;

    public ArticleCategoryBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 6 covers the five tagged views in slots 0 to 4 plus the id-mapped slot
        // 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ArticleCategoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding can watch, matching the local
        // field ids 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (RelativeTimeTextView) bindings[4]
            );
        // Clearing each view's tag removes the binding marker that mapBindings used to locate it.
        this.mThumbnail.setTag(null);
        this.mTitle.setTag(null);
        this.mTimestamp.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryView = (TextView) bindings[2];
        this.categoryView.setTag(null);
        setRootTag(root);
        // Source id 1 is the only one onClick ever receives, so onClick does not switch on it.
        onClickListener = new ClickHandler(this, 1);
        // Forces a first full pass, so every view is filled and the click listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits; 0x20 alone is enough
                // because every mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than 6 returns false and leaves the holder unchanged.
        if (6 == variableId) {
            setItem((CategoryFeedAdapter.LatestNewscastHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CategoryFeedAdapter.LatestNewscastHolder Item) {
        // The holder itself is not observed; only its four fields are registered, inside
        // executeBindings.
        this.mItem = Item;
        synchronized(this) {
            // 0x10 is part of every field mask (0x31, 0x32, 0x34, 0x38), so a new holder re-reads
            // all four fields but does not re-attach the click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true makes the library
        // queue a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onImageUrlChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onCategoryChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onDateChanged((ObservableField<Long>) object, fieldId);
            case 3 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onImageUrlChanged(ObservableField<String> itemImageUrl, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the notice an ObservableField sends when its value is set, marks the
            // image bit; any other id is ignored and queues nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onCategoryChanged(ObservableField<String> itemCategory, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<Long> itemDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> itemTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        CategoryFeedAdapter.LatestNewscastHolder item = this.mItem;
        boolean viewModelJavaLangObjectNull = false;

        // With no holder bound, a click does nothing.
        viewModelJavaLangObjectNull = (item) != (null);
        if (viewModelJavaLangObjectNull) {
            item.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes that arrive while views
            // are updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryFeedAdapter.LatestNewscastHolder item = this.mItem;
        String itemCategoryGet;
        Long itemDateGet;
        String itemTitleGet;
        String itemImageUrlGet;

        // 0x3f covers all six bits; when none is set, every value stays null and no view below is
        // touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> itemImageUrl;
                if (item != null) {
                    itemImageUrl = item.imageUrl;
                } else {
                    itemImageUrl = null;
                }
                // Re-registering slot 0 moves the listener to the current holder's field, or drops
                // it when the holder or field is null, so an old holder's changes no longer reach
                // this row.
                this.updateRegistration(0, itemImageUrl);
                if (itemImageUrl != null) {
                    itemImageUrlGet = itemImageUrl.get();
                } else {
                    itemImageUrlGet = null;
                }
            } else {
                itemImageUrlGet = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> itemCategory;
                if (item != null) {
                    // The category text is read from the holder's showTitle field.
                    itemCategory = item.showTitle;
                } else {
                    itemCategory = null;
                }
                this.updateRegistration(1, itemCategory);
                if (itemCategory != null) {
                    itemCategoryGet = itemCategory.get();
                } else {
                    itemCategoryGet = null;
                }
            } else {
                itemCategoryGet = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Long> itemDate;
                if (item != null) {
                    itemDate = item.pubDate;
                } else {
                    itemDate = null;
                }
                this.updateRegistration(2, itemDate);
                if (itemDate != null) {
                    itemDateGet = itemDate.get();
                } else {
                    itemDateGet = null;
                }
            } else {
                itemDateGet = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> itemTitle;
                if (item != null) {
                    itemTitle = item.title;
                } else {
                    itemTitle = null;
                }
                this.updateRegistration(3, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                } else {
                    itemTitleGet = null;
                }
            } else {
                itemTitleGet = null;
            }
        } else {
            itemTitleGet = null;
            itemCategoryGet = null;
            itemDateGet = null;
            itemImageUrlGet = null;
        }
        // Each view is written only when its own mask matches. For example, after a date change
        // only 0x4 is set, so only the timestamp is refreshed and the thumbnail is not reloaded.
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingUtils.loadImage(this.mThumbnail, itemImageUrlGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mTitle, itemTitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingUtils.setRelativeTime(this.mTimestamp, itemDateGet);
        }
        // Only a full rebind attaches the listener, because the same listener object is kept for
        // the binding's whole life.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rootLayout.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.categoryView, itemCategoryGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
