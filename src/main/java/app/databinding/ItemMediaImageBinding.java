/*
 * Binds a live blog media item. The view model's imageUrl field is loaded into the image view and
 * its title field is set on the title text, and taps on the container layout call the view model's
 * onItemClick. imageUrl holds observable slot 0 (bit 0x1) and title holds slot 1 (bit 0x2);
 * setViewModel sets 0x4, and invalidateAll sets 0x8. executeBindings takes a snapshot of the bits,
 * redoes the image when any bit of 0xd is set and the title when any bit of 0xe is set, and
 * attaches the click listener only on full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.livefeed.LiveBlogViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ItemMediaImageBinding extends LiveFeedBlogBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id takes slot 4 and goes to the base class as its ConstraintLayout.
        // Slots 0 to 2 are the frame, container and image views, and slot 3 is the title.
        sViewsWithIds.put(R.id.item_media_image, 4);
    }

    private final FrameLayout frameLayout;
    private final RelativeLayout containerLayout;
    private final ImageView imageView;
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 imageUrl, 0x2 title, 0x4 view model replaced, 0x8 full invalidation.
     */
    private long dirtyFlags;

    public ItemMediaImageBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemMediaImageBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Two observable slots: 0 for the imageUrl field and 1 for the title field.
        super(component, view, 2
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[3]
            );
        dirtyFlags = -1L;
        this.titleView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);

        setRootTag(view);
        // One listener serves the only clickable view, which is why onClick ignores its source id.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(LiveBlogViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model makes the next pass re-read both
            // fields.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
        // Only fieldId 0 counts as a change; other ids leave the flags alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Same rule as for imageUrl, but this sets the title bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The view model is read at click time, and without one the tap does nothing.
        LiveBlogViewModel ViewModel = this.viewModel;
        boolean ActivitySupportsfalse = (ViewModel != null) ? true : false;
        if (ActivitySupportsfalse) {
            ViewModel.onItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during the pass set
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        ObservableField<String> viewModelTitle = null;
        LiveBlogViewModel ViewModel = this.viewModel;
        ObservableField<String> viewModelImageUrl = null;
        String viewModelImageUrlGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers imageUrl, the view model and full invalidation. For example, a title
            // change alone (0x2) skips this block and leaves the image untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.imageUrl
                            viewModelImageUrl = ViewModel.imageUrl;
                        }
                        // Re-registering moves slot 0 onto the current view model's imageUrl
                        // field, and a null field stops observation of that slot.
                        updateRegistration(0, viewModelImageUrl);


                        if (viewModelImageUrl != null) {
                            // read viewModel.imageUrl.get()
                            viewModelImageUrlGet = viewModelImageUrl.get();
                        }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.title
                            viewModelTitle = ViewModel.title;
                        }
                        updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or empty title field passes null as the text.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is final and reads the view model at click time, so it is attached only
            // on full invalidation and still works after later setViewModel calls.
            this.containerLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingUtils.loadImage(this.imageView, viewModelImageUrlGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x8 left by the constructor, means a pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean returnedValue = true;
        switch (variableId) {
            // Only id 6 is accepted; other ids return false, and a value of the wrong type fails
            // the cast.
            case 6:
                setViewModel((LiveBlogViewModel) variable);
                break;
            default:
                returnedValue = false;
        }
        return returnedValue;
    }
}
