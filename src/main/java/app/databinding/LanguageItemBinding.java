/*
 * Binds a selectable list row to a BaseItemViewModel. The title text and typeface, subtitle and
 * image visibility come from the view model, the container and divider follow its enabled flag,
 * and container clicks are forwarded to its onClick. Unlike the other row bindings, the view model
 * itself is registered as observable slot 5, so a whole-object notification from it marks every
 * field dirty. Change callbacks and the setter OR bits into mDirtyFlags. executeBindings later
 * swaps them out under the lock and updates just the views whose masks match.
 */
package app.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.items.BaseItemViewModel;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class LanguageItemBinding extends ContentCardBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The bits are 0x1 for slot 0 (subtitle), 0x2 for slot 1 (visible), 0x4 for slot 2 (enabled),
     * 0x8 for slot 3 (typeface), 0x10 for slot 4 (title), 0x20 for the view model and 0x40 for a
     * full rebind.
     */
    private long mDirtyFlags = -1L;

    // views for binding
    private final RelativeLayout rootLayout;

    private final View dividerView;

    private final View.OnClickListener clickListener;

    static {
        // Looks up the top divider by its resource id and stores it at index 6 of the bindings
        // array, which the constructor passes to the base class.
        sViewsWithIds.put(R.id.item_select_language_top_divider, 6);
    }

    public LanguageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LanguageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[6]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[2]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[1];
        this.dividerView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this single bit redraws every
                // view and attaches the click listener.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is taken; other ids return false and the value is ignored.
        if (6 == variableId) {
            setLanguageViewModel((BaseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguageViewModel(BaseItemViewModel LanguageViewModel) {
        // Registering in slot 5 replaces whatever object was registered there before, so
        // notifications from a previous view model stop marking this binding dirty.
        updateRegistration(5, LanguageViewModel);
        this.mViewModel = LanguageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n when the notification carries field id 0. Other field ids and
        // unknown slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTypeface((ObservableField<Typeface>) object, fieldId);
            case 4 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeLanguage((BaseItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCode(ObservableField<String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeface(ObservableField<Typeface> ViewModelTypeface, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLanguage(BaseItemViewModel LanguageViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        BaseItemViewModel viewModel = this.mViewModel;
        // The view model is read at click time; with none set, the click is ignored.
        if (viewModel != null) {
            viewModel.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags together under the lock lets changes arriving
            // mid-pass set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseItemViewModel viewModel = this.mViewModel;
        String viewModelTitleGet = null;
        Typeface viewModelTypefaceGet;
        String viewModelSubtitleGet;
        boolean viewModelEnabledGet;
        boolean viewModelVisibleGet;

        // 0x7f covers every base bit. Each inner mask is one field's own bit plus 0x20 and 0x40,
        // so a new or notifying view model or a full rebind re-reads all five fields.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                // read viewModel.subtitle
                ObservableField<String> viewModelSubtitle = viewModel != null ? viewModel.subtitle : null;
                // Each read re-registers its slot against the current view model's field, so after
                // a swap the slot listens to the new field.
                updateRegistration(0, viewModelSubtitle);
                viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
            } else {
                viewModelSubtitleGet = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                // read viewModel.visible
                ObservableBoolean viewModelVisible = viewModel != null ? viewModel.visible : null;
                updateRegistration(1, viewModelVisible);
                viewModelVisibleGet = viewModelVisible != null ? viewModelVisible.get() : false;
            } else {
                viewModelVisibleGet = false;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                // read viewModel.enabled
                ObservableBoolean viewModelEnabled = viewModel != null ? viewModel.enabled : null;
                updateRegistration(2, viewModelEnabled);
                viewModelEnabledGet = viewModelEnabled != null ? viewModelEnabled.get() : false;
            } else {
                viewModelEnabledGet = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                // read viewModel.typeface
                ObservableField<Typeface> viewModelTypeface = viewModel != null ? viewModel.typeface : null;
                updateRegistration(3, viewModelTypeface);
                viewModelTypefaceGet = viewModelTypeface != null ? viewModelTypeface.get() : null;
            } else {
                viewModelTypefaceGet = null;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                // read viewModel.title
                ObservableField<String> viewModelTitle = viewModel != null ? viewModel.title : null;
                updateRegistration(4, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        } else {
            // When nothing matched, these defaults are never applied, because every view update
            // below checks a mask inside 0x7f.
            viewModelTitleGet = null;
            viewModelTypefaceGet = null;
            viewModelSubtitleGet = null;
            viewModelEnabledGet = false;
            viewModelVisibleGet = false;
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            // Example: only enabled changes, so dirtyFlags is 0x4. Only the 0x64 branch reads, and
            // only the container and divider are updated, while title, typeface, subtitle and
            // image keep their values.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            ViewBindingUtils.setTypefaceIfPresent(this.titleText, viewModelTypefaceGet);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            ViewBindingUtils.setVisible(this.imageView, viewModelVisibleGet);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            // Both views take the same enabled value, so the container and divider always change
            // together.
            ViewBindingUtils.setGone(this.container, viewModelEnabledGet);
            ViewBindingUtils.setVisible(this.dividerView, viewModelEnabledGet);
        }
    }
}
