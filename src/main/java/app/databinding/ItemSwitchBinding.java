/*
 * Binds an auto play header holder to a row with a title, a SwitchCompat and a second TextView.
 * autoPlayEnabled decides the path: when it is false or missing, the switch and the extra text get
 * true for visibility and the title is R.string.media_episodes. When it is true, showInfo is also
 * observed and picks between the more-videos and more-audios strings. setViewModel and the two
 * observable slots set bits in mDirtyFlags, executeBindings consumes them, and a click and a
 * checked change on the switch are each forwarded to the holder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feed2.MediaPlayerAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import callback.CheckedChangeHandler;

public class ItemSwitchBinding extends ItemMediaPlayerAutoplayHeaderBinding implements CheckedChangeHandler.Listener, ClickHandler.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    private final TextView mboundView2;
    
    /**
     * 0x1 is slot 0 (autoPlayEnabled), 0x2 is slot 1 (showInfo), 0x4 is a new holder and 0x8 is a
     * full invalidation. Bits 0x10 to 0x80 are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * Source id 2, installed as the switch's OnCheckedChangeListener; it passes the new checked
     * state to onAutoPlayChanged.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback9;
    
    /**
     * Source id 1, the switch's click listener, which forwards to onToggle. A tap toggles the
     * CompoundButton before its click listener runs, so a user tap fires both callbacks, the
     * checked change first.
     */
    private final View.OnClickListener mCallback8;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    public ItemSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged views are mapped, at indexes 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private ItemSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (SwitchCompat) bindings[3]
            , (TextView) bindings[1]
            );
        this.root.setTag(null);
        this.autoplaySwitch.setTag(null);
        this.titleText.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new CheckedChangeHandler(this, 2);
        mCallback8 = new ClickHandler(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 satisfies every mask in executeBindings, so the listeners are
                // installed and all values are read.
                mDirtyFlags = 0x8L;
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
            // Only id 6 is handled, cast to MediaPlayerAdapter.AutoPlayHeaderHolder; other ids
            // return false.
            if (6 == variableId) {
                setViewModel((MediaPlayerAdapter.AutoPlayHeaderHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setViewModel(MediaPlayerAdapter.AutoPlayHeaderHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xf and 0xd, so the next pass re-reads autoPlayEnabled and
            // redoes the title and the visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onRelatedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    
    /**
     * Slot 0 is viewModel.autoPlayEnabled; a change with field id 0 sets 0x1.
     */
    private boolean onSelectedChanged(ObservableBoolean viewModelAutoPlayEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is viewModel.showInfo, which is registered only while auto play is enabled; a change
     * with field id 0 sets 0x2.
     */
    private boolean onRelatedChanged(ObservableBoolean viewModelShowInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowInfoGet = false;
        boolean autoPlayDisabled = false;
        java.lang.String titleTextString = null;
        MediaPlayerAdapter.AutoPlayHeaderHolder viewModel = mViewModel;
    
        // Any bit in 0xf re-reads autoPlayEnabled, because both the title and the visibility
        // depend on it.
        if ((dirtyFlags & 0xfL) != 0) {
    
                    // read viewModel == null ? null : viewModel.autoPlayEnabled
                    ObservableBoolean viewModelAutoPlayEnabled = (((viewModel) == (null)) ? (null) : (viewModel.autoPlayEnabled));
                    updateRegistration(0, viewModelAutoPlayEnabled);
                    // A missing holder or field counts as not enabled, so autoPlayDisabled becomes
                    // true.
                    autoPlayDisabled = !(viewModelAutoPlayEnabled != null ? viewModelAutoPlayEnabled.get() : false);
                // Sets 0x40 (enabled) or 0x80 (disabled) on the local copy; the 0x40 test that
                // follows decides whether showInfo is read.
                if((dirtyFlags & 0xfL) != 0) {
                    if(autoPlayDisabled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // only read while auto play is enabled
        if ((dirtyFlags & 0x40L) != 0) {
    
                    // read viewModel == null ? null : viewModel.showInfo
                    ObservableBoolean viewModelShowInfo = (((viewModel) == (null)) ? (null) : (viewModel.showInfo));
                    updateRegistration(1, viewModelShowInfo);
                    if (viewModelShowInfo != null) {
                        viewModelShowInfoGet = viewModelShowInfo.get();
                    }
                if((dirtyFlags & 0x40L) != 0) {
                    if(viewModelShowInfoGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read viewModel.showInfo.get() ? @string/related_content_more_videos : @string/related_content_more_audios
                    titleTextString = titleText.getResources().getString(viewModelShowInfoGet ? R.string.related_content_more_videos : R.string.related_content_more_audios);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // Replaces the title with media_episodes whenever auto play is disabled; otherwise
                // the showInfo choice stands. For example, enabled with showInfo true gives
                // related_content_more_videos, and showInfo false gives
                // related_content_more_audios.
                if (autoPlayDisabled) {
                    titleTextString = titleText.getResources().getString(R.string.media_episodes);
                }
        }
        else {
                titleTextString = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
    
            // The listeners are set only on a full invalidation; null as the third argument means
            // no attribute-change listener is attached for the checked state.
            this.autoplaySwitch.setOnClickListener(mCallback8);
            CompoundButtonBindingAdapter.setListeners(this.autoplaySwitch, mCallback9, null);
        }
        // 0xd leaves out 0x2 because showInfo does not affect visibility; the switch and
        // mboundView2 both receive autoPlayDisabled, so they always share one state.
        if ((dirtyFlags & 0xdL) != 0) {
    
            ViewBindingUtils.setVisible(this.autoplaySwitch, autoPlayDisabled);
            ViewBindingUtils.setVisible(this.mboundView2, autoPlayDisabled);
        }
        if ((dirtyFlags & 0xfL) != 0) {
    
            TextViewBindingAdapter.setText(this.titleText, titleTextString);
        }
    }

    /**
     * There is only one click source, so sourceId is not checked; with no holder set, the click is
     * ignored.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaPlayerAdapter.AutoPlayHeaderHolder viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onToggle();
        }
    }

    /**
     * callbackArg_1 is the switch's new checked state and is passed unchanged to
     * onAutoPlayChanged; with no holder set, nothing happens.
     */
    @Override
    public final void onCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaPlayerAdapter.AutoPlayHeaderHolder viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onAutoPlayChanged(callbackArg_1);
        }
    }
}
