/*
 * Binds a schedule row to a MediaItemBase. Each of eight observables, in slots 0 to 7, owns one
 * dirty bit, while bit 256 marks a new view model and bit 512 a full invalidation. The change
 * callbacks set bits under the object lock. executeBindings snapshots and clears the mask, then
 * re-reads and re-registers the matching observables and updates playButton's drawable and
 * visibility, the cover image, texts, the live icon and the divider. The live icon's visibility
 * combines current and live, so its mask also reacts to the live bit. Two ClickHandlers route taps
 * on the container and playButton back through onClick to the model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.compat.ResourceDrawables;
import app.items.MediaItemBase;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

/**
 * Implements ClickHandler.Listener so the handlers created in the private constructor call back
 * into onClick with ids 1 and 2.
 */
public class LiveVideoItemBinding extends AudioScheduleItemBinding implements ClickHandler.Listener {

    /**
     * No included layouts and no id-only views; mapBindings finds all seven views through their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Both listeners are created once and attached only when bit 512, set by invalidateAll, is
     * dirty.
     */
    private final View.OnClickListener titleClickListener;
    /**
     * Views kept here rather than by the parent: container is the root at index 0, divider is
     * index 5.
     */
    private final PercentRelativeLayout container;
    private final View divider;
    private final View.OnClickListener containerClickListener;
    /**
     * Bit layout: 1 alarmActive, 2 live, 4 title, 8 imageUrl, 16 isLast, 32 time, 64 current, 128
     * alarmVisible, 256 new view model, 512 full rebind. Bits from 1024 up are set only in
     * executeBindings' local copy. The field starts at -1, and the constructor's invalidateAll
     * replaces that with 512.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings collects 7 views, indices 0 to 6, for the private constructor to cast.
     */
    public LiveVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    /**
     * Slot 7 holds viewModel.alarmVisible; bit 128 toggles playButton's visibility.
     */
    private boolean onChangeLoading(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.title. As in every handler here, only fieldId 0, the whole-observable
     * change, marks the bit and returns true; other ids schedule nothing.
     */
    private boolean onChangeTitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.time; bit 32 rewrites durationText.
     */
    private boolean onChangeTimestamp(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds viewModel.current; bit 64 feeds only the live icon's visibility.
     */
    private boolean onChangeExpanded(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds viewModel.imageUrl; bit 8 reloads coverImage.
     */
    private boolean onChangeSubtitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.isLast; bit 16 recolors the divider.
     */
    private boolean onChangeDividerVisible(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.live. Bit 2 sits in both the background color mask 770 and the
     * visibility mask 834.
     */
    private boolean onChangeSelected(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.alarmActive; bit 1 swaps playButton's drawable.
     */
    private boolean onChangeAlarmActive(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Maps the slots registered in executeBindings to their handlers; each cast depends on the
        // slot holding the type read there. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAlarmActive((ObservableBoolean) obj, fieldId);
            case 1 :
                return onChangeSelected((ObservableBoolean) obj, fieldId);
            case 2 :
                return onChangeTitle((ObservableField<String>) obj, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<String>) obj, fieldId);
            case 4 :
                return onChangeDividerVisible((ObservableBoolean) obj, fieldId);
            case 5 :
                return onChangeTimestamp((ObservableField<String>) obj, fieldId);
            case 6 :
                return onChangeExpanded((ObservableBoolean) obj, fieldId);
            case 7 :
                return onChangeLoading((ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 6 is the only one accepted; other ids return false and change nothing.
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((MediaItemBase) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MediaItemBase ViewModel) {
        // Bit 256 is inside every read mask, so the next pass re-reads all eight observables from
        // the new model and moves each slot's registration onto them.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 256L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Source id 1 comes from the container listener and 2 from the listener set on playButton.
     * The field is copied to a local so the null check and the call see the same model. Clicks
     * with no model are dropped.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                MediaItemBase localViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = (localViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    localViewModel.onItemClick();
                }
                break;
            }
            case 2: {
                MediaItemBase localViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = (localViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    localViewModel.onAlarmClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving mid-pass stay in the field for
        // the following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MediaItemBase viewModel = this.viewModel;
        Drawable alarmDrawable;
        boolean selected;
        String title;
        String imageUrl;
        int dividerColor;
        String timestamp;
        boolean expanded;
        boolean alarmVisible;
        ObservableBoolean viewModelSelected;
        int liveIconColor;

        // 1023 covers bits 1 through 512. When none is set, the else branch defaults every local,
        // and no write below fires because every write mask falls inside 1023.
        if ((dirtyFlags & 1023L) != 0L) {
            // 769 is 512, 256 and 1. Example: only alarmActive toggled, so the snapshot is 1; 1 &
            // 769 = 1 reloads the drawable, while 1 & 896 = 0 leaves playButton's visibility
            // alone.
            long alarmActiveFlags = dirtyFlags & 769L;
            if (alarmActiveFlags != 0L) {
                // read viewModel.alarmActive
                ObservableBoolean viewModelAlarmActive;
                if (viewModel != null) {
                    viewModelAlarmActive = viewModel.alarmActive;
                } else {
                    viewModelAlarmActive = null;
                }
                updateRegistration(0, viewModelAlarmActive);
                boolean alarmActive;
                if (viewModelAlarmActive != null) {
                    alarmActive = viewModelAlarmActive.get();
                } else {
                    alarmActive = false;
                }
                if (alarmActiveFlags != 0L) {
                    dirtyFlags |= alarmActive ? 2048L : 1024L;
                }
                // The icon is loaded with playButton's context: the active alarm drawable when
                // alarmActive is true, the inactive one when it is false or the model is missing.
                alarmDrawable = ResourceDrawables.getDrawable(playButton.getContext(),
                        alarmActive ? R.drawable.ic_alarm_active_white_24px
                        : R.drawable.ic_alarm_inactive_white_24px);
            } else {
                alarmDrawable = null;
            }
            long selectedFlags = dirtyFlags & 770L;
            if (selectedFlags != 0L) {
                // read viewModel.selected
                if (viewModel != null) {
                    viewModelSelected = viewModel.live;
                } else {
                    viewModelSelected = null;
                }
                updateRegistration(1, viewModelSelected);
                if (viewModelSelected != null) {
                    selected = viewModelSelected.get();
                } else {
                    selected = false;
                }
                if (selectedFlags != 0L) {
                    if (selected) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
                // liveIconColor becomes audioIcon's background: videoIconLiveBackground while live
                // is true, videoIconBackground otherwise.
                liveIconColor = getColorFromResource(audioIcon,
                        selected ? R.color.videoIconLiveBackground
                        : R.color.videoIconBackground);
            } else {
                // Nulled here so the fallback block after this section fetches live itself when
                // only the visibility mask matched.
                viewModelSelected = null;
                liveIconColor = 0;
                selected = false;
            }
            if ((dirtyFlags & 772L) != 0L) {
                // read viewModel.title
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    title = viewModelTitle.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 776L) != 0L) {
                // read viewModel.imageUrl
                ObservableField<String> viewModelImageUrl;
                if (viewModel != null) {
                    viewModelImageUrl = viewModel.imageUrl;
                } else {
                    viewModelImageUrl = null;
                }
                updateRegistration(3, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    imageUrl = viewModelImageUrl.get();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            long dividerFlags = dirtyFlags & 784L;
            if (dividerFlags != 0L) {
                // read viewModel.dividerHidden
                ObservableBoolean viewModelDividerHidden;
                if (viewModel != null) {
                    viewModelDividerHidden = viewModel.isLast;
                } else {
                    viewModelDividerHidden = null;
                }
                updateRegistration(4, viewModelDividerHidden);
                boolean dividerHidden;
                if (viewModelDividerHidden != null) {
                    dividerHidden = viewModelDividerHidden.get();
                } else {
                    dividerHidden = false;
                }
                if (dividerFlags != 0L) {
                    dirtyFlags |= dividerHidden ? 32768L : 16384L;
                }
                // A row whose isLast is true gets a transparent divider; any other row, or a
                // missing model, gets dividerInverted.
                dividerColor = getColorFromResource(divider, dividerHidden ? android.R.color.transparent : R.color.dividerInverted);
            } else {
                dividerColor = 0;
            }
            if ((dirtyFlags & 800L) != 0L) {
                // read viewModel.timestamp
                ObservableField<String> viewModelTimestamp;
                if (viewModel != null) {
                    viewModelTimestamp = viewModel.time;
                } else {
                    viewModelTimestamp = null;
                }
                updateRegistration(5, viewModelTimestamp);
                if (viewModelTimestamp != null) {
                    timestamp = viewModelTimestamp.get();
                } else {
                    timestamp = null;
                }
            } else {
                timestamp = null;
            }
            // 834 is 512, 256, 64 and 2. Including bit 2 means a change of live alone also
            // recomputes the icon's visibility.
            long expandedFlags = dirtyFlags & 834L;
            if (expandedFlags != 0L) {
                // read viewModel.expanded
                ObservableBoolean viewModelExpanded;
                if (viewModel != null) {
                    viewModelExpanded = viewModel.current;
                } else {
                    viewModelExpanded = null;
                }
                updateRegistration(6, viewModelExpanded);
                if (viewModelExpanded != null) {
                    expanded = viewModelExpanded.get();
                } else {
                    expanded = false;
                }
                // A false current sets 4096, which the fallback block below uses to pull in live.
                if (expandedFlags != 0L) {
                    if (expanded) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
            } else {
                expanded = false;
            }
            if ((dirtyFlags & 896L) != 0L) {
                // read viewModel.alarmVisible
                ObservableBoolean viewModelAlarmVisible;
                if (viewModel != null) {
                    viewModelAlarmVisible = viewModel.alarmVisible;
                } else {
                    viewModelAlarmVisible = null;
                }
                updateRegistration(7, viewModelAlarmVisible);
                if (viewModelAlarmVisible != null) {
                    alarmVisible = viewModelAlarmVisible.get();
                } else {
                    alarmVisible = false;
                }
            } else {
                alarmVisible = false;
            }
        } else {
            alarmDrawable = null;
            liveIconColor = 0;
            viewModelSelected = null;
            imageUrl = null;
            dividerColor = 0;
            title = null;
            timestamp = null;
            alarmVisible = false;
            expanded = false;
            selected = false;
        }
        // when not expanded, the live icon visibility falls back to viewModel.selected
        if ((dirtyFlags & 4096L) != 0L) {
            // Reaches here also when only bit 64 was dirty. Then live was skipped above and
            // viewModelSelected is null, so it is fetched now and slot 1 registered again. A null
            // model leaves it null and selected stays false.
            if (viewModel != null) {
                viewModelSelected = viewModel.live;
            }
            updateRegistration(1, viewModelSelected);
            if (viewModelSelected != null) {
                selected = viewModelSelected.get();
            }
            // The branch bits are recorded only when live itself was part of this pass's mask.
            if ((dirtyFlags & 770L) != 0L) {
                dirtyFlags |= selected ? 131072L : 65536L;
            }
        }
        long expandedFlags = dirtyFlags & 834L;
        // Visible when current is true, or when current is false and live is true. Example:
        // current false, live true sets 4096, selected becomes true and audioIcon shows. With both
        // false it is hidden. When expandedFlags is 0 the value is never written.
        boolean liveIconVisible = expandedFlags != 0L ? expanded ? true : selected : false;
        if ((dirtyFlags & 776L) != 0L) {
            ViewBindingUtils.loadImage(coverImage, imageUrl);
        }
        if ((dirtyFlags & 769L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(playButton, alarmDrawable);
        }
        if ((dirtyFlags & 896L) != 0L) {
            ViewBindingUtils.setVisible(playButton, alarmVisible);
        }
        // Bit 512 comes only from invalidateAll; a new model needs no reattachment because onClick
        // reads the viewModel field on every tap.
        if ((dirtyFlags & 512L) != 0L) {
            playButton.setOnClickListener(titleClickListener);
            container.setOnClickListener(containerClickListener);
        }
        if ((dirtyFlags & 772L) != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
        }
        if ((dirtyFlags & 800L) != 0L) {
            TextViewBindingAdapter.setText(durationText, timestamp);
        }
        if ((dirtyFlags & 770L) != 0L) {
            // convertColorToDrawable wraps the resolved color in a ColorDrawable for the
            // background; the divider below uses the same conversion.
            ViewBindingAdapter.setBackground(audioIcon, Converters.convertColorToDrawable(liveIconColor));
        }
        if (expandedFlags != 0L) {
            ViewBindingUtils.setVisible(audioIcon, liveIconVisible);
        }
        if ((dirtyFlags & 784L) != 0L) {
            ViewBindingAdapter.setBackground(divider, Converters.convertColorToDrawable(dividerColor));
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
            // Replacing the field with 512 loses nothing, since 512 is inside every mask in
            // executeBindings, so the next pass rebuilds all views and listeners.
            dirtyFlags = 512;
        }
        requestRebind();
    }

    private LiveVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the views at indices 3, 2, 6, 1 and 4; indices 0 and 5 stay in this
        // class's fields.
        super(bindingComponent, root, 8
              , (ImageView) bindings[3], (ImageView) bindings[2]
              , (TextView) bindings[6], (TextView) bindings[1]
              , (ImageView) bindings[4]);
        // Clears the binding tags mapBindings used to find each view.
        this.coverImage.setTag(null);
        this.playButton.setTag(null);
        this.titleText.setTag(null);
        this.durationText.setTag(null);
        this.audioIcon.setTag(null);
        this.container = (PercentRelativeLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        titleClickListener = new ClickHandler(this, 2);
        containerClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

}
