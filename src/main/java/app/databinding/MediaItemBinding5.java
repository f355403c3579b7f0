/*
 * Binds a scheduled-media list item to a ScheduledMediaViewHolder. The holder's three observable
 * fields, imageUrl, media and subtitle, are registered as local fields 0, 1 and 2, and each change
 * sets its own dirty bit. executeBindings therefore refreshes only the views that depend on the
 * changed field: the thumbnail, the time text, or the seek bar's timestamp, duration and
 * visibility. A new holder (0x8) or a full invalidation (0x10) refreshes all three groups, and
 * 0x10 also attaches the play and header click listeners. Both of those clicks reach onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

import app.ui.livewidget.ScheduledMediaViewHolder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.ui.livewidget.ScheduledMediaViewHolder;

public class MediaItemBinding5 extends LiveVideoSingleBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the header title is found by id, in slot 6; the other views come from their tags in
        // slots 0 to 5.
        sViewsWithIds.put(R.id.header_title, 6);
    }

    // views
    private final android.widget.FrameLayout frameContainer;
    /**
     * The super constructor does not receive this layout, so it is kept here; it carries the
     * detail click listener.
     */
    private final android.widget.RelativeLayout headerLayout;
    // listeners

    private final View.OnClickListener playClickListener;
    private final View.OnClickListener detailClickListener;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first pass.
     */
    private long dirtyFlags = -1L;

    public MediaItemBinding5(DataBindingComponent bindingComponent, View root) {
        // The array size of 7 covers slots 0 to 6, the highest index used in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches registrations 0, 1 and 2 made for imageUrl, media and
        // subtitle.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (org.pritetix.misc.AutoUpdateSeekBar) bindings[3]
        );
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.timeView.setTag(null);
        // The frame container is only held so that its tag can be cleared.
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        playClickListener = new ClickHandler(this, 2);
        detailClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-invalidation bit, and it is part of every mask in executeBindings,
            // so all views and listeners get bound.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((ScheduledMediaViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ScheduledMediaViewHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 marks a new holder; it sits in masks 0x19, 0x1a and 0x1c, so all three field
            // groups are reread.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to dirty bits as 0 to 0x1 (imageUrl), 1 to 0x2 (media) and 2 to 0x4
        // (subtitle).
        switch (localFieldId) {
            case 0:
                return onChangeImageUrl((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageUrl(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMedia(ObservableField<Media> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both source ids end in the holder's onItemClick. Each case reads the field once and
        // skips the call when no holder is set.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScheduledMediaViewHolder viewModel1 = viewModel;


                viewModelJavaLangObjectNull = (viewModel1) != (null);
                // viewModel.onItemClicked()
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onItemClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScheduledMediaViewHolder viewModel2 = viewModel;


                viewModelJavaLangObjectNull = (viewModel2) != (null);
                // viewModel.onItemClicked()
                if (viewModelJavaLangObjectNull) {

                    viewModel2.onItemClick();
                }
                break;
            }


        }
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them under the lock, so changes that arrive during the
        // pass trigger another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageUrl = null;
        java.lang.String subtitle = null;
        int mediaDuration = 0;
        boolean mediaDurationLessThanOne = false;
        ScheduledMediaViewHolder viewModel = this.viewModel;
        ObservableField<String> viewModelImageUrl = null;
        ObservableField<Media> viewModelMedia = null;
        ObservableField<String> viewModelSubtitle = null;
        org.pritetix.model.entity.base.Media mediaGetViewModel = null;
        long mediaPubDateTimestamp = 0L;


        // 0x1f is any of the five bits. Without it nothing is read, and every view-update block
        // below is skipped too.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 is 0x10, 0x8 and 0x1. For example, a subtitle-only change (0x4) skips this
                // block and leaves the thumbnail as it is.
                if ((dirtyFlags & 0x19L) != 0) {
                        if(viewModel != null) {
                            // read viewModel.imageUrl
                            viewModelImageUrl = viewModel.imageUrl;
                        }
                        updateRegistration(0, viewModelImageUrl);

                        if(viewModelImageUrl != null) {
                            // read viewModel.imageUrl.get()
                            imageUrl = viewModelImageUrl.get();
                        }
            }
            // 0x1a is 0x10, 0x8 and 0x2: full invalidation, a new holder, or a media change.
            if ((dirtyFlags & 0x1aL) != 0) {

                        if(viewModel != null) {
                            // read viewModel.media
                            viewModelMedia = viewModel.media;
                        }
                        updateRegistration(1, viewModelMedia);

                        if(viewModelMedia != null) {
                            // read viewModel.media.get()
                            mediaGetViewModel = viewModelMedia.get();
                        }


                        // With no media, the duration stays 0 and the timestamp 0L. 0 < 1 then
                        // makes mediaDurationLessThanOne true, which is passed to setGone for the
                        // seek bar.
                        if(mediaGetViewModel != null) {
                            // read viewModel.media.duration
                            mediaDuration = mediaGetViewModel.getDuration();
                            // read viewModel.media.pubDateTimestamp
                            mediaPubDateTimestamp = mediaGetViewModel.getPubDateTimestamp();
                        }



                // read viewModel.media.duration < 1
                mediaDurationLessThanOne = (mediaDuration) < (1);
            }
            // 0x1c is 0x10, 0x8 and 0x4; the subtitle value ends up in timeView.
            if ((dirtyFlags & 0x1cL) != 0) {

                        if(viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.subtitle;
                        }
                        updateRegistration(2, viewModelSubtitle);

                        if(viewModelSubtitle != null) {
                            // read viewModel.subtitle.get()
                            subtitle = viewModelSubtitle.get();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on a full invalidation; later changes to fields or the
            // holder never touch them.
            this.playButton.setOnClickListener(this.playClickListener);
            this.headerLayout.setOnClickListener(this.detailClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // imageUrl may be null when the holder or its field is missing.
            ViewBindingUtils.loadImage(this.thumbnail, imageUrl);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.timeView, subtitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // All three seek-bar calls share the 0x1a condition because they all come from the
            // same Media value.
            ViewBindingUtils.setPublishedTimestamp(this.seekBar, mediaPubDateTimestamp);
            ViewBindingUtils.setDuration(this.seekBar, mediaDuration);
            ViewBindingUtils.setGone(this.seekBar, mediaDurationLessThanOne);
        }

    }
}
