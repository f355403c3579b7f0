/*
 * Sets a header label to one of two string resources, chosen by the holder's audioEnabled flag.
 * The flag is registered in slot 0, and its changes set bit 0x1. A new holder sets 0x2 and a full
 * invalidation sets 0x4. executeBindings rereads the flag and sets the label whenever any of those
 * bits is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed2.MediaShowAdapter;

import org.pritetix.ctvideo.R;

public class RelatedContentBinding extends UnavailableEpisodeHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView label;
    // One bit per observed field or variable; a set bit means its bindings must run again
    private long mDirtyFlags = -1L;

    public RelatedContentBinding(DataBindingComponent bindingComponent, View root) {
        // 2 views: the root LinearLayout at index 0 and the label at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RelatedContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used for audioEnabled.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        // Stores this binding as the root's tag so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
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
            // 0x4 is part of mask 7, so the label is set on the first pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeIsAudio(ObservableBoolean viewModelIsAudio, int fieldId) {
        // Field id 0 is what ObservableBoolean sends on set. Any other id requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsAudio((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(MediaShowAdapter.UnavailableEpisodesHeaderHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bits 1, 2 and 4 all select the same single update, so a new holder always resets the
            // label.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String labelGetString = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MediaShowAdapter.UnavailableEpisodesHeaderHolder viewModel = this.viewModel;
        boolean isAudioGet;
        // Example: the flag turns true, giving 0x1. 7 & 1 is nonzero, the flag reads true and the
        // audio string is chosen.
        if ((7L & dirtyFlags) != 0L) {
            ObservableBoolean isAudio = viewModel != null ? viewModel.audioEnabled : null;
            updateRegistration(0, isAudio);
            // With no holder or no field, the flag counts as false and the video string is chosen.
            isAudioGet = isAudio != null ? isAudio.get() : false;
            if ((7L & dirtyFlags) != 0L) {
                dirtyFlags |= isAudioGet ? 0x10L : 0x8L;
            }
            if (isAudioGet) {
                // The string is read through the label's resources, so it matches that view's
                // configuration.
                labelGetString = label.getResources().getString(R.string.related_content_more_audios);
            } else {
                labelGetString = label.getResources().getString(R.string.related_content_more_videos);
            }
        }
        if ((7L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(label, labelGetString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (6 == variableId) {
            setViewModel((MediaShowAdapter.UnavailableEpisodesHeaderHolder) value);
            handled = true;
        }
        return handled;
    }
}
