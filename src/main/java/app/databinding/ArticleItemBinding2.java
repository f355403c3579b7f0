/*
 * Binds an ArticleItem view model to an article row: the article's title and image, a duration
 * text, a bookmark icon that follows isFavorite, and three click targets. Each of the view model's
 * three observables owns one dirty bit, which onFieldChange sets when that observable reports a
 * change to all its properties. setViewModel sets a fourth bit and invalidateAll a fifth, and each
 * of them requests a rebind. executeBindings then takes and clears the bits under the lock,
 * re-reads only the observables whose group is dirty, re-registers them and pushes the values to
 * the views. Clicks come back through ClickHandler ids 1 to 3 to onClick, which forwards them to
 * the current view model when it is not null.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.compat.ResourceDrawables;
import app.items.ArticleItem;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ViewBindingUtils;

/**
 * The Class ArticleItemBinding2.
 */
public class ArticleItemBinding2 extends ItemMediaBinding2 implements ClickHandler.Listener {

	/** The includes. */
	private static final ViewDataBinding.IncludedLayouts includes;

	/** The Constant sViewsWithIds. */
	private static final SparseIntArray sViewsWithIds;

	static {
		// There are no included layouts. sViewsWithIds maps three view ids to slots 6, 7 and 8 of
		// the array that mapBindings fills, and the private constructor reads those slots by the
		// same numbers, so a slot moved here must move there too.
		includes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put (R.id.item_my_news_image, 6);
		sViewsWithIds.put (R.id.item_my_news_shadow_top_background, 7);
		sViewsWithIds.put (R.id.item_article_shadow_bottom_background, 8);
	}

	/** The item image. */
	private final ImageView itemImage;

	/** The m dirty flags. */
	private long mDirtyFlags;

	/** The root layout. */
	private final RelativeLayout rootLayout6;

	/** The play click callback. */
	private final View.OnClickListener playClickCallback;

	/** The share click callback. */
	private final View.OnClickListener shareClickCallback;

	/** The favorite click callback. */
	private final View.OnClickListener favoriteClickCallback;

	/**
	 * Instantiates a new article item binding2.
	 *
	 * @param bindingComponent the binding component
	 * @param root             the root
	 */
	public ArticleItemBinding2 (DataBindingComponent bindingComponent, View root) {
		// 9 is the size of the view array, slots 0 to 8, which is every index the private
		// constructor reads.
		this (bindingComponent, root, ViewDataBinding.mapBindings (bindingComponent, root, 9,
			includes,
			sViewsWithIds));
	}

	/**
	 * Instantiates a new article item binding2.
	 *
	 * @param bindingComponent the binding component
	 * @param root             the root
	 * @param bindings         the bindings
	 */
	private ArticleItemBinding2 (DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 3 is the number of observed fields, the local ids 0 to 2 used by onFieldChange and by
		// updateRegistration in executeBindings; each cast takes its view from a fixed slot of
		// bindings.
		super (bindingComponent, root, 3
			, (android.widget.ImageButton) bindings [4]
			, (android.widget.ImageView) bindings [8]
			, (android.widget.ImageButton) bindings [5]
			, (android.widget.TextView) bindings [2]
			, (android.widget.TextView) bindings [3]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings [6]
			, (android.widget.ImageView) bindings [7]
		);
		// Starts with every bit set, but invalidateAll at the end overwrites this with only the
		// full-refresh bit 0x10.
		this.mDirtyFlags = -1;
		// The tags are cleared once the views have been found through mapBindings, so the views
		// carry no binding tags afterwards.
		this.playButton.setTag (null);
		this.shareButton.setTag (null);
		this.titleText.setTag (null);
		this.durationText.setTag (null);
		this.rootLayout6 = (android.widget.RelativeLayout) bindings [0];
		this.rootLayout6.setTag (null);
		this.itemImage = (android.widget.ImageView) bindings [1];
		this.itemImage.setTag (null);
		setRootTag (root);
		// Each ClickHandler carries the id that onClick switches on: 1 opens the item, 2 toggles
		// the favorite and 3 shares, so these numbers and the cases there must stay in step.
		this.playClickCallback = new ClickHandler (this, 1);
		this.shareClickCallback = new ClickHandler (this, 3);
		this.favoriteClickCallback = new ClickHandler (this, 2);
		// Sets bit 0x10 and requests the first rebind, so the first executeBindings pass sets the
		// click listeners and reads every field.
		invalidateAll ();
	}

	/* (non-Javadoc)
	 * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
	 */
	@Override
	protected boolean onFieldChange (int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration: 0 is the article, 1 the duration
		// and 2 isFavorite. The return value tells the caller whether a rebind is needed.
		switch (localFieldId) {
			case 0:
				return onArticleChanged ((ObservableField <Article>) object, fieldId);
			case 1:
				return onTitleChanged ((ObservableField <String>) object, fieldId);
			case 2:
				return onBookmarkChanged ((ObservableField <Boolean>) object, fieldId);
		}
		return false;
	}

	/**
	 * On article changed.
	 *
	 * @param observable the observable
	 * @param fieldId    the field id
	 * @return true, if successful
	 */
	private boolean onArticleChanged (ObservableField <Article> observable, int fieldId) {
		// Only a change reported for all properties (BR._all) marks bit 0x1; a change for any
		// single property id returns false and leaves the views as they are.
		if (fieldId == org.pritetix.ctvideo.BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * On title changed.
	 *
	 * @param observable the observable
	 * @param fieldId    the field id
	 * @return true, if successful
	 */
	private boolean onTitleChanged (ObservableField <String> observable, int fieldId) {
		// Bit 0x2 backs the duration text and is tested through mask 0x1a in executeBindings.
		if (fieldId == org.pritetix.ctvideo.BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * On bookmark changed.
	 *
	 * @param observable the observable
	 * @param fieldId    the field id
	 * @return true, if successful
	 */
	private boolean onBookmarkChanged (ObservableField <Boolean> observable, int fieldId) {
		// Bit 0x4 backs the bookmark icon and is tested through mask 0x1c in executeBindings.
		if (fieldId == org.pritetix.ctvideo.BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see callback.ClickHandler.Listener#onClick(int, android.view.View)
	 */
	@Override
	public final void onClick (int sourceId, View callbackArg_0) {
		// sourceId is the id handed to ClickHandler in the constructor. The field is copied to a
		// local, so the null check and the call use the same object, and a null view model drops
		// the click.
		switch (sourceId) {
			case 1: {
				ArticleItem viewModelObj = this.viewModel;
				boolean _tmp_viewModelObjNotNull_ = (viewModelObj != null);
				if (_tmp_viewModelObjNotNull_) {
					viewModelObj.onOpenClick ();
				}
				break;
			}
			case 2: {
				ArticleItem viewModelObj_1 = this.viewModel;
				boolean _tmp_viewModelObjNotNull__1 = (viewModelObj_1 != null);
				if (_tmp_viewModelObjNotNull__1) {
					viewModelObj_1.onFavoriteClick ();
				}
				break;
			}
			case 3: {
				ArticleItem viewModelObj_2 = this.viewModel;
				boolean _tmp_viewModelObjNotNull__2 = (viewModelObj_2 != null);
				if (_tmp_viewModelObjNotNull__2) {
					viewModelObj_2.onShareClick ();
				}
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see androidx.databinding.ViewDataBinding#executeBindings()
	 */
	@Override
	protected void executeBindings () {
		// Each local keeps its null or false default when its group is not dirty, and the matching
		// view update below is then skipped by the same mask.
		long localFieldFlag = 0;
		String articleGetImageTitleText = null;
		String stringVideoDurationTitleText = null;
		String articleGetTitleText = null;
		Drawable bookmarkIconInteger = null;
		boolean bookmarkTitleBoolean = false;

		// Copying and clearing the flags under the lock means a change that arrives during this
		// pass sets new bits for the next rebind instead of being lost.
		synchronized (this) {
			localFieldFlag = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		final ArticleItem viewModel = this.viewModel;

		// Each group mask joins one observable's bit with 0x8 (new view model) and 0x10 (full
		// refresh). For example, 0x19 = 0x10|0x8|0x1, so title and image are re-read on an article
		// change or on either of those.
		if ((localFieldFlag & 0x1fL) != 0) {

			if ((localFieldFlag & 0x19L) != 0) {

				// updateRegistration moves the slot 0 listener to the current observable, so the
				// field of a replaced view model no longer triggers this row.
				final ObservableField <Article> article = (viewModel != null ? viewModel.article : null);
				updateRegistration (0, article);

				// A null view model, field or article leaves title and image null, and those nulls
				// are still pushed to the views below.
				final Article articleGetImageTitle = (article != null ? article.get () : null);
				if (articleGetImageTitle != null) {
					articleGetImageTitleText = articleGetImageTitle.getImage ();
					articleGetTitleText = articleGetImageTitle.getTitle ();
				}
			}
			if ((localFieldFlag & 0x1aL) != 0) {

				ObservableField <String> stringVideoDurationTitle = (viewModel != null ? viewModel.duration : null);
				updateRegistration (1, stringVideoDurationTitle);

				if (stringVideoDurationTitle != null) {
					stringVideoDurationTitleText = stringVideoDurationTitle.get ();
				}
			}
			if ((localFieldFlag & 0x1cL) != 0) {

				final ObservableField <Boolean> bookmarkTitle = (viewModel != null ? viewModel.isFavorite : null);
				updateRegistration (2, bookmarkTitle);

				// safeUnbox turns a null Boolean into false, so a missing value shows the
				// bordered, not-favorite icon.
				bookmarkTitleBoolean = ViewDataBinding.safeUnbox (bookmarkTitle != null ? bookmarkTitle.get () : null);
				if ((localFieldFlag & 0x1cL) != 0) {
					if (bookmarkTitleBoolean) {
						localFieldFlag |= 0x40L;
					} else {
						localFieldFlag |= 0x20L;
					}
				}

				// The drawable is loaded with the context of playButton, the same button whose
				// image it becomes below.
				bookmarkIconInteger = bookmarkTitleBoolean ? ResourceDrawables.getDrawable (this.playButton.getContext (), R.drawable.ic_bookmark_white_24dp)
						: ResourceDrawables.getDrawable (this.playButton.getContext (), R.drawable.ic_bookmark_border_white_24dp);
			}
		}
		// Listeners are set only on a full refresh (0x10), because the callbacks are final. The
		// root layout opens the item (id 1), playButton toggles the favorite (id 2) and
		// shareButton shares (id 3).
		if ((localFieldFlag & 0x10L) != 0) {

			this.playButton.setOnClickListener (this.favoriteClickCallback);

			this.shareButton.setOnClickListener (this.shareClickCallback);

			this.rootLayout6.setOnClickListener (this.playClickCallback);
		}
		if ((localFieldFlag & 0x1cL) != 0) {

			ImageViewBindingAdapter.setImageDrawable (this.playButton, bookmarkIconInteger);
		}
		// Title and image come from the same article read, so they always update together.
		if ((localFieldFlag & 0x19L) != 0) {

			TextViewBindingAdapter.setText (this.titleText, articleGetTitleText);

			ViewBindingUtils.loadImage (this.itemImage, articleGetImageTitleText);
		}
		if ((localFieldFlag & 0x1aL) != 0) {

			TextViewBindingAdapter.setText (this.durationText, stringVideoDurationTitleText);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
	 */
	@Override
	public boolean hasPendingBindings () {
		// Any set bit counts as pending, including the one set by setViewModel before its rebind
		// runs.
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see androidx.databinding.ViewDataBinding#invalidateAll()
	 */
	@Override
	public void invalidateAll () {
		synchronized (this) {
			// This is an assignment, not an OR, because 0x10 is in every mask of executeBindings
			// and alone selects all groups and the listeners.
			this.mDirtyFlags = 0x10l;
		}
		requestRebind ();
	}

	/* (non-Javadoc)
	 * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
	 */
	@Override
	public boolean setVariable (int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 6 is accepted. It is also the id passed to notifyPropertyChanged in
		// setViewModel, and any other id returns false.
		if (6 == variableId) {
			this.setViewModel ((ArticleItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Sets the view model.
	 *
	 * @param ViewModel the new view model
	 */
	public void setViewModel (ArticleItem ViewModel) {
		// Bit 0x8 is in every observable group but not the listener mask 0x10, so a new view model
		// re-reads and re-registers all three fields while the click listeners stay as set.
		this.viewModel = ViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged (6);
		super.requestRebind ();
	}
}
