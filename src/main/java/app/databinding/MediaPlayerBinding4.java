/*
 * Binds a MediaSummary to a media player header: a seek bar whose maximum and position follow the
 * duration and progress fields, an artwork image, a title text, a relative time view and three
 * clickable views. Six observables from the view model sit in local slots 0 to 5. Each change
 * handler ORs one bit into dirtyFlags, setViewModel adds bit 64, and executeBindings takes and
 * clears those bits, rereads only the matching observables and updates only the matching views.
 * Clicks from the artwork, play button and duration view come back through onClick with ids 1 to
 * 3, and every id calls onShareClick on the view model when one is set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.items.MediaSummary;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;

/**
 * Bit layout: 1 live, 2 slot 1 (getSubtitle), 4 progress, 8 duration, 16 slot 4 (getTitle), 32 pub
 * date, 64 view model replaced, 128 full refresh. Each view mask is 192 plus one of these bits,
 * for example 200 = 128|64|8 for the duration.
 */
public class MediaPlayerBinding4 extends ShowDetailHeaderAudioBinding2 implements ClickHandler.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageButton playButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RelativeTimeTextView elapsedTime;
    @NonNull
    private final RelativeTimeTextView durationTime;
    /**
     * Each listener is a ClickHandler with the source id onClick switches on: skip 3, media 1,
     * play 2.
     */
    @Nullable
    private final View.OnClickListener skipListener;
    @Nullable
    private final View.OnClickListener mediaClickListener;
    @Nullable
    private final View.OnClickListener playClickListener;
    /**
     * The constructor's invalidateAll replaces this initial all-ones value with 128.
     */
    private long dirtyFlags = -1L;

    static {
        // The aspect layout and header description carry no binding expression and are found by id
        // at indexes 7 and 8.
        viewIds.put(R.id.fragment_media_player_aspect_layout, 7);
        viewIds.put(R.id.item_media_player_header_description, 8);
    }

    public MediaPlayerBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-entry array from the binding tags under root and the two viewIds
        // entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    /**
     * Only property id 0, the whole value, sets bit 4 for the seek bar progress; any other id
     * returns false.
     */
    private boolean onChangeViewModelProgress(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 8, the seek bar maximum.
     */
    private boolean onChangeViewModelDuration(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 1, the visibility of the relative time view.
     */
    private boolean onChangeViewModelLive(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles slot 1, which executeBindings registers to getSubtitle(), by setting bit 2.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 32, the publish time shown in the relative time view.
     */
    private boolean onChangeViewModelElapsed(ObservableLong observableLong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles slot 4, which executeBindings registers to getTitle(), by setting bit 16.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; unknown slots report no change.
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelLive((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeViewModelTitle((ObservableField)object, fieldId);
            case 2:
                return this.onChangeViewModelProgress((ObservableField)object, fieldId);
            case 3:
                return this.onChangeViewModelDuration((ObservableField)object, fieldId);
            case 4:
                return this.onChangeViewModelSubtitle((ObservableField)object, fieldId);
            case 5:
                return this.onChangeViewModelElapsed((ObservableLong)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable MediaSummary viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // All three source ids call onShareClick; a click while no view model is set is ignored.
        switch(sourceId) {
            case 1:
                MediaSummary onShareClick1 = this.viewModel;
                boolean viewModelNotNull1 = false;
                if (onShareClick1 != null) {
                    viewModelNotNull1 = true;
                }

                if (viewModelNotNull1) {
                    onShareClick1.onShareClick();
                }
                break;
            case 2:
                MediaSummary viewModel = this.viewModel;
                boolean viewModelNotNull = false;
                if (viewModel != null) {
                    viewModelNotNull = true;
                }

                if (viewModelNotNull) {
                    viewModel.onShareClick();
                }
                break;
            case 3:
                MediaSummary onShareClick = this.viewModel;
                boolean viewModelNotNull2 = false;
                if (onShareClick != null) {
                    viewModelNotNull2 = true;
                }

                if (viewModelNotNull2) {
                    onShareClick.onShareClick();
                }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock lets a change during this pass set fresh bits
            // and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MediaSummary viewModel = this.viewModel;
        long viewModelPubDate = 0L;
        String titleViewModelTitle = null;
        boolean titleViewModelLive = false;
        int durationTimeMillisViewModelDuration = 0;
        int seekBarProgressViewModelProgress = 0;
        String artworkUrlViewModelSubtitle = null;
        ObservableBoolean viewModelLive;
        boolean liveValue;
        // 255 covers every bit; with none set no observable is read and every value keeps its
        // default.
        if ((dirtyFlags & 255L) != 0L) {
            if ((dirtyFlags & 193L) != 0L) {
                viewModelLive = null;
                if (viewModel != null) {
                    viewModelLive = viewModel.isLive();
                }

                this.updateRegistration(0, viewModelLive);
                // A missing live field counts as not live.
                liveValue = false;
                if (viewModelLive != null) {
                    liveValue = viewModelLive.get();
                }

                titleViewModelLive = liveValue;
            }

            ObservableField elapsedTimeSecondsViewModelTitle;
            ObservableLong viewModelPubDateField;
            if ((dirtyFlags & 194L) != 0L) {
                elapsedTimeSecondsViewModelTitle = null;
                if (viewModel != null) {
                    // Slot 1 holds getSubtitle(); its string is later loaded as the artwork image
                    // URL.
                    elapsedTimeSecondsViewModelTitle = viewModel.getSubtitle();
                }

                this.updateRegistration(1, elapsedTimeSecondsViewModelTitle);
                if (elapsedTimeSecondsViewModelTitle != null) {
                    artworkUrlViewModelSubtitle = (String)elapsedTimeSecondsViewModelTitle.get();
                }
            }

            if ((dirtyFlags & 196L) != 0L) {
                elapsedTimeSecondsViewModelTitle = null;
                if (viewModel != null) {
                    elapsedTimeSecondsViewModelTitle = viewModel.getProgress();
                }

                this.updateRegistration(2, elapsedTimeSecondsViewModelTitle);
                Integer progressValue = null;
                if (elapsedTimeSecondsViewModelTitle != null) {
                    progressValue = (Integer)elapsedTimeSecondsViewModelTitle.get();
                }

                // safeUnbox turns a missing field or null value into 0.
                seekBarProgressViewModelProgress = ViewDataBinding.safeUnbox(progressValue);
            }

            if ((dirtyFlags & 200L) != 0L) {
                elapsedTimeSecondsViewModelTitle = null;
                if (viewModel != null) {
                    elapsedTimeSecondsViewModelTitle = viewModel.getDuration();
                }

                this.updateRegistration(3, elapsedTimeSecondsViewModelTitle);
                Integer durationValue = null;
                if (elapsedTimeSecondsViewModelTitle != null) {
                    durationValue = (Integer)elapsedTimeSecondsViewModelTitle.get();
                }

                // A missing duration also becomes 0 and is used as the seek bar maximum.
                durationTimeMillisViewModelDuration = ViewDataBinding.safeUnbox(durationValue);
            }

            if ((dirtyFlags & 208L) != 0L) {
                elapsedTimeSecondsViewModelTitle = null;
                if (viewModel != null) {
                    // Slot 4 holds getTitle(); its string goes into titleText.
                    elapsedTimeSecondsViewModelTitle = viewModel.getTitle();
                }

                this.updateRegistration(4, elapsedTimeSecondsViewModelTitle);
                if (elapsedTimeSecondsViewModelTitle != null) {
                    titleViewModelTitle = (String)elapsedTimeSecondsViewModelTitle.get();
                }
            }

            if ((dirtyFlags & 224L) != 0L) {
                viewModelPubDateField = null;
                if (viewModel != null) {
                    viewModelPubDateField = viewModel.getPubDate();
                }

                this.updateRegistration(5, viewModelPubDateField);
                if (viewModelPubDateField != null) {
                    // Stays 0L when the view model or field is missing.
                    viewModelPubDate = viewModelPubDateField.get();
                }
            }
        }

        if ((dirtyFlags & 200L) != 0L) {
            // The maximum is set before the progress because the progress is clamped to the
            // current maximum; with an old maximum of 100, a new duration of 300 and progress 250,
            // setting progress first would leave it at 100.
            this.seekBar.setMax(durationTimeMillisViewModelDuration);
        }

        if ((dirtyFlags & 196L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, seekBarProgressViewModelProgress);
        }

        if ((dirtyFlags & 194L) != 0L) {
            // The artwork URL is the string from slot 1, the getSubtitle() field.
            ViewBindingUtils.loadImage(this.artwork, artworkUrlViewModelSubtitle);
        }

        // The listener fields never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 128L) != 0L) {
            this.artwork.setOnClickListener(this.mediaClickListener);
            this.playButton.setOnClickListener(this.playClickListener);
            this.durationTime.setOnClickListener(this.skipListener);
        }

        if ((dirtyFlags & 208L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleViewModelTitle);
        }

        if ((dirtyFlags & 224L) != 0L) {
            ViewBindingUtils.setRelativeTime(this.elapsedTime, viewModelPubDate);
        }

        if ((dirtyFlags & 193L) != 0L) {
            // The relative time view is visible only while live is true.
            ViewBindingUtils.setVisible(this.elapsedTime, titleViewModelLive);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with 128, which every view mask includes, so the next pass
            // rereads all six observables and reattaches the listeners.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    private MediaPlayerBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries 7, 3, 8 and 1 go to the superclass's view fields; 6 is the number of observable
        // slots.
        super(bindingComponent, root, 6, (ConstraintLayout)bindings[7], (SeekBar)bindings[3], (LinearLayout)bindings[8], (ImageView)bindings[1]);
        // Each setTag(null) clears the tag mapBindings used to find that view.
        this.seekBar.setTag(null);
        this.artwork.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.playButton = (ImageButton)bindings[2];
        this.playButton.setTag(null);
        this.titleText = (TextView)bindings[4];
        this.titleText.setTag(null);
        this.elapsedTime = (RelativeTimeTextView)bindings[5];
        this.elapsedTime.setTag(null);
        this.durationTime = (RelativeTimeTextView)bindings[6];
        this.durationTime.setTag(null);
        this.setRootTag(root);
        // Listeners are made once with their onClick ids before invalidateAll schedules the first
        // full pass.
        this.skipListener = new ClickHandler(this, 3);
        this.mediaClickListener = new ClickHandler(this, 1);
        this.playClickListener = new ClickHandler(this, 2);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            this.setViewModel((MediaSummary)variable);
        } else {
            handled = false;
        }

        return handled;
    }
}
