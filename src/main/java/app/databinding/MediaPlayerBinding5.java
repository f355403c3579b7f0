/*
 * Binds a media player header to a MediaSummary view model, pushing its live flag, subtitle,
 * progress, duration, title and publication time into a seek bar, thumbnail, title text and time
 * view. Each observable is registered in one of six slots, and a change in slot n sets dirty bit
 * 1<<n through onFieldChange; setViewModel sets 0x40 and invalidateAll sets 0x80. executeBindings
 * takes and clears those bits under a lock and refreshes only the views whose mask matches them.
 * Clicks on the thumbnail, close button and duration view return through ClickHandler to onClick,
 * which forwards them to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import app.items.MediaSummary;

import org.pritetix.misc.RelativeTimeTextView;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;

public class MediaPlayerBinding5 extends ShowDetailHeaderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have ids but no binding expressions to array slots 7 and 8, where
     * the constructor casts them; 9 is the total slot count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_aspect_layout, 7);
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.item_media_player_header_description, 8);
    }

    private final RelativeLayout playerLayout;
    private final RelativeTimeTextView durationTimeView;
    private final RelativeTimeTextView positionTimeView;
    private final TextView titleView;
    private final ImageButton closeButton;
    private final View.OnClickListener playerClickListener;
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener durationClickListener;
    /**
     * Dirty bits: 0x1 live, 0x2 subtitle, 0x4 progress, 0x8 duration, 0x10 title, 0x20 pubDate,
     * 0x40 new view model, 0x80 full rebind. It starts with every bit set, but the constructor's
     * invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    public MediaPlayerBinding5(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private MediaPlayerBinding5(DataBindingComponent component, View root, Object[] objects) {
        // 6 is the number of observable slots used by updateRegistration in executeBindings; array
        // slots 7, 3, 8 and 1 hold the views the superclass keeps.
        super(component, root, 6
                , (ConstraintLayout) objects[7]
                , (SeekBar) objects[3]
                , (LinearLayout) objects[8]
                , (ImageView) objects[1]);

        // Clears the binding tags that mapBindings used to locate each view.
        progressBar.setTag(null);
        thumbnail.setTag(null);
        playerLayout = (RelativeLayout) objects[0];
        playerLayout.setTag(null);
        closeButton = (ImageButton) objects[2];
        closeButton.setTag(null);
        titleView = (TextView) objects[4];
        titleView.setTag(null);
        positionTimeView = (RelativeTimeTextView) objects[5];
        positionTimeView.setTag(null);
        durationTimeView = (RelativeTimeTextView) objects[6];
        durationTimeView.setTag(null);

        // Stores this binding as the root's tag so it can be looked up from the view.
        setRootTag(root);
        // The ids given to ClickHandler are the sourceId values handled in onClick; they
        // must stay in step.
        durationClickListener = new ClickHandler(this, 3);
        playerClickListener = new ClickHandler(this, 1);
        closeClickListener = new ClickHandler(this, 2);
        // Sets only the 0x80 bit and requests the first pass, which is the only kind of pass that
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the only variable id accepted; any other id returns false so the caller knows it
        // was not handled here.
        if (6 == variableId) {
            setViewModel((MediaSummary) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each onChange helper serves one registration slot: fieldId 0 is the observable's whole-value
     * change, which marks that slot's bit and returns true so a rebind is requested; other field
     * ids change nothing.
     */
    private boolean onChangeLive(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(ObservableField<Integer> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuration(ObservableField<Integer> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeElapsed(ObservableLong item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so
        // these case numbers must match those calls.
        switch (localFieldId) {
            case 0 :
                return onChangeLive((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeProgress((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeDuration((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeElapsed((ObservableLong) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(MediaSummary viewModel) {
        // The model is assigned before the flag is set, so the pass started by requestRebind reads
        // it; bit 0x40 is part of every field mask and forces all six observables to be re-read
        // and re-registered.
        mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsLive = false;
        java.lang.Integer viewModelProgress = null;
        int viewModelDuration = 0;
        int viewModelProgressUnboxed = 0;
        app.items.MediaSummary viewModel = mViewModel;
        long viewModelPubDate = 0;


        // 0xff covers all six field bits plus 0x40 and 0x80; when it is zero, no view-model value
        // needs reading.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is one field bit plus 0x40 and 0x80. Example: a subtitle change sets only
            // 0x2, and 0x2 & 0xc2 is non-zero, so only the subtitle is re-read and the thumbnail
            // reloaded; 0x2 & 0xc1 is zero, so the live flag is left alone.
            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableBoolean viewModelLiveField = viewModel != null ? viewModel.isLive() : null;
                    // updateRegistration moves slot 0's listener to the current observable, or
                    // drops it when the model or field is null, so later changes reach
                    // onChangeLive.
                    updateRegistration(0, viewModelLiveField);
                    // read viewModel.isLive
                    viewModelIsLive = viewModelLiveField != null ? viewModelLiveField.get() : false;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableField<String> viewModelSubtitleField = viewModel != null ? viewModel.getSubtitle() : null;
                    updateRegistration(1, viewModelSubtitleField);
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModelSubtitleField != null ? viewModelSubtitleField.get() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // With no model, or an empty Integer field, safeUnbox turns the null into 0,
                    // so the seek bar gets 0 instead of failing.
                    ObservableField<Integer> viewModelProgressField = viewModel != null ? viewModel.getProgress() : null;
                    updateRegistration(2, viewModelProgressField);
                    // read viewModel.progress
                    viewModelProgress = viewModelProgressField != null ? viewModelProgressField.get() : null;
                    // read safeUnbox(viewModel.progress)
                    viewModelProgressUnboxed = safeUnbox(viewModelProgress);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableField<Integer> viewModelDurationField = viewModel != null ? viewModel.getDuration() : null;
                    updateRegistration(3, viewModelDurationField);
                    // read viewModel.duration
                    viewModelDuration = safeUnbox(viewModelDurationField != null ? viewModelDurationField.get() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<String> viewModelTitleField = viewModel != null ? viewModel.getTitle() : null;
                    updateRegistration(4, viewModelTitleField);
                    // read viewModel.title
                    viewModelTitle = viewModelTitleField != null ? viewModelTitleField.get() : null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    ObservableLong viewModelPubDateField = viewModel != null ? viewModel.getPubDate() : null;
                    updateRegistration(5, viewModelPubDateField);
                    // read viewModel.pubDate
                    viewModelPubDate = viewModelPubDateField != null ? viewModelPubDateField.get() : 0;
            }
        }
        // The maximum is applied before the progress because a SeekBar clamps progress to its
        // current maximum: with an old max of 100, a progress of 450 out of a new duration of 600
        // would otherwise be cut to 100.
        if ((dirtyFlags & 0xc8L) != 0) {

            progressBar.setMax(viewModelDuration);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            SeekBarBindingAdapter.setProgress(progressBar, viewModelProgressUnboxed);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The thumbnail image is loaded from the subtitle value and reloads whenever that
            // observable changes.
            org.pritetix.utils.ViewBindingUtils.loadImage(thumbnail, viewModelSubtitle);
        }
        // Only a full invalidate carries 0x80, so the final listeners are attached once per
        // invalidateAll, not on every data change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.thumbnail.setOnClickListener(this.playerClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
            this.durationTimeView.setOnClickListener(this.durationClickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The same view shows the relative pubDate time and is hidden while the model is live;
            // a null model gives time 0 and live false.
            org.pritetix.utils.ViewBindingUtils.setRelativeTime(this.positionTimeView, viewModelPubDate);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            org.pritetix.utils.ViewBindingUtils.setGone(this.positionTimeView, viewModelIsLive);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The model is read once per click; while it is null, every click is ignored.
        app.items.MediaSummary viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Ids 1, 2 and 3 come from the thumbnail, close button and duration view listeners, and
        // each case calls onShareClick.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShareClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShareClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShareClick();
                }
                break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, including the 0x80 left by invalidateAll before the
            // first pass.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending field bits, but 0x80 alone matches every mask, so
            // every view is still refreshed.
            mDirtyFlags = 0x80L;
        }
        super.requestRebind();
    }
}
