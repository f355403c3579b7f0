/*
 * Binds the episode section of a video show screen to a VideoShowPresenter. The presenter's items
 * field supplies the RecyclerView adapter, its date field fills a relative-date text, and its
 * dateFiltered flag drives a frame's visibility. Two buttons forward clicks to onEpisodesClick and
 * onHeaderClick. Observable callbacks and setViewModel set bits of a dirty mask under the object's
 * lock; executeBindings takes and clears the mask and refreshes only the views behind set bits.
 * The constructor's invalidateAll forces the first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ShowDetailAdapter;
import app.presenter.VideoShowPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class VideoDetailEpisodesBinding extends SectionBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private final ImageButton mboundView2;
    private final FrameLayout mboundView3;
    private final TextView mboundView4;
    private final View.OnClickListener mboundView5;
    private final View.OnClickListener mboundView6;
    /**
     * Bits: 1 means items changed, 2 date, 4 slot 2, 8 the date filter flag, 16 that the view
     * model was replaced, and 32 a full rebind. Combined masks: 49 = 32|16|1, 50 = 32|16|2, 56 =
     * 32|16|8, and 59 is every bit except 4.
     */
    private long mDirtyFlags = -1L;

    static {
        // Makes mapBindings also collect the view with this id into slot 6.
        VIEWS_WITH_IDS.put(R.id.fragment_video_show_detail_episodes, 6);
    }

    public VideoDetailEpisodesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private VideoDetailEpisodesBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        // Seven views were mapped: the root (slot 0) is the stateful layout, slot 1 the list, slot
        // 5 the image button and slot 6 the container. Up to four observables are tracked, and
        // null is passed for three other parent constructor arguments.
        super(bindingComponent, root, 4, null, (LinearLayout) os[6], (RecyclerView) os[1], (ImageButton) os[5], null, null, (SimpleStatefulLayout) os[0]);
        this.mRecyclerView.setTag(null);
        this.mImageButton.setTag(null);
        this.mboundView2 = (ImageButton) os[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) os[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) os[4];
        this.mboundView4.setTag(null);
        this.mStatefulLayout.setTag(null);
        setRootTag(root);
        // Source id 2 belongs to the listener set on mImageButton and id 1 to the one on
        // mboundView2; onClick branches on these ids.
        this.mboundView5 = new ClickHandler(this, 2);
        this.mboundView6 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeVideo((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeDate((ObservableField) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeProgress((ShowDetailHeaderBinding) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeFavorite((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeVideo(ObservableField<ShowDetailAdapter<Video>> oldVideo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDate(ObservableField<Date> oldDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeProgress(ShowDetailHeaderBinding oldProgress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeFavorite(ObservableBoolean oldFavorite, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 falls in masks 49, 50 and 56, so all three values are re-read on the next pass; it is
     * not bit 32, so the listeners are not attached again.
     */
    public void setViewModel(VideoShowPresenter mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        ObservableField<ShowDetailAdapter<Video>> observableField;
        Date viewModelDateGet;
        // Stays false whenever the filter flag is not read or is null, which is also what
        // setVisible receives when the presenter is missing.
        boolean dateFiltered;
        ObservableField<Date> observableField2;
        ObservableBoolean observableBoolean;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoShowPresenter videoshowpresenter = this.mViewModel;
        ShowDetailAdapter<Video> showDetailAdapter = null;
        // Example: a date change on its own sets bit 2. Because 2 & 59 and 2 & 50 are nonzero, the
        // date is read and the text updated. Because 2 & 49 and 2 & 56 are zero, the adapter and
        // the frame's visibility are left untouched.
        if ((59 & dirtyFlags) != 0) {
            if ((dirtyFlags & 49) != 0) {
                if (videoshowpresenter != null) {
                    observableField = videoshowpresenter.items;
                } else {
                    observableField = null;
                }
                // Registering slot 0 moves the listener onto the current items field, or drops it
                // when the presenter is null, so later changes reach onFieldChange.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    showDetailAdapter = observableField.get();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                if (videoshowpresenter != null) {
                    observableField2 = videoshowpresenter.date;
                } else {
                    observableField2 = null;
                }
                updateRegistration(1, observableField2);
                if (observableField2 != null) {
                    viewModelDateGet = observableField2.get();
                } else {
                    viewModelDateGet = null;
                }
            } else {
                viewModelDateGet = null;
            }
            if ((dirtyFlags & 56) != 0) {
                if (videoshowpresenter != null) {
                    observableBoolean = videoshowpresenter.dateFiltered;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(3, observableBoolean);
                if (observableBoolean != null) {
                    dateFiltered = observableBoolean.get();
                } else {
                    dateFiltered = false;
                }
            } else {
                dateFiltered = false;
            }
        } else {
            viewModelDateGet = null;
            dateFiltered = false;
        }
        // The adapter is set again on bit 1, 16 or 32, even when the items value itself has not
        // changed.
        if ((49 & dirtyFlags) != 0) {
            ViewBindingUtils.setAdapter(this.mRecyclerView, showDetailAdapter);
        }
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 32) != 0) {
            this.mImageButton.setOnClickListener(this.mboundView5);
            this.mboundView2.setOnClickListener(this.mboundView6);
        }
        if ((dirtyFlags & 56) != 0) {
            ViewBindingUtils.setVisible(this.mboundView3, dateFiltered);
        }
        if ((dirtyFlags & 50) != 0) {
            // Receives null when the presenter or its date is null.
            ViewBindingUtils.setRelativeDate(this.mboundView4, viewModelDateGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 != variableId) {
            return false;
        }
        setViewModel((VideoShowPresenter) variable);
        return true;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        if (sourceId == 1) {
            VideoShowPresenter videoShowPresenter = this.mViewModel;
            if (videoShowPresenter != null) {
                videoShowPresenter.onEpisodesClick();
            }
        } else if (sourceId == 2) {
            VideoShowPresenter videoShowPresenter2 = this.mViewModel;
            if (videoShowPresenter2 != null) {
                videoShowPresenter2.onHeaderClick();
            }
        }
    }
}
