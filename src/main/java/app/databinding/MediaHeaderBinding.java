/*
 * Binds a DividerViewHolder to a header made of an icon image, a subtitle text, a seek bar and a
 * clickable container. setViewModel stores the holder and requests a rebind. executeBindings reads
 * the holder's imageUrl, media and subtitle fields and keeps a listener on each through
 * updateRegistration, so later changes set their dirty bit; it then writes the results into the
 * views. dirtyFlags is shared between the change callbacks and executeBindings and is only touched
 * while synchronized on this. Clicks on the container reach onClick through ClickHandler and are
 * passed on to the holder's onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the media header to a DividerViewHolder. Dirty bits: 0x1 image URL, 0x2 media, 0x4
 * subtitle, 0x8 view model, 0x10 full invalidate.
 */
public class MediaHeaderBinding extends LiveAudioWidgetBinding2
        implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The id map covers a view that has an id but no binding expression. mapBindings stores it
        // at index 5, and the constructor passes it on as a TextView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.header_title, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    @NonNull
    private final android.widget.RelativeLayout container;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    // runtime
    private long dirtyFlags = -1L;

    public MediaHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped: 0 is the frame root, 1 the container, 2 the icon, 3 the seek bar,
        // 4 the subtitle and 5 the header title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private MediaHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots used with updateRegistration. The first view
        // argument is passed as null.
        super(bindingComponent, root, 3
                , null
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (org.pritetix.misc.AutoUpdateSeekBar) bindings[3]
        );
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // invalidateAll overwrites the initial -1 with 0x10 alone. Every mask in executeBindings
        // includes 0x10, so the first pass binds all views and sets the click listener.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Slot 0 is
        // image URL, 1 is media and 2 is subtitle.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onMediaChanged((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 2 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, which executeBindings registers for the holder's imageUrl field, so it sets
     * the image URL bit. Only field id 0 counts as a change.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableStringtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A media change is recorded only for field id 0. Returning true asks the base class for a
     * rebind.
     */
    private boolean onMediaChanged(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ObservableFieldMediamedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableStringsubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted, the id that setViewModel announces with notifyPropertyChanged.
        // Other ids return false.
        if (6 == variableId) {
            setViewModel((app.ui.livewidget.DividerViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable app.ui.livewidget.DividerViewHolder ViewModel) {
        // A new holder raises 0x8, which 0x19, 0x1a and 0x1c all contain. Every field is therefore
        // re-read and re-registered against the new holder.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        app.ui.livewidget.DividerViewHolder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The holder was read once into a local, so a setViewModel(null) racing with the click
        // cannot null it between the check and the call. With no holder, the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. Anything that changes during
        // the pass sets new bits and is handled by another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = null;
        java.lang.String subtitle = null;
        org.pritetix.model.entity.base.Media media = null;
        long mediaGetPubDateTimestamp = 0L;
        int mediaGetDuration = 0;
        boolean durationMissing = false;
        androidx.databinding.ObservableField<java.lang.String> ObservableStringtitle = null;
        app.ui.livewidget.DividerViewHolder viewModel = this.viewModel;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ObservableFieldMediamedia = null;
        androidx.databinding.ObservableField<java.lang.String> ObservableStringsubtitle = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is image URL (0x1), model (0x8) and invalidate (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.imageUrl
                    ObservableStringtitle = viewModel != null ? viewModel.imageUrl : null;
                    // Registering null drops the listener on the previous image URL field when the
                    // model is gone.
                    updateRegistration(0, ObservableStringtitle);
                    // read viewModel.imageUrl.get()
                    title = ObservableStringtitle != null ? ObservableStringtitle.get() : null;
            }
            // 0x1a covers media (0x2), holder (0x8) and invalidate (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.media
                    ObservableFieldMediamedia = viewModel != null ? viewModel.media : null;
                    updateRegistration(1, ObservableFieldMediamedia);
                    // read viewModel.media.get()
                    media = ObservableFieldMediamedia != null ? ObservableFieldMediamedia.get() : null;
                // With no media, the duration and the timestamp keep their defaults of 0. The seek
                // bar then receives 0 for both and, since 0 is below 1, is hidden; a duration of 1
                // or more keeps it shown.
                if (media != null) {
                    // read media.duration
                    mediaGetDuration = media.getDuration();
                    // read media.pubDateTimestamp
                    mediaGetPubDateTimestamp = media.getPubDateTimestamp();
                }

                // the seek bar is hidden when the media has no duration
                durationMissing = mediaGetDuration < 1;
            }
            // 0x1c covers subtitle (0x4), holder and invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.subtitle
                    ObservableStringsubtitle = viewModel != null ? viewModel.subtitle : null;
                    updateRegistration(2, ObservableStringsubtitle);
                    // read viewModel.subtitle.get()
                    subtitle = ObservableStringsubtitle != null ? ObservableStringsubtitle.get() : null;
            }
        }
        // Example: a subtitle change alone gives 0x4. It passes 0x1c but not 0x19 or 0x1a, so only
        // the subtitle text is rewritten and neither the image nor the seek bar is touched.
        if ((dirtyFlags & 0x19L) != 0) {
            org.pritetix.utils.ViewBindingUtils.loadImage(this.iconImage, title);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener never changes, so it is attached only on a full invalidate.
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // All three seek bar calls use values computed under mask 0x1a, so they run under that
            // same mask.
            org.pritetix.utils.ViewBindingUtils.setPublishedTimestamp(this.seekBar, mediaGetPubDateTimestamp);
            org.pritetix.utils.ViewBindingUtils.setDuration(this.seekBar, mediaGetDuration);
            org.pritetix.utils.ViewBindingUtils.setGone(this.seekBar, durationMissing);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one set by a listener after the last pass, means a
            // binding pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing discards earlier bits; 0x10 alone already selects every
            // branch.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
