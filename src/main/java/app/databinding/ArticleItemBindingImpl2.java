/*
 * Binds an ArticleViewModel to an article header row. Nine observable fields of the view model
 * drive the title, subtitle, relative time, image, padding, divider, bookmark icon and two
 * indicator images, and two click listeners send taps back to the view model. Each field change or
 * setViewModel call sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose masks intersect them. Bits
 * 0x1 to 0x100 follow observed slots 0 to 8, 0x200 means a new view model and 0x400 a full
 * invalidation, while 0x800 to 0x10000 are set only inside one pass to record which branch of a
 * boolean was taken.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.feed2.ArticleViewModel;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Implements ClickHandler.Listener so the two ClickHandler instances made in the constructor can
 * route clicks into onClick by their numeric source id.
 */
public class ArticleItemBindingImpl2 extends ArticleHeaderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no bound expression go to fixed indices 9 and 10 of the
        // bindings array, after the tagged views at 0 to 8.
        sViewsWithIds.put(R.id.item_article_image, 9);
        sViewsWithIds.put(R.id.item_article_text_layout, 10);
    }

    // views
    private final ImageView mboundView1;
    private final ImageView mboundView2;
    private final ImageView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public ArticleItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array: the tagged views 0 to 8 plus the two id-only views
        // at 9 and 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ArticleItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed here is the number of observable slots, matching localFieldId 0 to 8 in
        // onFieldChange; the casts fix which array index feeds each parent field, for example
        // index 4 is the ImageButton and index 0 the root RelativeLayout.
        super(bindingComponent, root, 9
            , (ImageButton) bindings[4]
            , (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[6]
            , (RelativeTimeTextView) bindings[7]
            , (View) bindings[8]
            );
        // Each bound view's tag is cleared once the view has been found, so the lookup tag does
        // not stay on it.
        this.menuButton.setTag(null);
        this.titleView.setTag(null);
        this.headerLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.divider.setTag(null);
        // Indices 1 to 3 are image views kept as private fields: in executeBindings 1 loads the
        // article image, 2 follows showDownload and 3 follows showNew.
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        // Queues the first bind with only the invalidate bit, which every mask in executeBindings
        // contains, so every view gets set once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x400 alone forces every view and both click
                // listeners to be refreshed, so other pending bits add nothing.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the lone 0x400 left by the constructor
            // before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6, the view model, is accepted; any other id returns false so the
        // caller can tell this layout does not use that variable.
        if (6 == variableId) {
            setViewModel((ArticleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ArticleViewModel ViewModel) {
        // The view model itself is not registered as an observable here; only its fields are, and
        // that happens inside executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every field mask, so swapping the view model re-reads all
            // fields and re-registers each slot against the new object; for example 0x200 & 0x604
            // is non-zero, so the title is read again.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateRegistration in executeBindings, and each
        // case casts to the type registered in that slot, so a slot number and its field must be
        // changed together.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelDuration((ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImageUrl((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelAuthor((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeIsBookmarked((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeIsRead((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds viewModel.expanded; only fieldId 0 marks it dirty with 0x1, and returning true
     * tells the caller a rebind is needed.
     */
    private boolean onChangeIsSelected(ObservableBoolean ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds viewModel.publishDate; bit 0x2 is checked only by the relative time view's mask
     * 0x602.
     */
    private boolean onChangeViewModelDuration(ObservableField<java.lang.Long> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.title; bit 0x4 refreshes only the title text.
     */
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.imageUrl; bit 0x8 reloads the image in mboundView1.
     */
    private boolean onChangeViewModelImageUrl(ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.showNew; bit 0x10 updates the visibility of mboundView3.
     */
    private boolean onChangeIsVisible(ObservableBoolean ViewModelIsVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds viewModel.title2; bit 0x20 refreshes both the subtitle text and whether the
     * subtitle is shown.
     */
    private boolean onChangeViewModelAuthor(ObservableField<java.lang.String> ViewModelAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds viewModel.showLive.
     */
    private boolean onChangeIsPlaying(ObservableBoolean ViewModelExpanded, int fieldId) {
        // Bit 0x40 appears only in the divider mask 0x641; showLive itself is read only on passes
        // where expanded is false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds viewModel.showProgress; bit 0x80 swaps the bookmark drawable on the menu
     * button.
     */
    private boolean onChangeIsBookmarked(ObservableBoolean ViewModelIsBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds viewModel.showDownload; bit 0x100 updates the visibility of mboundView2.
     */
    private boolean onChangeIsRead(ObservableBoolean ViewModelIsRead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a field change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleViewModel viewModel = mViewModel;
        java.lang.Long viewModelDurationGet1 = null;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.Long> viewModelDuration = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        Drawable isBookmarkedDrawable = null;
        boolean viewModelIsPlayingGet = false;
        boolean viewModelIsVisibleGet = false;
        boolean viewModelExpandedGet = false;
        ObservableField<java.lang.String> viewModelImageUrl = null;
        ObservableBoolean viewModelIsVisible = null;
        float headerPadding = 0;
        ObservableBoolean viewModelIsPlaying = null;
        java.lang.String viewModelTitle2Get = null;
        boolean viewModelIsBookmarkedGet1 = false;
        ObservableBoolean viewModelIsBookmarked1 = null;
        ObservableBoolean viewModelIsRead1 = null;
        boolean viewModelIsReadGet = false;
        ObservableField<java.lang.String> viewModelTitle2 = null;
        java.lang.String viewModelImageUrlGet = null;
        boolean viewModelTitle2EqualsNull = false;
        ObservableBoolean viewModelExpanded1 = null;
        // 0x7ff covers every bit from 0x1 through 0x400, so any change enters the read phase; the
        // view writes below test their own masks again.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x641 is invalidate, new view model, showLive and expanded together: expanded must
            // be read whenever the padding or the divider may change.
            if((dirtyFlags & 0x641L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expanded
                        viewModelExpanded1 = viewModel.expanded;
                    }
                    // Points slot 0 at the current expanded field so later changes to it reach
                    // onChangeIsSelected.
                    updateRegistration(0, viewModelExpanded1);

                    if (viewModelExpanded1 != null) {
                        // read viewModel.expanded.get()
                        viewModelExpandedGet = viewModelExpanded1.get();
                    }
                // The pairs 0x800/0x1000 and 0x2000/0x4000 record expanded false/true for this
                // pass only; 0x2000 is tested further down to decide whether showLive has to be
                // read.
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelExpandedGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x641L) != 0) {
                    if(viewModelExpandedGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Example: expanded true picks R.dimen.global_spacing_s and false picks
                // global_spacing_m, and the same value is later applied as both start and end
                // padding.
                if((dirtyFlags & 0x601L) != 0) {
                    // read viewModel.expanded.get() ? global_spacing_s : global_spacing_m
                    headerPadding = headerLayout.getResources().getDimension(viewModelExpandedGet ? R.dimen.global_spacing_s : R.dimen.global_spacing_m);
                }
            }
            // Each remaining block reads one field only when that field's bit, 0x200 or 0x400 is
            // set, re-registering its slot before reading the value.
            if((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.publishDate
                        viewModelDuration = viewModel.publishDate;
                    }
                    updateRegistration(1, viewModelDuration);

                    if (viewModelDuration != null) {
                        // read viewModel.publishDate.get()
                        viewModelDurationGet1 = viewModelDuration.get();
                    }
            }
            if((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(2, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.imageUrl;
                    }
                    updateRegistration(3, viewModelImageUrl);

                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.get()
                        viewModelImageUrlGet = viewModelImageUrl.get();
                    }
            }
            if((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showNew
                        viewModelIsVisible = viewModel.showNew;
                    }
                    updateRegistration(4, viewModelIsVisible);

                    if (viewModelIsVisible != null) {
                        // read viewModel.showNew.get()
                        viewModelIsVisibleGet = viewModelIsVisible.get();
                    }
            }
            if((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title2
                        viewModelTitle2 = viewModel.title2;
                    }
                    updateRegistration(5, viewModelTitle2);

                    // The null test on the value just read drives the subtitle's visibility, so a
                    // null title2 both clears the text and hides the view.
                    if (viewModelTitle2 != null) {
                        // read viewModel.title2.get()
                        viewModelTitle2Get = viewModelTitle2.get();
                    }

                    // read viewModel.title2.get() == null
                    viewModelTitle2EqualsNull = (viewModelTitle2Get) == (null);
            }
            if((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgress
                        viewModelIsBookmarked1 = viewModel.showProgress;
                    }
                    updateRegistration(7, viewModelIsBookmarked1);

                    if (viewModelIsBookmarked1 != null) {
                        // read viewModel.showProgress.get()
                        viewModelIsBookmarkedGet1 = viewModelIsBookmarked1.get();
                    }
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelIsBookmarkedGet1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // showProgress true selects the filled bookmark drawable and false the bordered
                // one, both loaded through AppCompatResources with the menu button's context.
                isBookmarkedDrawable = viewModelIsBookmarkedGet1 ? AppCompatResources.getDrawable(menuButton.getContext(), R.drawable.ic_bookmark_white_24dp) : AppCompatResources.getDrawable(menuButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
            }
            if((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDownload
                        viewModelIsRead1 = viewModel.showDownload;
                    }
                    updateRegistration(8, viewModelIsRead1);

                    if (viewModelIsRead1 != null) {
                        // read viewModel.showDownload.get()
                        viewModelIsReadGet = viewModelIsRead1.get();
                    }
            }
        }
        // showLive is read only when expanded was false on this pass (0x2000); when expanded is
        // true the divider is shown whatever showLive holds, so slot 6 keeps its earlier
        // registration.
        if((dirtyFlags & 0x2000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLive
                    viewModelIsPlaying = viewModel.showLive;
                }
                updateRegistration(6, viewModelIsPlaying);

                if (viewModelIsPlaying != null) {
                    // read viewModel.showLive.get()
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
        }
        // the divider depends on expanded || isPlaying
        boolean expandedOrPlaying = ((dirtyFlags & 0x641L) != 0) ? (viewModelExpandedGet ? true : viewModelIsPlayingGet) : false;
        // Click listeners are attached only on a full invalidation because they do not depend on
        // any view model value.
        if ((dirtyFlags & 0x400L) != 0) {

            this.menuButton.setOnClickListener(mCallback2);
            this.headerLayout.setOnClickListener(mCallback1);
        }
        // Each write below uses the same mask as its read above, so a view is touched only when
        // one of its inputs, the view model or the invalidate bit has changed.
        if ((dirtyFlags & 0x680L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.menuButton, isBookmarkedDrawable);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            ViewBindingAdapter.setPaddingEnd(this.headerLayout, headerPadding);
            ViewBindingAdapter.setPaddingStart(this.headerLayout, headerPadding);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, viewModelTitle2Get);
            ViewBindingUtils.setVisible(this.subtitleView, !viewModelTitle2EqualsNull);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            ViewBindingUtils.setRelativeTime(this.timeView, viewModelDurationGet1);
        }
        // Example: expanded false and showLive true sets 0x2000, reads showLive as true and shows
        // the divider; expanded true shows it without reading showLive.
        if ((dirtyFlags & 0x641L) != 0) {

            ViewBindingUtils.setVisible(this.divider, expandedOrPlaying);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The URL string goes to ViewBindingUtils.loadImage as read, and it is null when no
            // view model or imageUrl field is set.
            ViewBindingUtils.loadImage(this.mboundView1, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            ViewBindingUtils.setVisible(this.mboundView2, viewModelIsReadGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            ViewBindingUtils.setVisible(this.mboundView3, viewModelIsVisibleGet);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        ArticleViewModel viewModel = mViewModel;
        boolean viewModelNotNull = false;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.bindActions();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.bindContent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
