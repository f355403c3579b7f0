/*
 * Binds a show detail screen to a VideoShowPresenter. The items field supplies the episode
 * RecyclerView's adapter, the date field fills a relative date label, and the dateFiltered flag
 * shows or hides a loading container. The presenter is also passed down to an included header
 * binding. The share button and the image button forward taps to onShareClick and onHeaderClick
 * through two ClickHandler listeners. Field changes, setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes the bits, runs the matching updates and
 * then executes the header binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ShowDetailAdapter;
import app.presenter.VideoShowPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Video;
import callback.ClickHandler;

public class ShowDetailBinding extends SectionBinding implements ClickHandler.Listener {
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The LinearLayout at index 1 contains one include whose binding goes into slot 7, passed
        // up as the app bar binding.
        sIncludes.setIncludes(1, new String[]{"item_show_detail_header"}, new int[]{7}, new int[]{R.layout.item_show_detail_header});
        // These three views are found by id and placed at slots 8, 9 and 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.relative_layout, 9);
        sViewsWithIds.put(R.id.fragment_video_show_detail_episodes, 10);
    }

    private final LinearLayout contentLayout;
    private final TextView dateLabel;
    private final FrameLayout loadingContainer;
    private final ImageButton shareButton;
    // One bit per observed field, included binding or variable; a set bit means its bindings must run again
    private long mDirtyFlags = -1L;

    public ShowDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: views 0 to 6, the included header at 7, and the id-mapped views at 8 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ShowDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots match the four cases of onFieldChange; slot 2 is handled for the
        // header binding.
        super(bindingComponent, root, 4, (ShowDetailHeaderBinding) bindings[7], (LinearLayout) bindings[10], (RecyclerView) bindings[2], (ImageButton) bindings[6], (RelativeLayout) bindings[9], (ScrollView) bindings[8], (SimpleStatefulLayout) bindings[0]);
        // This routes the header's rebind requests through this binding, which runs the header at
        // the end of executeBindings.
        setContainedBinding(mAppBar);
        this.mRecyclerView.setTag(null);
        this.mImageButton.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.shareButton = (ImageButton) bindings[3];
        this.shareButton.setTag(null);
        this.loadingContainer = (FrameLayout) bindings[4];
        this.loadingContainer.setTag(null);
        this.dateLabel = (TextView) bindings[5];
        this.dateLabel.setTag(null);
        this.mStatefulLayout.setTag(null);
        setRootTag(root);
        // onClick treats id 1 as share and id 2 as header; executeBindings decides which button
        // gets which listener.
        firstClickListener = new ClickHandler(this, 1);
        secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        // A pending header counts as pending here, since this binding executes it.
        if (mAppBar.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask below (59, 49, 50, 56, 48, 32), so one full pass redoes every
            // update and attaches both listeners.
            mDirtyFlags = 0x20L;
        }
        // The header is invalidated too, so it redoes all of its own bindings in the same pass.
        mAppBar.invalidateAll();
        requestRebind();
    }

    private boolean onChangeVideo(ObservableField<ShowDetailAdapter<Video>> viewModelVideo, int fieldId) {
        // ObservableField and ObservableBoolean send field id 0 on set. Other ids leave the flags
        // unchanged and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDate(ObservableField<Date> viewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ShowDetailHeaderBinding headerHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 is not tested by any mask in executeBindings. It keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideo((ObservableField<ShowDetailAdapter<Video>>) object, fieldId);
            case 1:
                return onChangeDate((ObservableField<Date>) object, fieldId);
            case 2:
                return onChangeHeader((ShowDetailHeaderBinding) object, fieldId);
            case 3:
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so any LiveData it observes follows the same lifecycle.
        this.mAppBar.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(VideoShowPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 is in masks 49, 50, 56 and 48, so a new presenter rereads all three fields and
            // is handed to the header. The click listeners, under mask 32, stay as they are.
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each branch reads the current presenter at tap time, so a presenter set after the
        // listeners were attached still gets the click. With none set, the tap is ignored.
        switch (sourceId) {
            case 1: {
                VideoShowPresenter viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onShareClick();
                }
                break;
            }
            case 2: {
                VideoShowPresenter viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onHeaderClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Date dateGet = null;
        ObservableField<Date> date = null;
        boolean loadingGet = false;
        ObservableField<ShowDetailAdapter<Video>> video = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VideoShowPresenter viewModel = this.mViewModel;
        ShowDetailAdapter<Video> videoGet = null;
        // Example: a date change alone gives 0x2. 59 & 2 enters the block and 50 & 2 rereads the
        // date. 49 & 2 and 56 & 2 are zero, so only the date label is redone.
        if ((59L & dirtyFlags) != 0L) {
            if ((49 & dirtyFlags) != 0L) {
                video = viewModel != null ? viewModel.items : null;
                updateRegistration(0, video);
                videoGet = video != null ? video.get() : null;
            }
            if ((50 & dirtyFlags) != 0L) {
                date = viewModel != null ? viewModel.date : null;
                updateRegistration(1, date);
                // A null presenter or field leaves dateGet null, which is still passed to
                // setRelativeDate.
                if (date != null) {
                    dateGet = date.get();
                }
            }
            if ((56 & dirtyFlags) != 0L) {
                // Slot 3 holds the presenter's dateFiltered flag, so onChangeLoading fires when
                // that flag changes and the loading container's visibility follows it.
                ObservableBoolean loading = viewModel != null ? viewModel.dateFiltered : null;
                updateRegistration(3, loading);
                if (loading != null) {
                    loadingGet = loading.get();
                }
            }
        }
        if ((48 & dirtyFlags) != 0L) {
            // The header receives the presenter only when the presenter itself changed or
            // everything was invalidated.
            this.mAppBar.setViewModel(viewModel);
        }
        if ((49 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setAdapter(mRecyclerView, videoGet);
        }
        if ((32 & dirtyFlags) != 0L) {
            // secondClickListener (id 2, header) goes on mImageButton and firstClickListener (id
            // 1, share) on shareButton.
            this.mImageButton.setOnClickListener(this.secondClickListener);
            this.shareButton.setOnClickListener(this.firstClickListener);
        }
        if ((56 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setVisible(loadingContainer, loadingGet);
        }
        if ((50 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setRelativeDate(dateLabel, dateGet);
        }
        // The header runs on every pass, after it has been handed the presenter above.
        ViewDataBinding.executeBindingsOn(this.mAppBar);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (6 == variableId) {
            setViewModel((VideoShowPresenter) value);
            handled = true;
        }
        return handled;
    }
}
