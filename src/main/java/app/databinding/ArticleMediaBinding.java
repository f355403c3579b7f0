/*
 * Binds a gallery header row to a GalleryViewHolder. The holder's title field fills titleText, its
 * previewUrl field is loaded into imageView, and taps on the inner RelativeLayout call the
 * holder's openGallery. setViewModel and the onChange handlers set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits and redoes only the view updates
 * whose masks they hit. The two observable fields sit in registration slots 0 and 1, so their
 * change notices reach onFieldChange under those numbers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed2.NativeArticleAdapter;

import org.pritetix.ctvideo.R;
import callback.ClickHandler;

public class ArticleMediaBinding extends ArticleDetailGalleryHeaderBinding implements ClickHandler.Listener {
    private final View.OnClickListener clickListener;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The view with this id lands at bindings[4], which the private constructor passes up as the
     * third TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.article_detail_media_gallery_title_header, 4);
    }

    private final ConstraintLayout mboundView0;
    private final RelativeLayout mboundView1;
    // One bit per observed field or variable; a set bit means its bindings must run again
    private long mDirtyFlags = -1L;

    public ArticleMediaBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns an array of 5 views indexed by slot,
        // from which the private constructor pulls each view by its index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable registration slots: title uses slot 0 and previewUrl uses
        // slot 1.
        super(bindingComponent, root, 2, (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        // The lookup tags are cleared now that the views are held in fields.
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag so it can be found again from the view.
        setRootTag(root);
        // The listener forwards taps to onClick below, which ignores the id; it is attached to the
        // RelativeLayout in executeBindings.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough, because every mask in executeBindings (15, 13, 14, 8)
            // includes it, so all updates rerun.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    private boolean onChangeTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // ObservableField.set reports a change with field id 0. Any other id returns false, and no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for title, 1 for previewUrl.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(NativeArticleAdapter.GalleryViewHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in both the title mask 13 and the image mask 14, so a new holder refreshes
            // text and image. The click listener, under mask 8, is not set again.
            this.mDirtyFlags |= 0x4L;
        }
        // 6 is the same variable id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        NativeArticleAdapter.GalleryViewHolder viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no holder set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.openGallery();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> title = null;
        String titleGet = null;
        String subtitleGet = null;
        ObservableField<String> subtitle = null;
        // Flags are taken and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NativeArticleAdapter.GalleryViewHolder viewModel = this.mViewModel;
        if ((15L & dirtyFlags) != 0L) {
            // Example: a title change alone gives dirtyFlags 1. 13 & 1 is nonzero and 14 & 1 is
            // zero, so only the text is reread and set.
            if ((13 & dirtyFlags) != 0L) {
                title = viewModel != null ? viewModel.title : null;
                // This moves slot 0 to the current holder's field. A null holder passes null,
                // which drops the old registration.
                updateRegistration(0, title);
                titleGet = title != null ? title.get() : null;
            }
            if ((14 & dirtyFlags) != 0L) {
                // The image URL comes from the holder's previewUrl field, even though the locals
                // are named subtitle.
                subtitle = viewModel != null ? viewModel.previewUrl : null;
                updateRegistration(1, subtitle);
                subtitleGet = subtitle != null ? subtitle.get() : null;
            }
        }
        if ((14 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.loadImage(imageView, subtitleGet);
        }
        if ((13 & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleText, titleGet);
        }
        // Only invalidateAll sets bit 8, so the listener is attached on a full invalidation rather
        // than on every field change.
        if ((8 & dirtyFlags) != 0L) {
            this.mboundView1.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (6 == variableId) {
            setViewModel((NativeArticleAdapter.GalleryViewHolder) value);
            handled = true;
        }
        return handled;
    }
}
