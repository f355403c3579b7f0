/*
 * Binds a SettingsPresenter to a settings screen: two switches mirror the presenter's
 * notifications and autoPlay booleans, a text shows the proxy name inside a formatted string
 * resource, and four rows plus a button forward clicks. setViewModel and the observable callbacks
 * set bits in mDirtyFlags and request a rebind; executeBindings re-reads only the flagged
 * observables and registers listeners on them. User input comes back through ClickHandler and
 * CheckedChangeHandler objects, which call onClick or onCheckedChanged with a source id that
 * selects the presenter method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.ctvideo.R;

import callback.CheckedChangeHandler;
import callback.ClickHandler;
import app.presenter.SettingsPresenter;

public class SettingsBinding2 extends SettingsBinding implements ClickHandler.Listener, CheckedChangeHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
    sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.settings_push_notification_title, 9);
            sViewsWithIds.put(R.id.settings_auto_download_title, 10);
            // These titles carry no binding tags, so mapBindings stores them by id in slots 9 to
            // 11 of the 12-slot array; slot 0 is the root scroll view and slots 1 to 8 are the
            // tagged views.
            sViewsWithIds.put(R.id.settings_showcase_reset_title, 11);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @Nullable
    private final TextView proxyDescriptionText;

    public SettingsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Up to 3 observables can be registered: autoPlay, proxyName and notifications, under
        // local ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[7]
            , (SwitchCompat) bindings[4]
            , (TextView) bindings[10]
            , (SwitchCompat) bindings[2]
            , (TextView) bindings[9]
            , (AppCompatButton) bindings[8]
            , (TextView) bindings[11]
        );
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.proxyDescriptionText = (TextView) bindings[6];
        this.proxyDescriptionText.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Field names and source ids differ: mCallback2 carries id 3 and mCallback3 carries id 2.
        // onClick and onCheckedChanged switch on the id, so the id alone decides which presenter
        // method runs.
        mCallback2 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback5 = new ClickHandler(this, 5);
        mCallback6 = new ClickHandler(this, 6);
        mCallback4 = new CheckedChangeHandler(this, 4);
        mCallback3 = new CheckedChangeHandler(this, 2);
        mCallback7 = new ClickHandler(this, 7);
        // Replaces the all-ones initial flags with 0x10, which every mask in executeBindings
        // includes, so the first pass reads all values and attaches the listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that arrives mid-pass set fresh
            // bits that schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null presenter the locals stay false and null, so both switches are unchecked and
        // the proxy text is formatted with a null argument.
        SettingsPresenter viewModel = mViewModel;
        java.lang.String viewModelProxyDescriptionTextViewResourcesGetStringProxyDescription = null;
        boolean viewModelAutoPlayGet = false;
        boolean viewModelNotificationsGet = false;

        // Each mask pairs an observable's bit with 0x8 (new presenter) and 0x10 (full
        // invalidation): 0x19 for autoPlay, 0x1a for proxyName, 0x1c for notifications. Example:
        // notifications changes, onPushChanged sets 0x4, and only the 0x1c block runs, so only
        // firstSwitch is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // updateRegistration moves the listener for local id 0 onto this presenter's
                // autoPlay, so changes on a replaced presenter no longer flag this binding.
                ObservableBoolean viewModelAutoPlay = viewModel != null ? viewModel.autoPlay : null;
                updateRegistration(0, viewModelAutoPlay);

                viewModelAutoPlayGet = viewModelAutoPlay != null ? viewModelAutoPlay.get() : false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelProxyDescription = viewModel != null ? viewModel.proxyName : null;
                updateRegistration(1, viewModelProxyDescription);

                java.lang.String viewModelProxyDescriptionGet = viewModelProxyDescription != null ? viewModelProxyDescription.get() : null;
                // The proxy name is passed as the format argument of
                // R.string.settings_proxy_description, resolved through the text view's resources.
                viewModelProxyDescriptionTextViewResourcesGetStringProxyDescription = this.proxyDescriptionText.getResources().getString(R.string.settings_proxy_description, viewModelProxyDescriptionGet);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean viewModelNotifications = viewModel != null ? viewModel.notifications : null;
                updateRegistration(2, viewModelNotifications);

                viewModelNotificationsGet = viewModelNotifications != null ? viewModelNotifications.get() : false;
            }
        }
        // Listeners are attached only on full invalidation; each handler reads mViewModel when the
        // event fires, so a new presenter needs no re-attachment. firstLayout toggles
        // notifications, secondLayout opens about, thirdLayout toggles autoPlay and fourthLayout
        // opens help.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstLayout.setOnClickListener(mCallback2);
            this.secondLayout.setOnClickListener(mCallback5);
            this.thirdLayout.setOnClickListener(mCallback1);
            this.fourthLayout.setOnClickListener(mCallback6);
            // Passing null as the attribute-change listener installs mCallback4 directly as the
            // checked-change listener, so firstSwitch reports to setNotifications; secondSwitch
            // reports through mCallback3 to setAutoPlay.
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, mCallback4, null);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, mCallback3, null);
            this.actionButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.proxyDescriptionText, viewModelProxyDescriptionTextViewResourcesGetStringProxyDescription);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, so writing back the value the user just set fires no further checked
            // change.
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, viewModelNotificationsGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelAutoPlayGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone satisfies every mask, forcing a full rebind on the next scheduled
                // pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 autoPlay, 1 proxyName, 2
        // notifications. Each handler sets that bit and returns true, so the base class requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onAutoDownloadChanged((ObservableBoolean) variable, fieldId);
            case 1 :
                return onProxyDescriptionChanged((ObservableField<String>) variable, fieldId);
            case 2 :
                return onPushChanged((ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    private boolean onAutoDownloadChanged(ObservableBoolean AutoDownload, int fieldId) {
        // fieldId 0 is the all-properties notification an ObservableBoolean or ObservableField
        // sends on set; other ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onProxyDescriptionChanged(ObservableField<String> ProxyDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPushChanged(ObservableBoolean Push, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Bit 0x8 is in every read mask, so a new presenter makes all three observables be re-read and
     * re-registered; notifyPropertyChanged(6) tells observers of this binding that the property
     * changed.
     */
    public void setViewModel(@Nullable SettingsPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 3 comes from firstLayout, 1 from thirdLayout, 5 from secondLayout and 6 from
            // fourthLayout; each case reads mViewModel at click time and drops the click while it
            // is null.
            case 3: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.toggleNotifications();
                }
                break;
            }
            case 1: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.toggleAutoPlay();
                }
                break;
            }
            case 5: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.openAbout();
                }
                break;
            }
            case 6: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.openHelp();
                }
                break;
            }
            case 7: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.openHelp();
                }
                break;
            }
        }
    }
    @Override
    public final void onCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            // Source 2 is secondSwitch and 4 is firstSwitch; callbackArg_1 is the switch's new
            // checked state, passed unchanged to the presenter.
            case 2: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.setAutoPlay(callbackArg_1);
                }
                break;
            }
            case 4: {
            SettingsPresenter viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                viewModel.setNotifications(callbackArg_1);
                }
                break;
            }
        }
    }
    // callback impls
    private final View.OnClickListener mCallback2;
    /**
     * Built once in the constructor; the same instances are attached again whenever a full
     * invalidation runs executeBindings.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final CompoundButton.OnCheckedChangeListener mCallback4;
    private final CompoundButton.OnCheckedChangeListener mCallback3;
    private final View.OnClickListener mCallback7;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autoPlay
        flag 1 (0x2L): proxyDescription
        flag 2 (0x4L): notifications
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
