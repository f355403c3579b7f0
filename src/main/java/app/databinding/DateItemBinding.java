/*
 * Binds an episodes header row to a ShowDetailAdapter.EpisodesHeaderHolder. It shows or hides a
 * frame from the holder's episodesSelected flag, fills a date text from its publishDate, and sends
 * clicks on two buttons back to the holder. Changes arrive through setViewModel or the two
 * registered observables; each ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and refreshes only the views whose bits are set. invalidateAll,
 * called at the end of construction, sets the bit that also attaches the click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.feed2.ShowDetailAdapter;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class DateItemBinding extends ItemShowDetailEpisodesHeaderBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageButton mPlayButton;
    private final android.widget.FrameLayout mFrameLayout;
    private final android.widget.LinearLayout mContainer;
    private final android.widget.TextView mDateText;
    // listeners
    private final android.view.View.OnClickListener mPlayCallback;
    private final android.view.View.OnClickListener mDateCallback;
    // runtime
    private long mDirtyFlags = -1L;

    public DateItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the five views of the layout into an array by their binding tags;
        // with no id map and no includes, every slot is a tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[4]
            );
        // Each tagged view has its tag cleared once it has been picked out of the bindings array.
        this.expandButton.setTag(null);
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mPlayButton = (android.widget.ImageButton) bindings[1];
        this.mPlayButton.setTag(null);
        this.mFrameLayout = (android.widget.FrameLayout) bindings[2];
        this.mFrameLayout.setTag(null);
        this.mDateText = (android.widget.TextView) bindings[3];
        this.mDateText.setTag(null);
        setRootTag(root);
        // listeners
        mPlayCallback = new ClickHandler(this, 1);
        mDateCallback = new ClickHandler(this, 2);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 holds
        // episodesSelected and 1 holds publishDate. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDate((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        // Only a change reported with field id 0 marks the view; any other id returns false and
        // leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDate(ObservableField<java.util.Date> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ShowDetailAdapter.EpisodesHeaderHolder ViewModel) {
        // The field is written before the dirty bit is set, so the pass that sees 0x4 reads the
        // new holder.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 6 is the same variable id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that lands during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEpisodesSelectedGet = false;
        java.util.Date viewModelPublishDateGet = null;
        androidx.databinding.ObservableBoolean viewModelEpisodesSelected = null;
        androidx.databinding.ObservableField<java.util.Date> viewModelPublishDate = null;
        ShowDetailAdapter.EpisodesHeaderHolder viewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 or 0x8. For example, after setViewModel alone the flags are 0x4, so
            // both this block and the 0xe block run; after only a date change they are 0x2, and
            // only the date is read.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.episodesSelected
                    viewModelEpisodesSelected = viewModel.episodesSelected;
                }
                // Runs even when the holder or its field is null, so slot 0 follows whatever the
                // current holder has each time this block runs.
                updateRegistration(0, viewModelEpisodesSelected);


                if (viewModelEpisodesSelected != null) {
                    // read viewModel.episodesSelected.get()
                    viewModelEpisodesSelectedGet = viewModelEpisodesSelected.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.publishDate
                    viewModelPublishDate = viewModel.publishDate;
                }
                updateRegistration(1, viewModelPublishDate);


                if (viewModelPublishDate != null) {
                    // read viewModel.publishDate.get()
                    viewModelPublishDateGet = viewModelPublishDate.get();
                }
            }
        }


        // Listeners are attached only on a full rebind, which the constructor requests once.
        if ((dirtyFlags & 0x8L) != 0) {

            this.expandButton.setOnClickListener(mDateCallback);
            this.mPlayButton.setOnClickListener(mPlayCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no holder or no observable, the flag stays false.
            ViewBindingUtils.setVisible(this.mFrameLayout, viewModelEpisodesSelectedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null date is passed on when the holder or its field is missing.
            ViewBindingUtils.setRelativeDate(this.mDateText, viewModelPublishDateGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from the play button and calls onHeaderTap; source 2 comes from the
        // expand button and calls onEpisodesTap. A click with no holder set does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ShowDetailAdapter.EpisodesHeaderHolder viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHeaderTap();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ShowDetailAdapter.EpisodesHeaderHolder viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEpisodesTap();
                }
                break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a full rebind still waiting, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted and other ids return false; a value of the wrong type for id 6
        // throws ClassCastException from the cast.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((ShowDetailAdapter.EpisodesHeaderHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
