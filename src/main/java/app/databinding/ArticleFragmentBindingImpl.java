/*
 * Binds a PhotoGalleryPresenter to the article fragment layout. The article's title, introduction,
 * category and publish date fill text views, the presenter's expandedState observable toggles
 * three ExpandableLayouts and two text views, and its loadingState observable drives the
 * pull-to-refresh spinner. Changes arrive through onFieldChange or setViewModel, which only set
 * bits in dirtyFlags and request a rebind; executeBindings later reads and clears those bits and
 * touches only the views whose inputs changed. Taps on the container and the expand icon come back
 * through onClick, which forwards them to the presenter's expand and collapse.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import app.presenter.PhotoGalleryPresenter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ExpandableLayout;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ArticleFragmentBindingImpl extends RefreshableListBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to slots in the bindings array: slot 11
     * receives the gallery RecyclerView and slot 12 the article ScrollView, both handed to the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_gallery_view, 11);
        sViewsWithIds.put(R.id.article_text_container, 12);
    }
    // views
    private final LinearLayout container;
    private final ExpandableLayout introExpandable;
    private final ExpandableLayout titleExpandable;
    private final TextView categoryText;
    private final ExpandableLayout bodyExpandable;
    private final TextView dateText;
    private final ImageView expandIcon;
    // listeners
    private final View.OnClickListener thumbnailClickListener;
    private final View.OnClickListener containerClickListener;

    /**
     * Bit 0x1 marks local field 0 (expandedState), 0x2 local field 1 (loadingState), 0x4 a new
     * view model and 0x8 a full rebind; every read and write happens under this object's lock.
     */
    private long dirtyFlags = -1L;

    public ArticleFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ArticleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is how many observables this binding can register, matching local field ids 0 and
        // 1 used in onFieldChange and executeBindings.
        super(bindingComponent, root, 2
            , (ExpandableTextView) bindings[10]
            , (ScrollView) bindings[12]
            , (ExpandableTextView) bindings[7]
            , (SwipeRefreshLayout) bindings[1]
            , (RecyclerView) bindings[11]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.expandableText.setTag(null);
        this.expandableSummary.setTag(null);
        this.refreshLayout.setTag(null);
        this.container = (LinearLayout) bindings[2];
        this.container.setTag(null);
        this.introExpandable = (ExpandableLayout) bindings[3];
        this.introExpandable.setTag(null);
        this.expandIcon = (ImageView) bindings[4];
        this.expandIcon.setTag(null);
        this.titleExpandable = (ExpandableLayout) bindings[5];
        this.titleExpandable.setTag(null);
        this.categoryText = (TextView) bindings[6];
        this.categoryText.setTag(null);
        this.bodyExpandable = (ExpandableLayout) bindings[8];
        this.bodyExpandable.setTag(null);
        this.dateText = (TextView) bindings[9];
        this.dateText.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        thumbnailClickListener = new ClickHandler(this, 2);
        containerClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    /**
     * Reached for local field 1, the loadingState observable; fieldId 0 is reported when the
     * observable's value is set, so bit 0x2 is marked and true tells the base class to schedule a
     * rebind. Other field ids return false.
     */
    private boolean onChangeViewModelShowText(ObservableBoolean ModelShowText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for local field 0, the expandedState observable, marking bit 0x1.
     */
    private boolean onChangeViewModelShowDate(ObservableBoolean ModelShowDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDate((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowText((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the presenter, marks bit 0x4 so every presenter-derived view is recomputed, and
     * notifies variable id 6, the id setVariable accepts. A null presenter is allowed:
     * executeBindings then passes null to the text setters and treats both observables as false.
     */
    public void setViewModel(PhotoGalleryPresenter ViewModel) {
        viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.expand();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.collapse();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change arriving during binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoGalleryPresenter viewModel = this.viewModel;
        Article viewModelArticle = null;
        java.lang.String viewModelArticleCategoryTitle = null;
        java.lang.String viewModelArticleTitle = null;
        java.lang.String viewModelArticleIntroduction = null;
        Date viewModelArticlePubDate = null;
        ObservableBoolean viewModelShowDate = null;
        boolean viewModelShowDateGet = false;
        boolean viewModelShowDateNotGet = false;
        ObservableBoolean viewModelShowText = null;
        boolean viewModelShowTextGet = false;

        // Each mask joins an input bit with 0x4 and 0x8: 0xc covers the article fields, 0xd adds
        // expandedState, 0xe adds loadingState. For example, a loadingState change sets only 0x2,
        // which passes 0xe but not 0xc or 0xd, so only the refresh indicator is updated.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.article
                    viewModelArticle = viewModel.getArticle();
                }
                if (viewModelArticle != null) {
                    viewModelArticleCategoryTitle = viewModelArticle.getCategoryTitle();
                    viewModelArticleTitle = viewModelArticle.getTitle();
                    viewModelArticleIntroduction = viewModelArticle.getIntroduction();
                    viewModelArticlePubDate = viewModelArticle.getPubDate();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.expandedState
                    viewModelShowDate = viewModel.expandedState;
                }
                // Runs even when the observable is null, keeping local field 0 registered against
                // the presenter's current expandedState so its changes call back into
                // onFieldChange.
                updateRegistration(0, viewModelShowDate);
                if (viewModelShowDate != null) {
                    viewModelShowDateGet = viewModelShowDate.get();
                }
                viewModelShowDateNotGet = !viewModelShowDateGet;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelShowText = viewModel.loadingState;
                }
                updateRegistration(1, viewModelShowText);
                // safeUnbox turns a missing observable into false, so the spinner stops when no
                // presenter is set.
                viewModelShowTextGet = ViewDataBinding.safeUnbox(viewModelShowText != null ? viewModelShowText.get() : false);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.expandableText, viewModelArticleIntroduction);
            TextViewBindingAdapter.setText(this.expandableSummary, viewModelArticleTitle);
            TextViewBindingAdapter.setText(this.categoryText, viewModelArticleCategoryTitle);
            ViewBindingUtils.setRelativeDate(this.dateText, viewModelArticlePubDate);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // expandedState true hides the two ExpandableTextViews and expands all three
            // ExpandableLayouts; false shows the texts and collapses the layouts.
            ViewBindingUtils.setVisible(this.expandableText, viewModelShowDateNotGet);
            ViewBindingUtils.setVisible(this.expandableSummary, viewModelShowDateNotGet);
            ViewBindingUtils.setExpandableLayoutExpanded(this.introExpandable, viewModelShowDateGet);
            ViewBindingUtils.setExpandableLayoutExpanded(this.titleExpandable, viewModelShowDateGet);
            ViewBindingUtils.setExpandableLayoutExpanded(this.bodyExpandable, viewModelShowDateGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingUtils.setRefreshing(this.refreshLayout, viewModelShowTextGet);
        }
        // Listeners are attached only on a full rebind. They read viewModel at click time, so a
        // new model needs no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(containerClickListener);
            this.expandIcon.setOnClickListener(thumbnailClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((PhotoGalleryPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
