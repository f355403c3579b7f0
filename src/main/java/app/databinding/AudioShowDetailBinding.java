/*
 * Binds an audio show detail screen to an AudioShowPresenter. The presenter's items, date and
 * dateFiltered observables drive the list adapter, the title's relative date and the visibility of
 * a frame, and two buttons forward clicks back to the presenter. Setting the view model, or a
 * registered observable reporting a change through onFieldChange, sets bits in mDirtyFlags.
 * executeBindings then takes and clears those bits and refreshes only the views whose mask they
 * hit. After construction, every read and write of mDirtyFlags happens under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.utils.ViewBindingUtils;

import callback.ClickHandler;
import app.feed2.ShowDetailAdapter;
import app.presenter.AudioShowPresenter;

public class AudioShowDetailBinding extends ContentListBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Lets mapBindings find the episodes view by id as binding index 6; it becomes the
        // LinearLayout passed first to the super constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_audio_show_detail_episodes, 6);
    }

    // views
    @NonNull
    private final ImageButton playButton;
    @NonNull
    private final FrameLayout view;
    @NonNull
    private final TextView titleText;
    // dirty flags: 0x1 items, 0x2 date, 0x4 header binding, 0x8 dateFiltered, 0x10 viewModel, 0x20 all
    private long mDirtyFlags = -1L;

    public AudioShowDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of view slots mapBindings fills, indices 0 to 6, which the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AudioShowDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching the four cases of onFieldChange; the nulls
        // fill super parameters for which this layout passes no view.
        super(bindingComponent, root, 4
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[1]
                , null
                , (ImageButton) bindings[5]
                , null
                , null
                , (SimpleStatefulLayout) bindings[0]
        );
        // Clears the tags that were used to locate each view, so the bound views keep no leftover
        // tag.
        this.recyclerView.setTag(null);
        this.closeButton.setTag(null);
        this.playButton = (ImageButton) bindings[2];
        this.playButton.setTag(null);
        this.view = (FrameLayout) bindings[3];
        this.view.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mFirstClickListener = new ClickHandler(this, 2);
        this.mSecondClickListener = new ClickHandler(this, 1);
        // Sets the full-rebind flag, so the first executeBindings fills every view and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAudioChanged((ObservableField<ShowDetailAdapter<Audio>>) object, fieldId);
            case 1 :
                return onDateChanged((ObservableField<Date>) object, fieldId);
            case 2 :
                return onEpisodeChanged((ShowDetailHeaderAudioBinding2) object, fieldId);
            case 3 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onAudioChanged(ObservableField<ShowDetailAdapter<Audio>> Audio, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false and the change is not counted.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<Date> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEpisodeChanged(ShowDetailHeaderAudioBinding2 Episode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the view-model bit 0x10, which is part of every mask in executeBindings, so all three
     * observable-backed views refresh; 6 is the same id setVariable accepts.
     */
    public void setViewModel(@Nullable AudioShowPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads viewModel into a local once, so a click while no view model is set does
        // nothing.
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

    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock means a change that lands during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        AudioShowPresenter viewModel = this.viewModel;
        // viewModel.items
        ObservableField<ShowDetailAdapter<Audio>> viewModelItems = null;
        // viewModel.dateFiltered.get()
        boolean viewModelDateFilteredGet = false;
        // viewModel.dateFiltered
        ObservableBoolean viewModelDateFiltered = null;
        // viewModel.items.get()
        ShowDetailAdapter<Audio> viewModelItemsGet = null;
        // viewModel.date.get()
        Date viewModelDateGet = null;
        // viewModel.date
        ObservableField<Date> viewModelDate = null;

        // Mask 0x31 is items, view model or full rebind. Example: after only the date field
        // changes, dirtyFlags is 0x2, so 0x2 & 0x31 is 0 and the adapter is left alone, while 0x2
        // & 0x32 is non-zero and the date is re-read.
        if ((dirtyFlags & 0x31L) != 0) {
            if ((viewModel) != null) {
                viewModelItems = viewModel.items;
            }
            // Points slot 0 at the current items field, or at nothing when there is no view model,
            // so later changes arrive in onFieldChange as local field 0.
            updateRegistration(0, viewModelItems);

            if ((viewModelItems) != null) {
                viewModelItemsGet = viewModelItems.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if ((viewModel) != null) {
                viewModelDate = viewModel.date;
            }
            updateRegistration(1, viewModelDate);

            if ((viewModelDate) != null) {
                viewModelDateGet = viewModelDate.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if ((viewModel) != null) {
                viewModelDateFiltered = viewModel.dateFiltered;
            }
            // Slot 3 is registered here, which is why onFieldChange case 3 sets the 0x8 bit.
            updateRegistration(3, viewModelDateFiltered);

            if ((viewModelDateFiltered) != null) {
                viewModelDateFilteredGet = viewModelDateFiltered.get();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // With no view model, or an items field holding null, the adapter passed is null.
            ViewBindingUtils.setAdapter(this.recyclerView, viewModelItemsGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on full invalidate. The listeners read viewModel when clicked.
            this.closeButton.setOnClickListener(mFirstClickListener);
            this.playButton.setOnClickListener(mSecondClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingUtils.setVisible(this.view, viewModelDateFilteredGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingUtils.setRelativeDate(this.titleText, viewModelDateGet);
        }
    }
    @NonNull
    private final android.view.View.OnClickListener mFirstClickListener;
    @NonNull
    private final android.view.View.OnClickListener mSecondClickListener;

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
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than adding to them; earlier bits can be dropped because
            // 0x20 already hits every mask.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (6 == variableId) {
            setViewModel((AudioShowPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
