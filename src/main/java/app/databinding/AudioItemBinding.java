/*
 * Binds one audio list row to an AudioListItem. executeBindings reads the item's audio and playing
 * observables and registers them in slots 0 and 1, so changes return through onFieldChange and set
 * dirty bits. It writes the title and duration into titleText and sets the visibility of the
 * thumbnail and play icon. It also attaches one click callback that forwards taps to onItemClick.
 * Dirty bits are 0x1 audio, 0x2 playing, 0x4 new view model and 0x8 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.audio.AudioListItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.model.entity.Audio;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class AudioItemBinding extends EpisodeItemBinding implements ClickHandler.Listener {

    /**
     * The single callback uses source id 1, so onClick does not check the id.
     */
    private final View.OnClickListener mCallback;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Replaced with 0x8 by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1;

    public AudioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AudioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the observable slot count, matching slots 0 and 1 in executeBindings. The four
        // views come from slots 0 to 3 of the mapped array.
        super(bindingComponent, root, 2,
                (TextView) bindings[3],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (LinearLayout) bindings[0]);
        this.titleText.setTag(null);
        this.thumbnail.setTag(null);
        this.playIcon.setTag(null);
        this.container.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeViewModelAudio(ObservableField<Audio> viewModelAudio, int fieldId) {
        // Only fieldId 0, a change to the whole field, counts. Bit 0x1 re-runs the 0xd branch that
        // rebuilds the title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlaying(ObservableField<Boolean> viewModelPlaying, int fieldId) {
        // Bit 0x2 re-runs the 0xe branch that sets the two visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAudio((ObservableField<Audio>) object, fieldId);
            case 1:
                return onChangeViewModelPlaying((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((AudioListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AudioListItem aViewModel) {
        this.viewModel = aViewModel;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so a new item re-reads both audio and playing.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // viewModel.onItemClick();
        AudioListItem vm =  viewModel;
        // The item is read at tap time, so a tap before any item is set does nothing.
        boolean condition =  (vm != null);
        if (condition) {
            vm.onItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.model.entity.Audio viewModelAudioGet = null;
        boolean viewModelPlayingGet = false;
        String viewModelPlaying = null;
        String viewModelAudioGetGetFormattedDurationViewModelAudioGetGetTitle = null;
        String viewModelAudioGetGetTitle = null;
        java.lang.Boolean viewModelPlayingGetJK = null;
        AudioListItem vm = viewModel;

        // 0xf covers all four bits.
        if ((dirtyFlags & 0xfL) != 0L) {
            // Mask 0xd means full invalidation, a new item, or an audio change. Registering slot 0
            // with a null field drops the old listener.
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField<Audio> vmAudio = null;

                if (vm != null) {
                    vmAudio = vm.audio;
                }

                updateRegistration(0, vmAudio);

                if (vmAudio != null) {
                    viewModelAudioGet = vmAudio.get();
                }


                if (viewModelAudioGet != null) {
                    viewModelPlaying = viewModelAudioGet.getFormattedDuration();
                    viewModelAudioGetGetTitle = viewModelAudioGet.getTitle();
                }

                // "title (duration)"
                viewModelAudioGetGetFormattedDurationViewModelAudioGetGetTitle = viewModelAudioGetGetTitle + " (";
                // Example: title "Intro" with formatted duration "3:05" produces "Intro (3:05)".
                viewModelAudioGetGetFormattedDurationViewModelAudioGetGetTitle += viewModelPlaying;
                viewModelAudioGetGetFormattedDurationViewModelAudioGetGetTitle += ")";
            }
            // Mask 0xe means full invalidation, a new item, or a playing change.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> vmPlaying = null;

                if (vm != null) {
                    vmPlaying = vm.playing;
                }
                updateRegistration(1, vmPlaying);

                if (vmPlaying != null) {
                    viewModelPlayingGetJK = vmPlaying.get();
                }

                // safeUnbox turns a null Boolean into false, so a missing item or field passes
                // false to both visibility calls.
                viewModelPlayingGet = ViewDataBinding.safeUnbox(viewModelPlayingGetJK);
            }
        }

        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelAudioGetGetFormattedDurationViewModelAudioGetGetTitle);
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            // The thumbnail and the play icon always share one visibility value.
            ViewBindingUtils.setVisible(this.thumbnail, viewModelPlayingGet);
            ViewBindingUtils.setVisible(this.playIcon, viewModelPlayingGet);
        }

        // The listener is attached only on a full invalidation; onClick always reads the current
        // item, so a new item needs no new listener.
        if ((dirtyFlags & 0x8L) != 0l) {
            this.container.setOnClickListener(mCallback);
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
            // 0x8 alone matches 0xd, 0xe and 0x8, so the next pass refreshes every view and
            // attaches the listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }




}
