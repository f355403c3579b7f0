/*
 * Binds a continue-watching item onto a player row: artwork, title, show title, media-type icons,
 * a playing indicator, an offline bookmark icon and a progress seek bar, with three click targets
 * that call back into the item. Setting the item registers it as an observable and marks bit 0x10,
 * and changes to its media, playing, offline and progress fields mark their own bits through
 * onFieldChange. executeBindings snapshots and clears the flags, re-reads only the fields whose
 * masks match, and re-registers each field's listener against the current item. It then writes
 * only the affected views. The click listeners are created once in the constructor and attached on
 * a full rebind.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.items.ContinueWatchingItem;

import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.ImageViewBindingAdapter;

/**
 * Binds a ContinueWatchingItem to a player row. Input bits: 0x1 media, 0x2 playing, 0x4 offline,
 * 0x8 progressBar, 0x10 item, 0x20 full rebind. Branch bits: 0x40/0x80 show title present/null,
 * 0x100/0x200 not offline/offline.
 */
public class BookmarkItemBinding5 extends AudioPlayerBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The title and service-menu layouts are found by id and placed in slots 12 and 13, next
        // to the tagged views in slots 0 to 11, which gives the 14 slots passed to mapBindings.
        viewsWithIds.put(org.pritetix.ctvideo.R.id.item_bookmark_title_layout, 12);
        viewsWithIds.put(org.pritetix.ctvideo.R.id.item_bookmark_service_menu_layout, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final PercentRelativeLayout mboundView1;
    @NonNull
    private final View mboundView11;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;

    public BookmarkItemBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private BookmarkItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed fields: 0 media, 1 playing, 2 offline, 3 progressBar and 4 the item itself.
        super(bindingComponent, root, 5
            , (ImageButton) bindings[6]
            , (View) bindings[10]
            , (ImageView) bindings[2]
            , (ImageButton) bindings[9]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[12]
            , (SeekBar) bindings[8]
            , (TextView) bindings[5]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find each view.
        this.previousButton.setTag(null);
        this.divider.setTag(null);
        this.artwork.setTag(null);
        this.nextButton.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (PercentRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);
        // Click source ids: 1 is the row (mboundView1) calling onOpenClick, 2 is previousButton
        // calling toggleOffline, 3 is nextButton calling showMenu.
        mCallback4 = new ClickHandler(this, 2);
        mCallback5 = new ClickHandler(this, 3);
        mCallback3 = new ClickHandler(this, 1);
        // The first pass then fills every view and attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits; 0x20 is in every mask that executeBindings
                // tests, so the whole row is refreshed.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves the item
        // unchanged.
        if (6 == variableId) {
            setItem((ContinueWatchingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ContinueWatchingItem Item) {
        // Unlike its fields, the item itself is watched in slot 4, so a whole-item change notice
        // marks 0x10 and re-reads every field. Passing null removes the previous item's listener.
        this.updateRegistration(4, Item);
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls, and each cast assumes the type
        // stored in that slot. Returning true lets the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onMediaChanged((ObservableField<MediaProgressWrapper>) object, fieldId);
            case 1 :
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onOfflineChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onProgressChanged((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onItemChanged((ContinueWatchingItem) object, fieldId);
        }
        return false;
    }
    private boolean onMediaChanged(ObservableField<MediaProgressWrapper> viewModelMedia, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the notice an observable sends when its value changes, sets the
            // media bit; other property ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onPlayingChanged(ObservableBoolean viewModelPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onOfflineChanged(ObservableBoolean viewModelOffline, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onProgressChanged(ObservableField<Integer> viewModelProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onItemChanged(ContinueWatchingItem oldItem, int fieldId) {
        switch (fieldId) {
            // For the item, fieldId 0 is a whole-object change notice; its separate fields report
            // through their own slots instead.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        ContinueWatchingItem viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Each case drops the click when no item is bound.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOpenClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleOffline();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The clicked view is passed on, so showMenu receives nextButton as its
                    // anchor.
                    viewModel.showMenu(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets changes made during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContinueWatchingItem item = this.viewModel;
        Integer noProgress = null;
        String itemMediaImage;
        boolean itemMediaVideo;
        boolean itemMediaShowTitleNull;
        boolean viewModelPlayingGet;
        int viewModelProgressGet;
        Drawable bookmarkDrawable;
        boolean itemMediaAudio;
        String itemMediaShowTitle;
        String itemMediaTitle;

        // If none of the six input bits is set, every local keeps its empty default and no view is
        // written.
        if ((dirtyFlags & 0x3fL) != 0) {
            long mediaChangeFlags = dirtyFlags & 0x31L;
            // 0x31 is media, item and full rebind together. For example, invalidateAll's 0x20
            // gives 0x20 & 0x31 = 0x20, so the media is read on the first pass.
            if (mediaChangeFlags != 0) {
                ObservableField<MediaProgressWrapper> viewModelMedia;
                if (item != null) {
                    viewModelMedia = item.wrapper;
                } else {
                    viewModelMedia = null;
                }
                // Re-registering slot 0 follows the current item's wrapper field, or stops
                // listening when the item is null.
                this.updateRegistration(0, viewModelMedia);
                MediaProgressWrapper wrapper;
                if (viewModelMedia != null) {
                    wrapper = viewModelMedia.get();
                } else {
                    wrapper = null;
                }
                Media itemMedia;
                if (wrapper != null) {
                    itemMedia = wrapper.getMedia();
                } else {
                    itemMedia = null;
                }
                // A missing wrapper or media yields null texts and false for both type flags.
                if (itemMedia != null) {
                    itemMediaImage = itemMedia.getImage();
                    itemMediaAudio = itemMedia.isAudio();
                    itemMediaShowTitle = itemMedia.getShowTitle();
                    itemMediaTitle = itemMedia.getTitle();
                    itemMediaVideo = itemMedia.isVideo();
                } else {
                    itemMediaVideo = false;
                    itemMediaAudio = false;
                    itemMediaImage = null;
                    itemMediaShowTitle = null;
                    itemMediaTitle = null;
                }
                itemMediaShowTitleNull = itemMediaShowTitle == null;
                // The branch bits record whether the show title is null (0x80) or present (0x40).
                // They are set only on the local copy, so mDirtyFlags never holds them.
                if (mediaChangeFlags != 0) {
                    if (itemMediaShowTitleNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                itemMediaVideo = false;
                itemMediaAudio = false;
                itemMediaShowTitleNull = false;
                itemMediaImage = null;
                itemMediaShowTitle = null;
                itemMediaTitle = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelPlaying;
                if (item != null) {
                    // The playing state is read from the item's isChecked field.
                    viewModelPlaying = item.isChecked;
                } else {
                    viewModelPlaying = null;
                }
                this.updateRegistration(1, viewModelPlaying);
                if (viewModelPlaying != null) {
                    viewModelPlayingGet = viewModelPlaying.get();
                } else {
                    viewModelPlayingGet = false;
                }
            } else {
                viewModelPlayingGet = false;
            }
            long offlineFlags = dirtyFlags & 0x34L;
            if (offlineFlags != 0) {
                ObservableBoolean viewModelOffline;
                if (item != null) {
                    viewModelOffline = item.isOffline;
                } else {
                    viewModelOffline = null;
                }
                this.updateRegistration(2, viewModelOffline);
                // safeUnbox turns the value into a primitive. With no field, false is used, so the
                // outline bookmark icon is chosen.
                boolean itemOfflineGet = ViewDataBinding.safeUnbox(viewModelOffline != null ? viewModelOffline.get() : false);
                if (offlineFlags != 0) {
                    dirtyFlags |= itemOfflineGet ? 0x200L : 0x100L;
                }
                Context context;
                int drawableId;
                // Offline items get the filled bookmark icon and others the outline one. Both
                // drawables are loaded with previousButton's context.
                if (itemOfflineGet) {
                    context = this.previousButton.getContext();
                    drawableId = org.pritetix.ctvideo.R.drawable.ic_bookmark_black_semitransparent_24dp;
                } else {
                    context = this.previousButton.getContext();
                    drawableId = org.pritetix.ctvideo.R.drawable.ic_bookmark_border_black_semitransparent_24dp;
                }
                bookmarkDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                bookmarkDrawable = null;
            }
            // 0x38 is progressBar 0x8, item 0x10 and full rebind 0x20.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Integer> viewModelProgress;
                if (item != null) {
                    viewModelProgress = item.progressPercent;
                } else {
                    viewModelProgress = null;
                }
                this.updateRegistration(3, viewModelProgress);
                // noProgress is null, so a missing progress field unboxes to 0 and the seek bar is
                // set to 0.
                viewModelProgressGet = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.get() : noProgress);
            } else {
                viewModelProgressGet = 0;
            }
        } else {
            itemMediaShowTitle = null;
            bookmarkDrawable = null;
            itemMediaImage = null;
            itemMediaTitle = null;
            viewModelProgressGet = 0;
            viewModelPlayingGet = false;
            itemMediaVideo = false;
            itemMediaShowTitleNull = false;
            itemMediaAudio = false;
        }
        // the show title is hidden when it is missing or empty
        boolean showTitleHidden = (dirtyFlags & 0x40L) != 0 && itemMediaShowTitle != null ? itemMediaShowTitle.isEmpty() : false;
        long mediaFlags = dirtyFlags & 0x31L;
        // The show title is hidden when it is null (0x80) or empty (0x40 and isEmpty). For
        // example, null and "" hide durationView, while "Radio" shows it.
        if (mediaFlags != 0) {
            if (itemMediaShowTitleNull) {
                showTitleHidden = true;
            }
        } else {
            // When the media was not re-read in this pass, the value is reset; durationView is
            // then left untouched, because its block needs the same mask.
            showTitleHidden = false;
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners are attached only on a full rebind, because the same three handlers
            // serve whatever item is bound.
            this.previousButton.setOnClickListener(this.mCallback4);
            this.nextButton.setOnClickListener(this.mCallback5);
            this.mboundView1.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The bookmark drawable is applied only when the offline state, the item or a full
            // rebind is flagged.
            ImageViewBindingAdapter.setImageDrawable(this.previousButton, bookmarkDrawable);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The playing state both marks the divider as selected and is passed to setVisible for
            // mboundView11.
            this.divider.setSelected(viewModelPlayingGet);
            ViewBindingUtils.setVisible(this.mboundView11, viewModelPlayingGet);
        }
        if (mediaFlags != 0) {
            ViewBindingUtils.loadImage(this.artwork, itemMediaImage);
            TextViewBindingAdapter.setText(this.titleView, itemMediaTitle);
            // mboundView3 follows isAudio and mboundView4 follows isVideo; with no media, both
            // receive false.
            ViewBindingUtils.setVisible(this.mboundView3, itemMediaAudio);
            ViewBindingUtils.setVisible(this.mboundView4, itemMediaVideo);
            // durationView carries the show title, and its visibility follows the empty/null rule
            // above.
            ViewBindingUtils.setGone(this.durationView, showTitleHidden);
            TextViewBindingAdapter.setText(this.durationView, itemMediaShowTitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Writes the item's progressPercent value, or 0 when that field is missing.
            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
