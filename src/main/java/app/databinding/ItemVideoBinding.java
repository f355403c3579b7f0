/*
 * Concrete data binding that fills a video bookmark row from a BookmarkViewHolder and five of its
 * observables. setVm and the observable callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-registers listeners on the vm's
 * current observables, reads their values and updates only the views whose bits are set. onClick
 * handles ids 1 and 2, the ids given to the two ClickHandler instances, and forwards them to the
 * vm's download or showMenu. After construction, every read and write of dirtyFlags happens inside
 * synchronized(this).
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
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewholder.BookmarkViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ItemVideoBinding extends ItemBookmarkVideoDarkBinding implements ClickHandler.Listener {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by tag land in fixed slots: item_video_image in 11 and
     * txt_date_divider in 12. The constructor passes these to the superclass as the
     * ConstraintLayout and the last TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_video_image, 11);
        sViewsWithIds.put(R.id.txt_date_divider, 12);
    }

    private final LinearLayout container;
    private final RelativeLayout contentLayout;
    private final View divider;
    private final ImageView thumbnailImage;
    private final TextView showTitleView;
    private final View checkbox;
    /**
     * Built with id 1, which onClick maps to vm.download(); executeBindings attaches it to
     * contentLayout.
     */
    private final View.OnClickListener menuClickListener;
    private final View.OnClickListener itemClickListener;
    // One bit per observable (0x1..0x10), 0x20 for vm, 0x40 for a full rebind
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root and returns 13 view slots, indices 0 to 12, which the private
     * constructor unpacks by index.
     */
    public ItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the observable slots 0 to 4 that executeBindings registers.
        super(bindingComponent, root, 5,
                (ImageView) bindings[4],
                (ImageButton) bindings[8],
                (RelativeTimeTextView) bindings[6],
                (TextView) bindings[5],
                (ConstraintLayout) bindings[11],
                (SeekBar) bindings[3],
                (TextView) bindings[12]);
        this.thumbnailView.setTag(null);
        this.bookmarkButton.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        this.thumbnailImage = (ImageView) bindings[2];
        this.thumbnailImage.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.showTitleView = (TextView) bindings[7];
        this.showTitleView.setTag(null);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.checkbox = (View) bindings[9];
        this.checkbox.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        this.menuClickListener = new ClickHandler(this, 1);
        this.itemClickListener = new ClickHandler(this, 2);
        // Overwrites the initial -1 with 0x40. Because every group mask contains 0x40, the first
        // executeBindings wires the listeners and refreshes every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 1: return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 2: return onMediaChanged((ObservableField<Media>) object, fieldId);
            case 3: return onFavoriteChanged((ObservableBoolean) object, fieldId);
            case 4: return onDurationChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean observable, int fieldId) {
        // fieldId 0 is what an Observable reports for a whole-value change, as set does. Other ids
        // return false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPlayingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onMediaChanged(ObservableField<Media> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFavoriteChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onDurationChanged(ObservableField<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVm(BookmarkViewHolder vm) {
        // Bit 0x20 appears in every group mask, so the next pass re-reads all five observables
        // from the new vm. Property id 6 is the same id that setVariable accepts.
        this.vm = vm;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int fieldId, View view) {
        switch (fieldId) {
            case 1: {
                // Reads vm once into a local so the null check and the call act on the same
                // object.
                BookmarkViewHolder vmDownload = vm;
                boolean vmDownloadJavaLangObjectNull = (vmDownload != null);
                if (vmDownloadJavaLangObjectNull) {
                    vmDownload.download();
                }
                break;
            }
            case 2: {
                BookmarkViewHolder vmShowMenu = vm;
                boolean vmShowMenuJavaLangObjectNull = (vmShowMenu != null);
                if (vmShowMenuJavaLangObjectNull) {
                    vmShowMenu.showMenu(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long _flags;
        // Taking and zeroing the flags under the lock means a change arriving mid-update sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            _flags = dirtyFlags;
            dirtyFlags = 0;
        }
        String vmMediaGetFormattedDurationJavaLangStringVmMediaTitleJavaLangString = null;
        long vmMediaGetPubDateTimestampLong = 0L;
        Integer vmProgressGetInteger = null;
        boolean vmSelectedGet = false;
        String vmMediaGetFormattedDuration = null;
        Media vmMediaGet = null;
        boolean vmSavedToOfflineGet = false;
        boolean vmHasProgressGet = false;
        String vmMediaImage = null;
        BookmarkViewHolder vm = this.vm;
        String vmMediaShowTitle = null;
        int vmProgressGetIntegerJavaLangObjectNull = 0;
        if ((_flags & 0x7fL) != 0) {
            // For example, if only savedToOffline changed, _flags is 0x1: this block and the 0x61
            // view update run, while the other groups are skipped.
            if ((_flags & 0x61L) != 0) {  // vm != null ? vm.savedToOffline : null
                ObservableBoolean vmSavedToOffline = null;
                if (vm != null) {
                    vmSavedToOffline = vm.savedToOffline;
                }
                // Moves slot 0's listener to the current observable, or drops it when the vm or
                // field is null, so a replaced vm's observable stops triggering rebinds.
                updateRegistration(0, vmSavedToOffline);
                if (vmSavedToOffline != null) {
                    vmSavedToOfflineGet = vmSavedToOffline.get();
                }
            }
            if ((_flags & 0x62L) != 0) {  // vm != null ? vm.hasProgress : null
                ObservableBoolean vmHasProgress = null;
                if (vm != null) {
                    vmHasProgress = vm.hasProgress;
                }
                updateRegistration(1, vmHasProgress);
                if (vmHasProgress != null) {
                    vmHasProgressGet = vmHasProgress.get();
                }
            }
            if ((_flags & 0x64L) != 0) {  // vm != null ? vm.media : null
                ObservableField<Media> vmMedia = null;
                if (vm != null) {
                    vmMedia = vm.media;
                }
                updateRegistration(2, vmMedia);
                if (vmMedia != null) {
                    vmMediaGet = vmMedia.get();
                }
                // A media titled "News" with formatted duration "1:05" produces "News (1:05)".
                vmMediaGetFormattedDuration = ((((((vmMediaGet != null ? vmMediaGet.getTitle() : null) + " (") + (vmMediaGet != null ? vmMediaGet.getFormattedDuration() : null)) + ")")));
                vmMediaImage = (vmMediaGet != null ? vmMediaGet.getImage() : null);
                vmMediaShowTitle = (vmMediaGet != null ? vmMediaGet.getShowTitle() : null);
                vmMediaGetFormattedDurationJavaLangStringVmMediaTitleJavaLangString = vmMediaGetFormattedDuration;
                vmMediaGetPubDateTimestampLong = (vmMediaGet != null ? vmMediaGet.getPubDateTimestamp() : 0L);
            }
            if ((_flags & 0x68L) != 0) {  // vm != null ? vm.isSelected : null
                ObservableBoolean vmIsSelected = null;
                if (vm != null) {
                    vmIsSelected = vm.isSelected;
                }
                updateRegistration(3, vmIsSelected);
                if (vmIsSelected != null) {
                    vmSelectedGet = vmIsSelected.get();
                }
            }
            if ((_flags & 0x70L) != 0) {  // vm != null ? vm.progress : null
                ObservableField<Integer> vmProgress = null;
                if (vm != null) {
                    vmProgress = vm.progress;
                }
                updateRegistration(4, vmProgress);
                if (vmProgress != null) {
                    vmProgressGetInteger = vmProgress.get();
                }
                // safeUnbox turns a null Integer into 0, so a missing progress value puts the seek
                // bar at 0.
                vmProgressGetIntegerJavaLangObjectNull = ViewDataBinding.safeUnbox(vmProgressGetInteger);
            }
        }
        if ((_flags & 0x61L) != 0) {
            ViewBindingUtils.setVisible(this.thumbnailView, vmSavedToOfflineGet);
        }
        // Listeners are attached only when 0x40 is set, as invalidateAll does. bookmarkButton gets
        // id 2, which leads to showMenu, and contentLayout gets id 1, which leads to download.
        if ((_flags & 0x40L) != 0) {
            this.bookmarkButton.setOnClickListener(itemClickListener);
            this.contentLayout.setOnClickListener(menuClickListener);
        }
        if ((_flags & 0x64L) != 0) {
            ViewBindingUtils.setRelativeTime(this.timeView, vmMediaGetPubDateTimestampLong);
            TextViewBindingAdapter.setText(this.titleView, vmMediaGetFormattedDurationJavaLangStringVmMediaTitleJavaLangString);
            ViewBindingUtils.loadImage(this.thumbnailImage, vmMediaImage);
            TextViewBindingAdapter.setText(this.showTitleView, vmMediaShowTitle);
        }
        if ((_flags & 0x68L) != 0) {
            ViewBindingUtils.setVisible(this.divider, vmSelectedGet);
            this.checkbox.setSelected(vmSelectedGet);
        }
        if ((_flags & 0x70L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, vmProgressGetIntegerJavaLangObjectNull);
        }
        // Progress (0x70) and visibility (0x62) come from different observables, so either can
        // update without the other.
        if ((_flags & 0x62L) != 0) {
            ViewBindingUtils.setVisible(this.seekBar, vmHasProgressGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Pending bits are replaced by 0x40, which every group mask
        // contains.
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setVm((BookmarkViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
