/*
 * Binds a live-feed media row to a LiveFeedItemViewModel. An image is loaded from the vm.imageUrl
 * observable, a text comes from vm.subtitle, a seek bar is fed by the duration and publish time of
 * the Media in vm.media, and row clicks call onItemClick. Each of the three observables owns one
 * dirty bit and one registration slot, and vm and invalidate-all own one bit each. executeBindings
 * copies and clears the bits, re-reads only the groups whose bits are set, re-registers the
 * observables it read and pushes the values into the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.livefeed.LiveFeedItemViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ItemMediaBinding extends LiveFeedVideoItemBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image container at slot 5 is found by id; slots 0 to 4 are tagged views.
        sViewsWithIds.put(R.id.item_media_image, 5);
    }

    // 0x1: vm.title, 0x2: vm.media, 0x4: vm.subtitle, 0x8: vm, 0x10: invalidate all
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    private final ImageView mboundView2;
    private final View.OnClickListener mCallback6;

    public ItemMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Three observed fields are used, one for each registration slot from 0 to 2.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (TextView) bindings[4],
                (AutoUpdateSeekBar) bindings[3]);
        this.titleView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // One listener serves the clickable RelativeLayout at index 1; onClick reads mViewModel at
        // click time.
        mCallback6 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 is the observable read from
        // vm.imageUrl, 1 is vm.media and 2 is vm.subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMedia((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object,
                        fieldId);
            case 2 :
                return onChangeVmSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        // 0 stands for a change of the whole observable
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot 0 holds the vm.imageUrl observable, so this bit triggers a new image load.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeVmMedia(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> VmMedia,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 re-reads the Media and updates all three seek-bar properties.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeVmSubtitle(androidx.databinding.ObservableField<java.lang.String> VmSubtitle,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 re-reads vm.subtitle, and the result is shown in titleView.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((LiveFeedItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LiveFeedItemViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is part of every group mask below, so a new view model refreshes all views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveFeedItemViewModel vm = mViewModel;
        java.lang.String vmTitleGet = null;
        int vmMediaGetDuration = 0;
        boolean vmMediaGetDurationInt1 = false;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> vmMedia = null;
        long vmMediaGetPubDateTimestamp = 0;
        java.lang.String vmSubtitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        org.pritetix.model.entity.base.Media vmMediaGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubtitle = null;

        // 0x1f covers all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is the image-url bit 0x1, vm 0x8 and invalidate-all 0x10.
            if ((dirtyFlags & 0x19L) != 0) {


                if (vm != null) {
                    // read vm.imageUrl
                    vmTitle = vm.imageUrl;
                }
                // With a null vm, slot 0 is registered with null and the image is loaded with a
                // null url.
                updateRegistration(0, vmTitle);


                if (vmTitle != null) {
                    // read vm.title.get()
                    vmTitleGet = vmTitle.get();
                }
            }
            // 0x1a is the media bit 0x2 plus vm and invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {


                if (vm != null) {
                    // read vm.media
                    vmMedia = vm.media;
                }
                updateRegistration(1, vmMedia);


                if (vmMedia != null) {
                    // read vm.media.get()
                    vmMediaGet = vmMedia.get();
                }


                // A null Media leaves both the duration and the timestamp at 0.
                if (vmMediaGet != null) {
                    // read vm.media.get().duration
                    vmMediaGetDuration = vmMediaGet.getDuration();
                    // read vm.media.get().pubDateTimestamp
                    vmMediaGetPubDateTimestamp = vmMediaGet.getPubDateTimestamp();
                }


                // A duration below 1 hides the seek bar: a null Media gives duration 0, so the bar
                // is gone, while a duration of 30 keeps it shown.
                vmMediaGetDurationInt1 = (vmMediaGetDuration) < (1);
            }
            // 0x1c is the subtitle bit 0x4 plus vm and invalidate-all.
            if ((dirtyFlags & 0x1cL) != 0) {


                if (vm != null) {
                    // read vm.subtitle
                    vmSubtitle = vm.subtitle;
                }
                updateRegistration(2, vmSubtitle);


                if (vmSubtitle != null) {
                    // read vm.subtitle.get()
                    vmSubtitleGet = vmSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // titleView receives the value of vm.subtitle; a null value gives it null text.
            TextViewBindingAdapter.setText(this.titleView, vmSubtitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // 0x10 comes only from invalidateAll, so the listener is attached after construction
            // and after each full invalidation.
            this.mboundView1.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingUtils.loadImage(this.mboundView2, vmTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // All three seek-bar updates run together whenever the media group is dirty, including
            // when the Media is null and both values are 0.
            ViewBindingUtils.setPublishedTimestamp(this.seekBar, vmMediaGetPubDateTimestamp);
            ViewBindingUtils.setDuration(this.seekBar, vmMediaGetDuration);
            ViewBindingUtils.setGone(this.seekBar, vmMediaGetDurationInt1);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // vm
        LiveFeedItemViewModel vm = mViewModel;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        // A click while no view model is bound is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onItemClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced by 0x10, which every group mask includes.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
