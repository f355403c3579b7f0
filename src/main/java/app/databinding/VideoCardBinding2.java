/*
 * Binds a video schedule card to a MediaItemBase. It fills the title and time texts and a
 * thumbnail loaded from imageUrl, an alarm image whose drawable and visibility follow alarmActive
 * and alarmVisible, an action image colored and shown by live and current, and a divider colored
 * by isLast. Clicks on the root layout call onItemClick, and clicks on the alarm image call
 * onAlarmClicked. Eight observable slots and the setter OR bits into mDirtyFlags; executeBindings
 * swaps them out under the lock, re-reads only the fields whose masks match and adds derived bits
 * to its local copy.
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

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compat.ResourceDrawables;
import app.items.MediaItemBase;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class VideoCardBinding2 extends MediaScheduleBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 0x1 to 0x80 mark slots 0 to 7 (alarmActive, live, title, imageUrl, isLast, time,
     * current, alarmVisible), 0x100 a new view model and 0x200 a full rebind. Higher bits appear
     * only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    // views for binding
    private final PercentRelativeLayout rootLayout;

    private final View dividerView;

    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener dividerClickListener;

    public VideoCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots, 0 to 7, match the cases in onFieldChange. The seven mapped views
        // fill the base-class fields and the two private ones.
        super(bindingComponent, root, 8
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            );
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionImage.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[5];
        this.dividerView.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new ClickHandler(this, 2);
        dividerClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask in executeBindings, so this bit alone redraws every
                // view and attaches both click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted; other ids return false and the value is ignored.
        if (6 == variableId) {
            setViewModel((MediaItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MediaItemBase viewModel) {
        // The view model itself is not registered, so only its eight observable fields and later
        // setter calls trigger rebinds.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n when the notification has field id 0. Other field ids return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAlarmActive((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLive((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeDividerVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeTime((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlarmActive(ObservableBoolean ViewModelAlarmActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLive(ObservableBoolean ViewModelLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDividerVisible(ObservableBoolean ViewModelDividerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    // source 1 is the root layout, source 2 the alarm image
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Each branch reads the view model at click time, so clicks before one is set are ignored,
        // as are any other source ids.
        if (sourceId != 1) {
            if (sourceId == 2) {
                MediaItemBase viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onAlarmClicked();
                }
            }
        } else {
            MediaItemBase viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onItemClick();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step lets changes made during this pass
            // set new bits for the next one.
            mDirtyFlags = 0L;
        }
        MediaItemBase viewModel = this.viewModel;
        Drawable alarmDrawable;
        boolean viewModelLiveGet;
        String viewModelGetTitle;
        String viewModelGetSubtitle;
        int dividerColor;
        String viewModelGetTime;
        boolean viewModelEnabledGet;
        boolean viewModelSelectedGet;
        ObservableBoolean viewModelLive;
        int actionImageColor;

        // 0x3ff covers every base bit. Each field's mask is its own bit plus 0x100 and 0x200, so a
        // new view model or a full rebind re-reads all eight fields.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            long alarmFlags = dirtyFlags & 0x301L;
            if (alarmFlags != 0L) {
                // read viewModel.alarmActive
                ObservableBoolean viewModelAlarmActive = viewModel != null ? viewModel.alarmActive : null;
                updateRegistration(0, viewModelAlarmActive);
                // A null field or view model reads as false, which selects the inactive alarm icon
                // below.
                boolean viewModelAlarmActiveGet = viewModelAlarmActive != null ? viewModelAlarmActive.get() : false;
                if (alarmFlags != 0L) {
                    dirtyFlags |= viewModelAlarmActiveGet ? 0x800L : 0x400L;
                }
                // The active or inactive icon is picked from the same boolean and resolved with
                // the right image's context.
                alarmDrawable = ResourceDrawables.getDrawable(rightImage.getContext(),
                        viewModelAlarmActiveGet ? R.drawable.ic_alarm_active_white_24px
                        : R.drawable.ic_alarm_inactive_white_24px);
            } else {
                alarmDrawable = null;
            }
            long liveFlags = dirtyFlags & 0x302L;
            if (liveFlags != 0L) {
                // read viewModel.live
                viewModelLive = viewModel != null ? viewModel.live : null;
                updateRegistration(1, viewModelLive);
                viewModelLiveGet = viewModelLive != null ? viewModelLive.get() : false;
                if (liveFlags != 0L) {
                    dirtyFlags |= viewModelLiveGet ? 0x20000L : 0x10000L;
                }
                // The action image background is videoIconLiveBackground when live and
                // videoIconBackground otherwise.
                actionImageColor = ViewDataBinding.getColorFromResource(actionImage,
                        viewModelLiveGet ? R.color.videoIconLiveBackground
                        : R.color.videoIconBackground);
            } else {
                // viewModelLive is declared outside this block because the 0x1000 step below may
                // need to read and register it when this branch was skipped.
                viewModelLive = null;
                actionImageColor = 0;
                viewModelLiveGet = false;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                // read viewModel.title
                ObservableField<String> viewModelTitle = viewModel != null ? viewModel.title : null;
                updateRegistration(2, viewModelTitle);
                viewModelGetTitle = viewModelTitle != null ? viewModelTitle.get() : null;
            } else {
                viewModelGetTitle = null;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                // read viewModel.subtitle
                ObservableField<String> viewModelSubtitle = viewModel != null ? viewModel.imageUrl : null;
                updateRegistration(3, viewModelSubtitle);
                viewModelGetSubtitle = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
            } else {
                viewModelGetSubtitle = null;
            }
            long dividerFlags = dirtyFlags & 0x310L;
            if (dividerFlags != 0L) {
                // read viewModel.dividerVisible
                ObservableBoolean viewModelDividerVisible = viewModel != null ? viewModel.isLast : null;
                updateRegistration(4, viewModelDividerVisible);
                boolean viewModelDividerVisibleGet = viewModelDividerVisible != null ? viewModelDividerVisible.get() : false;
                if (dividerFlags != 0L) {
                    dirtyFlags |= viewModelDividerVisibleGet ? 0x8000L : 0x4000L;
                }
                // isLast true gives a transparent divider; false gives the dividerInverted color.
                dividerColor = ViewDataBinding.getColorFromResource(dividerView,
                        viewModelDividerVisibleGet ? android.R.color.transparent : R.color.dividerInverted);
            } else {
                dividerColor = 0;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                // read viewModel.time
                ObservableField<String> viewModelTime = viewModel != null ? viewModel.time : null;
                updateRegistration(5, viewModelTime);
                viewModelGetTime = viewModelTime != null ? viewModelTime.get() : null;
            } else {
                viewModelGetTime = null;
            }
            // 0x342 includes live's bit 0x2 as well as current's 0x40, because the action image's
            // visibility depends on both.
            long enabledFlags = dirtyFlags & 0x342L;
            if (enabledFlags != 0L) {
                // read viewModel.enabled
                ObservableBoolean viewModelEnabled = viewModel != null ? viewModel.current : null;
                updateRegistration(6, viewModelEnabled);
                viewModelEnabledGet = viewModelEnabled != null ? viewModelEnabled.get() : false;
                if (enabledFlags != 0L) {
                    // current false adds 0x1000, which makes the step after this block read live
                    // when it was not read already.
                    dirtyFlags |= viewModelEnabledGet ? 0x2000L : 0x1000L;
                }
            } else {
                viewModelEnabledGet = false;
            }
            // Slot 7 holds alarmVisible, which drives the visibility of the right (alarm) image.
            if ((dirtyFlags & 0x380L) != 0L) {
                // read viewModel.selected
                ObservableBoolean viewModelSelected = viewModel != null ? viewModel.alarmVisible : null;
                updateRegistration(7, viewModelSelected);
                viewModelSelectedGet = viewModelSelected != null ? viewModelSelected.get() : false;
            } else {
                viewModelSelectedGet = false;
            }
        } else {
            alarmDrawable = null;
            actionImageColor = 0;
            viewModelLive = null;
            viewModelGetSubtitle = null;
            dividerColor = 0;
            viewModelGetTitle = null;
            viewModelGetTime = null;
            viewModelSelectedGet = false;
            viewModelEnabledGet = false;
            viewModelLiveGet = false;
        }
        // when not enabled, the live flag decides the action image visibility
        if ((dirtyFlags & 0x1000L) != 0L) {
            // Example: only current changes to false, so dirtyFlags is 0x40. The live block was
            // skipped, 0x1000 is added, and live is read and registered here, so the action image
            // is shown exactly when live is true.
            if (viewModel != null) {
                viewModelLive = viewModel.live;
            }
            updateRegistration(1, viewModelLive);
            if (viewModelLive != null) {
                viewModelLiveGet = viewModelLive.get();
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                dirtyFlags |= viewModelLiveGet ? 0x20000L : 0x10000L;
            }
        }
        long enabledOrLiveFlags = dirtyFlags & 0x342L;
        // The action image is visible when current is true, otherwise when live is true. With no
        // 0x342 bit set, the value is false but is not applied.
        boolean rootTagBoolean = enabledOrLiveFlags != 0L ? viewModelEnabledGet ? true : viewModelLiveGet : false;
        if ((dirtyFlags & 0x308L) != 0L) {
            // Each update below runs only when its field's mask matches, so untouched views keep
            // their previous values.
            ViewBindingUtils.loadImage(this.leftImage, viewModelGetSubtitle);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.rightImage, alarmDrawable);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            ViewBindingUtils.setVisible(this.rightImage, viewModelSelectedGet);
        }
        // Runs only on a full rebind: rightImage gets the id-2 listener and the root layout the
        // id-1 listener.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.rightImage.setOnClickListener(rootClickListener);
            this.rootLayout.setOnClickListener(dividerClickListener);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelGetTitle);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelGetTime);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // The int color is wrapped in a drawable before it becomes the background. An unread
            // color stays 0 but is never applied, since its mask did not match.
            ViewBindingAdapter.setBackground(this.actionImage, Converters.convertColorToDrawable(actionImageColor));
        }
        if (enabledOrLiveFlags != 0L) {
            ViewBindingUtils.setVisible(this.actionImage, rootTagBoolean);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerColor));
        }
    }
}
