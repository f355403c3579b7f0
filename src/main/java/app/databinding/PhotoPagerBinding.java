/*
 * Binds a GalleryPresenter to a photo detail layout. The current photo's title fills an expandable
 * text view, and the presenter's halfwayReached flag drives that text and an expandable layout
 * together. A scroll view is marked gone when the title is missing or empty. Taps on the outer
 * LinearLayout and on the photo image reach onClick through two ClickHandler callbacks, which call
 * the presenter's expand and collapse. setViewModel, observable callbacks and invalidateAll set
 * bits in mDirtyFlags, and executeBindings applies only the affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.GalleryPresenter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ExpandableLayout;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.misc.InterceptingViewPager;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.ViewBindingUtils;

public class PhotoPagerBinding extends ExpandableDetailBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    private final ExpandableLayout expandable;
    private final ImageView photoView;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bit 0x1 is halfwayReached, 0x2 the current photo, 0x4 the view model and 0x8 a full rebind.
     * Bits 0x10 to 0x80 are only ever set on the local copy inside executeBindings, where they
     * record which title case applies.
     */
    private long mDirtyFlags = -1;

    static {
        // The pager is found by its view id rather than by a binding tag, and it lands at index 6
        // of the bindings array.
        sViewsWithIds.put(R.id.photos_pager, 6);
    }

    public PhotoPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Seven views are collected: indexes 0 to 5 are the tagged bound views and 6 is the pager
        // registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PhotoPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (InterceptingViewPager) bindings[6]
                , (SimpleStatefulLayout) bindings[0]
                , (ScrollView) bindings[1]
                , (ExpandableTextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.expandable = (ExpandableLayout) bindings[3];
        this.expandable.setTag(null);
        this.photoView = (ImageView) bindings[4];
        this.photoView.setTag(null);
        this.mStatefulLayout.setTag(null);
        this.mScrollView.setTag(null);
        this.mExpandableText.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 let the single onClick method tell the two tap targets apart.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        // The 0x8 flag set here is the only path that installs the click listeners, so taps do
        // nothing until the first executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((GalleryPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is halfwayReached and 1 is the current photo, as registered in
        // executeBindings. Each handler returns true only for field id 0, which schedules a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 1:
                return onChangePhoto((ObservableField<Photo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeExpanded(ObservableBoolean halfwayReached, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhoto(ObservableField<Photo> currentPhoto, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reruns both the expansion branch and the title branch for the new presenter.
     */
    public void setViewModel(GalleryPresenter viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 comes from the outer layout and expands; source 2 comes from the photo image
        // and collapses. With no presenter bound, the tap is ignored.
        switch (sourceId) {
            case 1: {
                GalleryPresenter viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if ((viewModel != null)) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.expand();
                }
                break;
            }
            case 2: {
                GalleryPresenter viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if ((viewModel != null)) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.collapse();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change made during binding
        // schedules a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GalleryPresenter viewModel = mViewModel;
        String photoTitle = null;
        boolean titleMissingOrEmpty = false;
        boolean halfwayReached;
        boolean notHalfwayReached;
        boolean photoNull;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean viewModelHalfwayReached = null;
                if (viewModel != null) {
                    viewModelHalfwayReached = viewModel.halfwayReached;
                }
                updateRegistration(0, viewModelHalfwayReached);
                if (viewModelHalfwayReached != null) {
                    halfwayReached = viewModelHalfwayReached.get();
                } else {
                    halfwayReached = false;
                }
                // Whenever this branch runs, notHalfwayReached is the inverse of halfwayReached,
                // so both expandable views below receive the same value.
                notHalfwayReached = !halfwayReached;
            } else {
                halfwayReached = false;
                notHalfwayReached = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Photo> viewModelPhoto = null;
                if (viewModel != null) {
                    viewModelPhoto = viewModel.currentPhoto;
                }
                updateRegistration(1, viewModelPhoto);
                Photo photo = null;
                if (viewModelPhoto != null) {
                    photo = viewModelPhoto.get();
                }
                if (photo != null) {
                    photoTitle = photo.getTitle();
                }
                // Bit 0x20 records a null photo and 0x10 a present one. They only steer the title
                // checks below and are never stored back into mDirtyFlags.
                photoNull = photo == null;
                if (photoNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            } else {
                photoNull = false;
            }
        } else {
            photoNull = false;
            halfwayReached = false;
            notHalfwayReached = false;
        }
        // the title counts as missing when there is no photo or the photo has no title
        boolean titleMissing = (dirtyFlags & 0x10L) != 0 && photoTitle == null;
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: with no photo, bit 0x10 is unset, so the check above yields false; this
            // branch forces it to true, which selects 0x80.
            if (photoNull) {
                titleMissing = true;
            }
            if (titleMissing) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        } else {
            titleMissing = false;
        }
        // This check applies only when the title is present (0x40 set). A photo whose title is an
        // empty string gives titleMissing false, then bit 0x40, then titleEmpty true, so
        // titleMissingOrEmpty ends up true.
        boolean titleEmpty = (dirtyFlags & 0x40L) != 0 && photoTitle != null ? photoTitle.isEmpty() : false;
        if ((dirtyFlags & 0xeL) != 0) {
            titleMissingOrEmpty = titleMissing ? true : titleEmpty;
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // guarantees for the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.photoView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingUtils.setExpandableLayoutExpanded(this.expandable, halfwayReached);
            ViewBindingUtils.setExpandableTextExpanded(this.mExpandableText, !(notHalfwayReached));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The scroll view's visibility and the title text are applied in the same pass from
            // the same photo snapshot. TextViewBindingAdapter.setText leaves the view untouched
            // when the text is unchanged.
            ViewBindingUtils.setGone(this.mScrollView, titleMissingOrEmpty);
            TextViewBindingAdapter.setText(this.mExpandableText, photoTitle);
        }
    }
}
