/*
 * Binds an audio show detail screen to an AudioShowPresenter through Android data binding. The
 * presenter arrives via setViewModel or setVariable with id 6. executeBindings registers its
 * observable fields (items, date, dateFiltered), and each later change ORs a bit into mDirtyFlags
 * and schedules a rebind. executeBindings then takes and clears those bits under the lock and
 * updates only the views whose mask is hit, ending by rebinding the included header binding held
 * in adapter. Two ClickHandler callbacks route taps back through onClick to the presenter, which
 * is read at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ShowDetailAdapter;
import app.presenter.AudioShowPresenter;

import java.util.Date;

import org.pritetix.model.entity.Audio;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class FragmentAudioShowDetailBinding extends ContentListBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray viewsWithIds;
    static {
        // Layout index 1 holds the included header layout; its binding lands in slot 7 of the
        // mapped array and is passed to the superclass as a ShowDetailHeaderAudioBinding2.
        includes.setIncludes(1, new String[] {"item_show_detail_header_audio"}, new int[] {7}, new int[] {org.pritetix.ctvideo.R.layout.item_show_detail_header_audio});
        viewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expressions still get fixed slots 8 to 10, so the
        // constructor can hand them to the superclass.
        viewsWithIds.put(org.pritetix.ctvideo.R.id.scroll_view, 8);
        viewsWithIds.put(org.pritetix.ctvideo.R.id.relative_layout, 9);
        viewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_audio_show_detail_episodes, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView7;
    /**
     * Image button that gets mCallback37 (source id 1, which onClick turns into onShareClick) on
     * full invalidation.
     */
    private final android.widget.ImageButton mboundView3;
    /**
     * Frame shown or hidden by the presenter's dateFiltered flag.
     */
    private final android.widget.FrameLayout mboundView4;
    /**
     * Text view showing the presenter's date as a relative date.
     */
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback37;
    /**
     * mCallback37 carries source id 1 and mCallback36 carries id 2. Both are built once in the
     * constructor and reused on every bind.
     */
    private final android.view.View.OnClickListener mCallback36;
    /**
     * One bit per source: 0x1 items, 0x2 date, 0x4 the included header, 0x8 dateFiltered, 0x10 the
     * presenter itself, 0x20 full invalidation. It starts as all ones, and the constructor's
     * invalidateAll replaces it with 0x20, so the first executeBindings runs every block.
     */
    private long mDirtyFlags = -1L;

    public FragmentAudioShowDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the inflated tree once and returns the 11 views and included bindings
        // by slot, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private FragmentAudioShowDetailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 4 is the number of observable slots this binding can register, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.LinearLayout) bindings[10]
                , (RecyclerView) bindings[2]
                , (ShowDetailHeaderAudioBinding2) bindings[7]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.ScrollView) bindings[8]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.recyclerView.setTag(null);
        // Makes adapter a child of this binding, so the header's rebinds are driven from this
        // binding's passes.
        this.setContainedBinding(adapter);
        this.closeButton.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[1];
        this.mboundView7.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.statefulLayout.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        // listeners
        mCallback37 = new ClickHandler(this, 1);
        mCallback36 = new ClickHandler(this, 2);
        // invalidate all dirty flags
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the included header, so both bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        adapter.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or the included header still has work of its own.
        synchronized (this) {
            if(mDirtyFlags != 0) return true;
        }
        if (this.adapter.hasPendingBindings()) return true;
        return false;
    }

    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x20 rather than ORing, and every mask in executeBindings
            // includes 0x20. The header is then invalidated and one rebind is scheduled.
            mDirtyFlags = 0x20L;
        }
        adapter.invalidateAll();
        requestRebind();
    }

    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 6, the presenter, is handled; any other id returns false and changes
        // nothing. A value of another type fails the cast with ClassCastException.
        if (6 == variableId) {
            setViewModel((AudioShowPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // marks the change as relevant, and the base class then requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onAudioChanged((ObservableField<ShowDetailAdapter<Audio>>) object, fieldId);
            case 1 :
                return onDateChanged((ObservableField<Date>) object, fieldId);
            case 2 :
                return onIncludedLayoutChanged((ShowDetailHeaderAudioBinding2) object, fieldId);
            case 3 :
                return onBooleanBit8Changed((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onAudioChanged(ObservableField<ShowDetailAdapter<Audio>> ViewModelItems, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports; only that sets the
        // items bit 0x1, and other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<Date> ViewModelDateToPlay, int fieldId) {
        // Same as onAudioChanged, but for the date slot and bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIncludedLayoutChanged(ShowDetailHeaderAudioBinding2 IncludedLayout, int fieldId) {
        // Sets 0x4, which no mask in executeBindings tests; its effect comes through the rebind
        // that ends in executeBindingsOn(adapter).
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanBit8Changed(ObservableBoolean ViewModelVariantA, int fieldId) {
        // dateFiltered slot, bit 0x8, which drives mboundView4's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the id each ClickHandler was built with: 1 calls onShareClick and 2 calls
        // onEpisodesClick. With no presenter set, the tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AudioShowPresenter viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShareClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AudioShowPresenter viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEpisodesClick();
                }
                break;
            }
        }
    }

    public void setViewModel(AudioShowPresenter ViewModel) {
        // Stores the presenter, sets 0x10 and notifies observers of property 6 before asking for a
        // rebind. The new presenter's fields are registered only when executeBindings next runs.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving mid-bind sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<ShowDetailAdapter<Audio>> viewModelItems = null;
        ObservableField<Date> viewModelDateToPlay = null;
        Date viewModelDateToPlayGetValue = null;
        ShowDetailAdapter<Audio> viewModelItemsGetValue = null;
        boolean viewModelVariantA = false;
        ObservableBoolean viewModelVariantA1 = null;

        AudioShowPresenter viewModel = this.viewModel;
        // 0x3b covers every bit that leads to an observable read; 0x4 is left out because a header
        // change needs no field read here.
        if ((dirtyFlags & 0x3bL) != 0) {


            // Items are re-read when they changed, when the presenter changed, or on full
            // invalidation (0x1|0x10|0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.items
                    if (viewModel != null) {
                        viewModelItems = viewModel.items;
                    }
                    // Registering even a null field drops the listener on the previous presenter's
                    // field, so an old presenter's changes stop reaching this binding.
                    updateRegistration(0, viewModelItems);
                    // read viewModel.items.get()
                    if (viewModelItems != null) {
                        viewModelItemsGetValue = viewModelItems.get();
                    }
            }
            // Example: a date change alone gives dirtyFlags 0x2, so only this read and the
            // mboundView5 update run; items and dateFiltered are left untouched.
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.date
                    if (viewModel != null) {
                        viewModelDateToPlay = viewModel.date;
                    }
                    updateRegistration(1, viewModelDateToPlay);
                    // read viewModel.date.get()
                    if (viewModelDateToPlay != null) {
                        viewModelDateToPlayGetValue = viewModelDateToPlay.get();
                    }
            }
            // 0x38 means dateFiltered changed, the presenter changed, or a full invalidation.
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel.dateFiltered
                    if (viewModel != null) {
                        viewModelVariantA1 = viewModel.dateFiltered;
                    }
                    updateRegistration(3, viewModelVariantA1);
                    // read viewModel.dateFiltered.get()
                    if (viewModelVariantA1 != null) {
                        viewModelVariantA = viewModelVariantA1.get();
                    }
            }

        }
        // Listeners are attached only on full invalidation, and each click reads viewModel when
        // it happens. Id 1 is mboundView3, which calls onImageButtonClick, and id 2 is
        // closeButton, which calls onCloseClick.
        if ((dirtyFlags & 0x20L) != 0) {
                this.closeButton.setOnClickListener(mCallback36);
                this.mboundView3.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // viewModelVariantA stays false when the presenter or its field is null, so the frame
            // is hidden in that case.
            ViewBindingUtils.setVisible(this.mboundView4, viewModelVariantA);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // Passes the presenter straight to the header when it is replaced or on full
                // invalidation; none of its fields are read for this.
                this.adapter.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // With a null presenter or field, null is passed as the adapter.
                ViewBindingUtils.setAdapter(this.recyclerView, viewModelItemsGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // Receives null when the presenter or its date field is absent.
                ViewBindingUtils.setRelativeDate(this.mboundView5, viewModelDateToPlayGetValue);
        }
        // Runs the header's pending bindings synchronously in the same pass, which is how a 0x4
        // change reaches the screen.
        executeBindingsOn(adapter);
    }
}
