/*
 * Binds one article category row to a MostPopularHolder. setViewModel or invalidateAll sets a
 * dirty bit and requests a rebind. executeBindings then reads the holder's five observables and
 * registers each in its own slot, so later changes come back through onFieldChange. It pushes
 * text, divider state, the share button image and the click listeners to the views. The dirty bits
 * are 0x1 rank, 0x2 subtitle, 0x4 title, 0x8 showBookmark, 0x10 showProgress, 0x20 new view model
 * and 0x40 full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compat.ResourceDrawables;
import app.feed2.CategoryFeedAdapter.MostPopularHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ArticleCategoryBinding extends MostPopularItemBinding implements ClickHandler.Listener {

    /**
     * Built once in the constructor. They are attached only on a pass that sees bit 0x40; onClick
     * reads the current holder at tap time, so a new holder needs no new listener.
     */
    private final View.OnClickListener mCallbackShare;
    private final View.OnClickListener mCallbackBookmark;
    private final View.OnClickListener mCallbackTitle;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the category layout's view id to slot 8, which the constructor passes to the
        // superclass as a RelativeLayout.
        sViewsWithIds.put(R.id.item_article_category_layout, 8);
    }

    private final RelativeLayout mContentLayout;
    private final View mDivider;
    private final LinearLayout mLayout;

    /**
     * Starts with every bit set, but invalidateAll at the end of the constructor replaces it with
     * 0x40.
     */
    private long mDirtyFlags = -1;

    public ArticleCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // The nine slots are: 0 the root LinearLayout, 1 the content layout, 2 to 6 views handed
        // to the superclass, 7 a second divider, and 8 the category layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ArticleCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the observable slot count, matching slots 0 to 4 used by updateRegistration in
        // executeBindings.
        super(bindingComponent, root, 5,
                (View) bindings[6],
                (ImageButton) bindings[5],
                (TextView) bindings[3],
                (RelativeLayout) bindings[8],
                (TextView) bindings[2],
                (TextView) bindings[4]);
        // Clears the tags that mapBindings used to find these views.
        this.divider.setTag(null);
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.countText.setTag(null);
        this.mLayout = (LinearLayout) bindings[0];
        this.mLayout.setTag(null);
        this.mContentLayout = (RelativeLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mDivider = (View) bindings[7];
        this.mDivider.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallbackShare = new ClickHandler(this, 3);
        // Ids 1, 2 and 3 are the sourceId values that onClick dispatches on; share is 3, bookmark
        // is 1 and title is 2.
        this.mCallbackBookmark = new ClickHandler(this, 1);
        this.mCallbackTitle = new ClickHandler(this, 2);
        this.invalidateAll();
    }

    /**
     * Handles slot 1, which executeBindings registers to vm.subtitle. Bit 0x2 re-runs the 0x62
     * branch that fills countText.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Only fieldId 0, a change to the whole observable, marks the row dirty. Returning false
        // tells the framework no rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    /**
     * Handles slot 4, vm.showProgress. Bit 0x10 re-runs the 0x70 branch that picks the share
     * button image.
     */
    private boolean onChangeViewModelSelected(ObservableBoolean viewModelSelected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    /**
     * Handles slot 3, vm.showBookmark. Bit 0x8 re-runs the 0x68 branch that drives both dividers.
     */
    private boolean onChangeViewModelBookmarked(ObservableBoolean viewModelBookmarked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    /**
     * Handles slot 0, vm.rank. Bit 0x1 re-runs the 0x61 branch that fills dateText.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Handles slot 2, vm.title. Bit 0x4 re-runs the 0x64 branch that fills titleText.
     */
    private boolean onChangeViewModelDate(ObservableField<String> viewModelDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so slot 1 is
        // vm.subtitle and slot 2 is vm.title. Each case only sets the dirty bit that re-runs that
        // slot's branch.
        switch (localFieldId) {
            // A true result makes the framework schedule a rebind.
            case 0:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelBookmarked((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((MostPopularHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MostPopularHolder aViewModel) {
        this.viewModel = aViewModel;
        synchronized (this) {
            // Bit 0x20 is in every field mask (0x61, 0x62, 0x64, 0x68 and 0x70), so a new holder
            // re-reads and re-registers all five fields.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that the view model property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Source 1 is the tap on the content layout and calls bindActions. The holder is read once
        // into a local, so the null check and the call see the same object.
        if (sourceId == 1) {
            // viewModel.onBookmarkClick();
            MostPopularHolder vm =  viewModel;
            boolean condition =  (vm != null);
            if (condition) {
                vm.bindActions();
            }
            return;
        }

        // Source 2 is the tap on the title text and calls onRecycle.
        if (sourceId == 2) {
            // viewModel.onTitleClick();
            MostPopularHolder vm =  viewModel;
            boolean condition =  (vm != null);
            if (condition) {
                vm.onRecycle();
            }
            return;
        }

        // Source 3 is the tap on the share button and calls bindContent.
        if (sourceId == 3) {
            // viewModel.onShareClick();
            MostPopularHolder vm =  viewModel;
            boolean condition =  (vm != null);
            if (condition) {
                vm.bindContent();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;
        String viewModelDateGet = null;

        boolean localCondition1c = false;
        boolean viewModelBookmarkedGet = false;
        Drawable viewModelSelectedDrawable = null;
        MostPopularHolder vm = viewModel;



        // 0x7f covers all seven bits, so any pending change enters here.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // Mask 0x61 means full invalidation, a new holder, or a rank change.
            // updateRegistration moves slot 0's listener to the current rank field, or drops it
            // when the holder is null.
            if ((dirtyFlags & 0x61L) != 0L) {
                ObservableField<String> vmRank = null;
                if (vm != null) {
                    vmRank = vm.rank;
                }
                this.updateRegistration(0, vmRank);
                if (vmRank != null) {
                    viewModelSubtitleGet = vmRank.get();
                }
            }

            // Mask 0x62 reads vm.subtitle into slot 1; its value ends up in countText.
            if ((dirtyFlags & 0x62L) != 0L) {
                ObservableField<String> vmCount = null;
                if (vm != null) {
                    vmCount = vm.subtitle;
                }

                this.updateRegistration(1, vmCount);
                if (vmCount != null) {
                    viewModelDateGet = vmCount.get();
                }
            }

            // Mask 0x64 reads vm.title into slot 2 for titleText.
            if ((dirtyFlags & 0x64L) != 0L) {
                ObservableField<String> vmTitle = null;
                if (vm != null) {
                    vmTitle = vm.title;
                }

                this.updateRegistration(2, vmTitle);

                if (vmTitle != null) {
                    viewModelTitleGet = vmTitle.get();
                }
            }

            if ((dirtyFlags & 0x68L) != 0l) {

                ObservableBoolean vmBookmarked = null;
                if (vm != null) {
                    vmBookmarked = vm.showBookmark;
                }

                this.updateRegistration(3, vmBookmarked);

                if (vmBookmarked != null) {
                    viewModelBookmarkedGet = vmBookmarked.get();
                }

                // Example: with showBookmark true on a phone, localCondition1c is true and the
                // second divider shows. On a tablet, or when showBookmark is false or null, it
                // stays false.
                if (viewModelBookmarkedGet) {
                    localCondition1c = !DeviceInfo.isTablet();


                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }

            }

            // A null holder or null showProgress counts as false, which selects the border icon.
            if ((dirtyFlags & 0x70L) != 0l) {
                ObservableBoolean vmSelected = null;
                if (vm != null) {
                    vmSelected = vm.showProgress;
                }

                this.updateRegistration(4, vmSelected);

                boolean viewModelSelectedGet = false;
                boolean viewModelSelectedJKGet;
                if (vmSelected != null) {
                    viewModelSelectedGet = vmSelected.get();
                }

                viewModelSelectedJKGet = ViewDataBinding.safeUnbox(viewModelSelectedGet);



                if ((dirtyFlags & 0x70L) != 0L) {
                    // Example: showProgress true loads the filled bookmark drawable; false loads
                    // the outlined one. Both come from the share button's own context.
                    if (viewModelSelectedJKGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }



                if (viewModelSelectedJKGet) {
                    viewModelSelectedDrawable = ResourceDrawables.getDrawable(
                                    this.shareButton.getContext(),
                                    R.drawable.ic_bookmark_black_semitransparent_24dp);
                } else {
                    viewModelSelectedDrawable = ResourceDrawables.getDrawable(
                                    this.shareButton.getContext(),
                                    R.drawable.ic_bookmark_border_black_semitransparent_24dp);
                }
            }

        }



        if ((dirtyFlags & 0x68L) != 0L) {
            // divider is activated by showBookmark alone. mDivider's visibility uses the
            // phone-only condition computed above.
            this.divider.setActivated(viewModelBookmarkedGet);
            ViewBindingUtils.setVisible(this.mDivider, localCondition1c);
        }

        // Only a full invalidation reaches here, which happens once from the constructor unless
        // invalidateAll is called again.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.shareButton.setOnClickListener(this.mCallbackShare);
            this.titleText.setOnClickListener(this.mCallbackTitle);
            this.mContentLayout.setOnClickListener(this.mCallbackBookmark);
        }

        if ((dirtyFlags & 0x70L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.shareButton, viewModelSelectedDrawable);
        }

        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            // dateText shows vm.rank.
            TextViewBindingAdapter.setText(this.dateText, viewModelSubtitleGet);
        }

        if ((dirtyFlags & 0x62L) != 0L) {
            // countText shows vm.subtitle.
            TextViewBindingAdapter.setText(this.countText, viewModelDateGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone still matches every mask, so the next pass refreshes all views and
            // attaches the listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
