/*
 * Binds a live blog list item to a LiveFeedBlogViewModel: one observable field of the view model
 * supplies an image for feedImage, another supplies the text of titleText, and clicks on the inner
 * layout are forwarded to the view model's onItemClick. Changes are tracked in a dirty-flag
 * bitmask. Observable callbacks and setViewModel set bits under the object's lock and request a
 * rebind. executeBindings then takes and clears the mask and updates only the views whose bits are
 * set. The constructor's invalidateAll guarantees a first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.livewidget.LiveFeedBlogViewModel;

import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class MediaPlayerTitleBinding extends ItemLiveFeedBlogSingleBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    private final FrameLayout container;
    private final RelativeLayout mboundView1;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 1 means the first observed field (the image URL) changed, 2 the second (the title), 4
     * that the view model was replaced, and 8 a full rebind. invalidateAll overwrites the starting
     * value with 8.
     */
    private long mDirtyFlags = -1L;

    public MediaPlayerTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private MediaPlayerTitleBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        // mapBindings found four views; slot 2 is the image and slot 3 the title, and 2 is the
        // number of observable fields this binding may register.
        super(bindingComponent, root, 2, (ImageView) os[2], (TextView) os[3]);
        this.feedImage.setTag(null);
        this.titleText.setTag(null);
        this.container = (FrameLayout) os[0];
        this.container.setTag(null);
        this.mboundView1 = (RelativeLayout) os[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick, which ignores it because this is the only
        // listener.
        this.mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // Slot 0 is the field registered first in executeBindings, the view model's imageUrl,
            // so its change sets bit 1.
            return onChangeTitle((ObservableField) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeSubtitle((ObservableField) object, fieldId);
    }

    private boolean onChangeTitle(ObservableField<String> oldTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSubtitle(ObservableField<String> oldSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewModel(LiveFeedBlogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        ObservableField<String> observableField;
        String viewModelGetTitleGet;
        ObservableField<String> observableField2;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = null;
        LiveFeedBlogViewModel viewModel2 = this.viewModel;
        // Example: when only the image URL fires, flags are 1. Because 1 & 13 is nonzero, the URL
        // is re-read and loaded; because 1 & 14 is zero, the title is neither read nor set.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel2 != null) {
                    observableField2 = viewModel2.imageUrl;
                } else {
                    observableField2 = null;
                }
                // Re-registering slot 0 moves the listener from any previous field to the current
                // one, or drops it when the view model is null, so later URL changes reach
                // onFieldChange.
                updateRegistration(0, observableField2);
                if (observableField2 != null) {
                    viewModelGetTitleGet = observableField2.get();
                } else {
                    viewModelGetTitleGet = null;
                }
            } else {
                viewModelGetTitleGet = null;
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel2 != null) {
                    observableField = viewModel2.title;
                } else {
                    observableField = null;
                }
                updateRegistration(1, observableField);
                if (observableField != null) {
                    str = observableField.get();
                }
            }
        } else {
            viewModelGetTitleGet = null;
        }
        if ((13 & dirtyFlags) != 0) {
            ViewBindingUtils.loadImage(this.feedImage, viewModelGetTitleGet);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
        }
        // the click listener is only attached on a full rebind
        if ((8 & dirtyFlags) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        LiveFeedBlogViewModel liveFeedBlogViewModel = this.viewModel;
        if (liveFeedBlogViewModel != null) {
            liveFeedBlogViewModel.onItemClick();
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
            // Assigns instead of OR-ing and discards pending bits, because bit 8 on its own
            // already selects every update in executeBindings.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 != variableId) {
            return false;
        }
        setViewModel((LiveFeedBlogViewModel) variable);
        return true;
    }
}
