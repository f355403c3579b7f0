/*
 * Binds an AudioPresenter's observable date text, offline flag and loading flag to a header title,
 * a status text and a swipe-refresh spinner, and turns footer taps into loadMore calls. The
 * presenter setter and the observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose bits are set.
 * The constructor needs the view array from mapBindings first, because the base class and the
 * fields take their views from it. It then calls invalidateAll to queue the first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.AudioPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

/**
 * Adds presenter wiring on top of the list-screen views held by ListScreenBinding, and is itself
 * the listener of the ClickHandler it creates.
 */
public class FragmentAudioScheduleBinding extends ListScreenBinding
        implements ClickHandler.Listener {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array, here slots 5
     * to 8; mapBindings fills the other slots from the views' binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        (sViewsWithIds = new android.util.SparseIntArray()).put(R.id.fragment_audio_schedule_header, 5);
        FragmentAudioScheduleBinding.sViewsWithIds.put(R.id.stateful_layout, 6);
        FragmentAudioScheduleBinding.sViewsWithIds.put(R.id.fragment_audio_schedule_recycler, 7);
        FragmentAudioScheduleBinding.sViewsWithIds.put(R.id.fragment_audio_schedule_header_shadow, 8);
    }

    private final RelativeLayout rootLayout;
    /**
     * Shows vm.dateText, observable slot 0, dirty bit 0x1.
     */
    private final TextView titleView;
    /**
     * Shown or hidden from vm.offlineMode, observable slot 1, dirty bit 0x2.
     */
    private final TextView statusView;

    /**
     * Click listener with source id 1, attached to the footer; its taps come back through onClick.
     */
    private final android.view.View.OnClickListener clickListener;
    // One bit per observable field or variable that still has to be rebound.
    private long mDirtyFlags;

    public FragmentAudioScheduleBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the inflated tree once and returns 9 view slots, which the private
        // constructor hands out to the base class and the fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, FragmentAudioScheduleBinding.sViewsWithIds));
    }

    private FragmentAudioScheduleBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 3 is the number of observable slots this binding registers (ids 0 to 2); the other
        // arguments pass array slots to the base class in the order its constructor takes them.
        super(bindingComponent, root, 3, (LinearLayout) bindings[5], (LinearLayout) bindings[2],
                (View) bindings[8], (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[4], (SimpleStatefulLayout) bindings[6]);
        // All bits are set here until invalidateAll below replaces them with 0x10.
        mDirtyFlags = -1L;
        // Clearing the binding tags that mapBindings matched keeps them from being treated as
        // bound views again.
        super.footerLayout.setTag((Object) null);
        super.refreshLayout.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag((Object) null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        // Queues the first full pass; without it no view would be filled until some field changed.
        this.invalidateAll();
    }

    /**
     * Sets bit 0x8, which is in every field mask (0x19, 0x1A, 0x1C), so the next pass rereads all
     * three fields from the new presenter and moves the listeners to them. 6 is the variable id
     * that setVariable also routes here.
     */
    public void setViewModel(final AudioPresenter viewModel) {
        this.vm = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean vmEmptyGet = false;
        String vmDateTextGet = null;
        ObservableBoolean vmRefreshing = null;
        final AudioPresenter vm = this.vm;
        boolean vmRefreshingGet = false;
        // 0x1F covers every bit: fields 0x1, 0x2 and 0x4, presenter 0x8 and invalidateAll 0x10.
        if ((dirtyFlags & 0x1FL) != 0L) {
            // Example: a dateText change sets 0x1. 0x1 & 0x19 is nonzero while 0x1 & 0x1A and 0x1
            // & 0x1C are zero, so only the title is reread and set.
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> vmDateText = null;
                // With a null presenter vmDateText stays null, and registering null drops any
                // listener left on the previous presenter's field.
                if (vm != null) {
                    vmDateText = vm.dateText;
                }
                // Field 0 is vm.dateText, field 1 is vm.offlineMode and field 2 is vm.loading.
                // onChangeLoading handles id 1 and onChangeEmpty handles id 2.
                this.updateRegistration(0, vmDateText);
                // A null presenter or field leaves the title text null.
                if (vmDateText != null) {
                    vmDateTextGet = vmDateText.get();
                }
            }
            if ((dirtyFlags & 0x1AL) != 0L) {
                ObservableBoolean vmEmpty = null;
                if (vm != null) {
                    vmEmpty = vm.offlineMode;
                }
                this.updateRegistration(1, vmEmpty);
                if (vmEmpty != null) {
                    vmEmptyGet = vmEmpty.get();
                }
            }
            if ((dirtyFlags & 0x1CL) != 0L) {
                if (vm != null) {
                    vmRefreshing = vm.loading;
                }
                this.updateRegistration(2, vmRefreshing);
                // safeUnbox yields false when loading is null, so the spinner is turned off.
                vmRefreshingGet = ViewDataBinding.safeUnbox(vmRefreshing != null ? vmRefreshing.get() : false);
            }
        }
        // Bit 0x10 comes only from invalidateAll, so the footer listener is attached on full
        // passes and not on every field change.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            super.footerLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            ViewBindingUtils.setRefreshing(super.refreshLayout, vmRefreshingGet);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, vmDateTextGet);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            // offlineMode true makes statusView visible.
            ViewBindingUtils.setVisible(this.statusView, vmEmptyGet);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        final AudioPresenter vm = this.vm;
        if (vm != null) {
            vm.loadMore();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone is enough because every mask includes it.
            mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object obj, final int n) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeTitle((ObservableField<String>) obj, n);
            }
            case 1: {
                return this.onChangeLoading((ObservableBoolean) obj, n);
            }
            case 2: {
                return this.onChangeEmpty((ObservableBoolean) obj, n);
            }
        }
    }

    private boolean onChangeTitle(final ObservableField<String> vmDateText, final int n) {
        // Only property id 0, which ObservableField and ObservableBoolean report when set, marks
        // the bit. Returning true makes the base class request a rebind.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoading(final ObservableBoolean vmEmpty, final int n) {
        // Slot 1 holds vm.offlineMode, so bit 0x2 refreshes statusView visibility.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmpty(final ObservableBoolean vmRefreshing, final int n) {
        // Slot 2 holds vm.loading, so bit 0x4 refreshes the refresh spinner.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        if (6 == n) {
            this.setViewModel((AudioPresenter) o);
            return true;
        }
        return false;
    }
}
