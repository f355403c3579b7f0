/*
 * Binds a VideoClipsPresenter to the video schedule fragment layout. The presenter's date field
 * supplies the title text, showTimestamp shows or hides the subtitle, and loading drives the
 * pull-to-refresh spinner, while a tap on the bottom container asks the presenter to load more.
 * Observable changes and setViewModel only set bits in dirtyFlags and request a rebind;
 * executeBindings then reads and clears the bits and updates only the affected views.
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

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.VideoClipsPresenter;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class VideoScheduleFragmentBindingImpl extends RefreshableRecyclerBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 of the bindings array come from these ids: header, stateful layout, recycler
     * and header shadow.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_video_schedule_header, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
        sViewsWithIds.put(R.id.fragment_audio_schedule_recycler, 7);
        sViewsWithIds.put(R.id.fragment_video_schedule_header_shadow, 8);
    }
    // views
    private final TextView subtitleText;
    private final RelativeLayout container;
    private final TextView titleText;
    // listeners
    private final View.OnClickListener clickListener;

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes in local fields 0 (date), 1 (showTimestamp) and 2
     * (loading); 0x8 marks a new presenter and 0x10 a full rebind. Read and written only under
     * this object's lock.
     */
    private long dirtyFlags = -1L;

    public VideoScheduleFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VideoScheduleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observables this binding can register, local field ids 0 to 2.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (View) bindings[8]
            , (SwipeRefreshLayout) bindings[4]
            , (SimpleStatefulLayout) bindings[6]
            );
        this.bottomContainer.setTag(null);
        this.refreshLayout.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    /**
     * fieldId 0 reports a new value on the observable; other ids return false so no rebind is
     * scheduled.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached for local field 2, the loading observable; marks bit 0x4.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached for local field 1, the showTimestamp observable; marks bit 0x2.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0x8, which every mask in executeBindings includes, so all three presenter-driven
     * views are recomputed; variable id 6 is the one setVariable routes here.
     */
    public void setViewModel(VideoClipsPresenter ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (mViewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            mViewModel.loadMore();
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together under the lock means a change during binding
        // leaves new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        ObservableField<String> viewModelTitle = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelVisibleGet = false;
        ObservableBoolean viewModelLoading = null;
        ObservableBoolean viewModelVisible = null;
        VideoClipsPresenter viewModel = mViewModel;

        // Each mask is one observable bit plus 0x8 and 0x10: 0x19 for date, 0x1a for
        // showTimestamp, 0x1c for loading. For example, a showTimestamp change sets 0x2; 0x2 &
        // 0x19 and 0x2 & 0x1c are zero, so only the subtitle visibility is reset.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.date;
                    }
                // Runs even if the presenter or its field is null, keeping local field 0
                // registered to the presenter's current date observable.
                updateRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.showTimestamp;
                    }
                updateRegistration(1, viewModelLoading);
                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.loading;
                    }
                updateRegistration(2, viewModelVisible);
                    // A missing loading observable counts as false, so the spinner is turned off.
                    viewModelVisibleGet = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.get() : false);
            }
        }
        // Attached only on a full rebind (0x10), which the constructor's invalidateAll sets.
        if ((dirtyFlags & 0x10L) != 0) {
            this.bottomContainer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The loading flag drives the refresh indicator; showTimestamp controls the
            // subtitle below.
            ViewBindingUtils.setRefreshing(this.refreshLayout, viewModelVisibleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingUtils.setVisible(this.subtitleText, viewModelLoadingGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags with the full-rebind bit; that bit alone passes
            // all three masks and the listener check.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((VideoClipsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
