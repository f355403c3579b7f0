/*
 * Binds the general settings screen. Two observable counts on the SettingsPresenter, selected
 * languages and selected categories, are formatted into description strings on two text views, and
 * taps on the two row layouts call openRegion or openLanguage. Each count holds an observable slot
 * whose change sets one dirty bit; setViewModel sets 0x4, and invalidateAll sets 0x8.
 * executeBindings takes a snapshot of the bits and rebuilds only the descriptions whose masks meet
 * them. Click listeners are attached on full invalidation and read the presenter at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.presenter.SettingsPresenter;

import org.pritetix.ctvideo.R;
import callback.ClickHandler;

public class SettingsGeneralBinding extends LinearPairBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView languagesText;
    private final NestedScrollView scrollView;
    private final TextView categoriesText;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    // bits: 1 languages count, 2 categories count, 4 view model, 8 click listeners
    private long dirtyFlags;

    public SettingsGeneralBinding(DataBindingComponent component, View view) {
        // There are five view slots and no id map, so the constructor reads them by index: 0
        // scroll view, 1 right layout, 2 languages text, 3 left layout, 4 categories text.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private SettingsGeneralBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Two observable slots: 0 for the language count and 1 for the category count.
        super(component, view, 2, (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
        dirtyFlags = -1L;
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.languagesText = (TextView) bindings[2];
        this.languagesText.setTag(null);
        this.categoriesText = (TextView) bindings[4];
        this.categoriesText.setTag(null);
        setRootTag(view);
        // In onClick, source id 2 leads to openLanguage and id 1 to openRegion.
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    private boolean onChangeLanguagesCount(ObservableInt observableInt, int fieldId) {
        // Only fieldId 0 marks the language bit; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCategoriesCount(ObservableInt observableInt, int fieldId) {
        // Same rule as for languages, but this sets the categories bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot number used by the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeLanguagesCount((ObservableInt) observable, fieldId);
            }
            case 1: {
                return onChangeCategoriesCount((ObservableInt) observable, fieldId);
            }
        }
        return false;
    }

    public void setViewModel(SettingsPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in both description masks (0xd and 0xe), so a new presenter refreshes both
            // texts on the next pass.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                SettingsPresenter ViewModel = this.viewModel;
                // The presenter is read when the tap happens, and with none the tap is dropped.
                boolean ActivitySupportsfalse = (ViewModel != null) ? true : false;
                if (ActivitySupportsfalse) {
                    ViewModel.openRegion();
                }
                break;
            }
            case 2: {
                SettingsPresenter ViewModel = this.viewModel;
                boolean ActivitySupportstrue = (ViewModel != null) ? true : false;
                if (ActivitySupportstrue) {
                    ViewModel.openLanguage();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a count change during the pass
        // triggers another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsPresenter ViewModel = this.viewModel;
        String languagesDescription = null;
        String categoriesDescription = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers the language count, the view model and full invalidation; a category
            // change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableInt languagesCount = null;
                if (ViewModel != null) {
                    // read viewModel.languagesCount
                    languagesCount = ViewModel.selectedLanguageCount;
                }
                // Moves slot 0 onto the current presenter's language count, and a null field stops
                // observation of that slot.
                updateRegistration(0, languagesCount);

                // A missing presenter or field counts as 0. For example, a count of 3 is passed as
                // the single format argument of the languages description string, taken from the
                // text view's own resources.
                int languagesCountGet = languagesCount != null ? languagesCount.get() : 0;
                languagesDescription = languagesText.getResources()
                        .getString(R.string.settings_general_languages_description, Integer.valueOf(languagesCountGet));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableInt categoriesCount = null;
                if (ViewModel != null) {
                    // read viewModel.categoriesCount
                    categoriesCount = ViewModel.selectedCategoryCount;
                }
                updateRegistration(1, categoriesCount);

                // The same rule applies to categories: a missing field formats as 0.
                int categoriesCountGet = categoriesCount != null ? categoriesCount.get() : 0;
                categoriesDescription = categoriesText.getResources()
                        .getString(R.string.settings_general_categories_description, Integer.valueOf(categoriesCountGet));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The left layout gets the listener with id 2 (openLanguage), and the right layout
            // gets id 1 (openRegion).
            this.leftLayout.setOnClickListener(this.secondClickListener);
            this.rightLayout.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.languagesText, languagesDescription);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.categoriesText, categoriesDescription);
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
                setViewModel((SettingsPresenter) variable);
                break;
            default:
                returnedValue = false;
        }
        return returnedValue;
    }
}
