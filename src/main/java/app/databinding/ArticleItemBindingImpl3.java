/*
 * Binds an article row's views to the observable fields of a BaseItemViewHolder and routes three
 * view clicks back to it. setArticle stores the holder, marks it dirty and asks for a rebind.
 * executeBindings then reads each observable, registers a listener on it under a local slot, and
 * pushes the value into its view. A later change on a registered observable arrives in
 * onFieldChange, which sets only that field's bit, so the next pass reruns just that section.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.compat.ResourceDrawables;
import app.items.BaseItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ArticleItemBindingImpl3 extends ItemArticleBinding2 implements ClickHandler.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	/**
	 * Bits: 0x1 showShare, 0x2 publishDate, 0x4 subtitle, 0x8 imageUrl, 0x10 showDownload, 0x20
	 * title, 0x40 showNew, 0x80 showPlayIcon, 0x100 showBookmark, 0x200 showProgress, 0x400
	 * showLive, 0x800 holder replaced, 0x1000 full invalidate; the constructor's invalidateAll
	 * overwrites the initial -1 with 0x1000.
	 */
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final LinearLayout mContainer;
	@NonNull
	private final RelativeLayout mTextContainer;
	@NonNull
	private final View mDivider;
	@NonNull
	private final ImageView mBookmarkIcon;
	@NonNull
	private final ImageView mDownloadIcon;

	private final View.OnClickListener mTitleClickCallback;
	private final View.OnClickListener mBookmarkClickCallback;
	private final View.OnClickListener mRowClickCallback;

	public ArticleItemBindingImpl3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eleven slots, indices 0 to 10: the container, the text container, separatorView, bookmark icon,
		// download icon, title, summary, time, menu button, accent and divider.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	// fieldId 0 means any property of the observable changed
	private boolean onChangeSummary(ObservableField<String> summary, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
				// Returning true makes the data binding library schedule a rebind for the bit just
				// set.
				return true;
			}
		}
		return false;
	}

	private boolean onChangeTitleClickable(ObservableBoolean titleClickable, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeImageUrl(ObservableField<String> imageUrl, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeBookmarked(ObservableBoolean bookmarked, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x200L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeAccentVisible(ObservableBoolean accentVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x100L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeShowDownloadIcon(ObservableBoolean showDownloadIcon, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeShowBookmarkIcon(ObservableBoolean showBookmarkIcon, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x400L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeTitleVisible(ObservableBoolean titleVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeShowDivider(ObservableBoolean showDivider, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x80L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeTimestamp(ObservableField<Long> timestamp, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
				return true;
			}
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration in executeBindings; slot 7 is
		// registered only in the divider step, so its change arrives only after the accent was
		// seen as visible.
		switch (localFieldId) {
			case 0 :
				return onChangeTitleClickable((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeTimestamp((ObservableField<Long>) object, fieldId);
			case 2 :
				return onChangeSummary((ObservableField<String>) object, fieldId);
			case 3 :
				return onChangeImageUrl((ObservableField<String>) object, fieldId);
			case 4 :
				return onChangeShowDownloadIcon((ObservableBoolean) object, fieldId);
			case 5 :
				return onChangeTitle((ObservableField<String>) object, fieldId);
			case 6 :
				return onChangeTitleVisible((ObservableBoolean) object, fieldId);
			case 7 :
				return onChangeShowDivider((ObservableBoolean) object, fieldId);
			case 8 :
				return onChangeAccentVisible((ObservableBoolean) object, fieldId);
			case 9 :
				return onChangeBookmarked((ObservableBoolean) object, fieldId);
			case 10 :
				return onChangeShowBookmarkIcon((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	@Override
	public void setArticle(@Nullable BaseItemViewHolder Article) {
		this.viewModel = Article;
		synchronized (this) {
			// 0x800 is inside every section mask, so replacing the holder rebinds all fields; for
			// example 0x1801 & 0x800 is non-zero.
			mDirtyFlags |= 0x800L;
		}
		// Notifies property listeners under id 6, the same id setVariable accepts, before the
		// rebind is scheduled.
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public final void onClick(int callbackId, View view) {
		// Callback ids come from the constructor: 1 is the text container, 2 the title and 3 the
		// menu button.
		switch (callbackId) {
			case 1: {
				// viewModel.bindContent
				BaseItemViewHolder viewModel = this.viewModel;
				boolean viewModelJavaLangObjectNull = false;

				viewModelJavaLangObjectNull = (viewModel) != (null);
				// A click arriving while no holder is set is dropped.
				if (viewModelJavaLangObjectNull) {
					viewModel.bindContent();
				}
				break;
			}
			case 2: {
				// viewModel.onRecycle
				BaseItemViewHolder viewModel = this.viewModel;
				boolean viewModelJavaLangObjectNull = false;

				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					viewModel.onRecycle();
				}
				break;
			}
			case 3: {
				// viewModel.bindActions
				BaseItemViewHolder viewModel = this.viewModel;
				boolean viewModelJavaLangObjectNull = false;

				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					viewModel.bindActions();
				}
				break;
			}
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Copying and clearing the flags under the lock lets changes that arrive during this
			// pass set fresh bits for the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		BaseItemViewHolder viewModel = this.viewModel;
		float summaryPadding;
		Drawable bookmarkDrawable;
		String viewModelTitleGet;
		boolean viewModelTitleVisibleGet;
		String viewModelImageUrlGet;
		String viewModelSummaryGet;
		boolean viewModelTitleClickableGet;
		int titleColor;
		boolean viewModelAccentVisibleGet;
		Long viewModelTimestampGet;
		boolean viewModelShowDownloadIconGet;
		boolean viewModelShowBookmarkIconGet;
		// 0x1fff covers the eleven observable bits plus the holder and invalidate bits; with none
		// set, every value takes its default in the else branch.
		if ((dirtyFlags & 0x1fffL) != 0L) {
			// 0x1801 is the showShare bit 0x1 plus 0x800 and 0x1000; every section below uses the
			// same pattern of its own bit plus 0x1800.
			long titleClickableFlags = dirtyFlags & 0x1801L;
			if (titleClickableFlags != 0L) {
				ObservableBoolean viewModelTitleClickable;
				if (viewModel != null) {
					viewModelTitleClickable = viewModel.showShare;
				} else {
					viewModelTitleClickable = null;
				}
				// Registers on slot 0 and replaces any listener left from an earlier holder; a
				// null observable leaves the slot without a listener.
				updateRegistration(0, viewModelTitleClickable);
				if (viewModelTitleClickable != null) {
					viewModelTitleClickableGet = viewModelTitleClickable.get();
				} else {
					viewModelTitleClickableGet = false;
				}
				if (titleClickableFlags != 0L) {
					dirtyFlags |= viewModelTitleClickableGet ? 0x4000L : 0x2000L;
				}
				// showShare true gives the title articleCategoryTextColor, false
				// secondaryTextColor; a null holder or field counts as false.
				titleColor = ViewDataBinding.getColorFromResource(this.titleText,
						viewModelTitleClickableGet ? R.color.articleCategoryTextColor
						: R.color.secondaryTextColor);
			} else {
				titleColor = 0;
				viewModelTitleClickableGet = false;
			}
			if ((dirtyFlags & 0x1802L) != 0L) {
				ObservableField<Long> viewModelTimestamp;
				if (viewModel != null) {
					viewModelTimestamp = viewModel.publishDate;
				} else {
					viewModelTimestamp = null;
				}
				updateRegistration(1, viewModelTimestamp);
				if (viewModelTimestamp != null) {
					viewModelTimestampGet = viewModelTimestamp.get();
				} else {
					viewModelTimestampGet = null;
				}
			} else {
				viewModelTimestampGet = null;
			}
			if ((dirtyFlags & 0x1804L) != 0L) {
				ObservableField<String> viewModelSummary;
				if (viewModel != null) {
					viewModelSummary = viewModel.subtitle;
				} else {
					viewModelSummary = null;
				}
				updateRegistration(2, viewModelSummary);
				if (viewModelSummary != null) {
					viewModelSummaryGet = viewModelSummary.get();
				} else {
					viewModelSummaryGet = null;
				}
			} else {
				viewModelSummaryGet = null;
			}
			if ((dirtyFlags & 0x1808L) != 0L) {
				ObservableField<String> viewModelImageUrl;
				if (viewModel != null) {
					viewModelImageUrl = viewModel.imageUrl;
				} else {
					viewModelImageUrl = null;
				}
				updateRegistration(3, viewModelImageUrl);
				if (viewModelImageUrl != null) {
					viewModelImageUrlGet = viewModelImageUrl.get();
				} else {
					viewModelImageUrlGet = null;
				}
			} else {
				viewModelImageUrlGet = null;
			}
			if ((dirtyFlags & 0x1810L) != 0L) {
				ObservableBoolean viewModelShowDownloadIcon;
				if (viewModel != null) {
					viewModelShowDownloadIcon = viewModel.showDownload;
				} else {
					viewModelShowDownloadIcon = null;
				}
				updateRegistration(4, viewModelShowDownloadIcon);
				if (viewModelShowDownloadIcon != null) {
					viewModelShowDownloadIconGet = viewModelShowDownloadIcon.get();
				} else {
					viewModelShowDownloadIconGet = false;
				}
			} else {
				viewModelShowDownloadIconGet = false;
			}
			if ((dirtyFlags & 0x1820L) != 0L) {
				ObservableField<String> viewModelTitle;
				if (viewModel != null) {
					viewModelTitle = viewModel.title;
				} else {
					viewModelTitle = null;
				}
				updateRegistration(5, viewModelTitle);
				if (viewModelTitle != null) {
					viewModelTitleGet = viewModelTitle.get();
				} else {
					viewModelTitleGet = null;
				}
			} else {
				viewModelTitleGet = null;
			}
			long titleVisibleFlags = dirtyFlags & 0x1840L;
			if (titleVisibleFlags != 0L) {
				ObservableBoolean viewModelTitleVisible;
				if (viewModel != null) {
					viewModelTitleVisible = viewModel.showNew;
				} else {
					viewModelTitleVisible = null;
				}
				updateRegistration(6, viewModelTitleVisible);
				if (viewModelTitleVisible != null) {
					viewModelTitleVisibleGet = viewModelTitleVisible.get();
				} else {
					viewModelTitleVisibleGet = false;
				}
				if (titleVisibleFlags != 0L) {
					dirtyFlags |= viewModelTitleVisibleGet ? 0x40000L : 0x20000L;
				}
				// showNew true gives the summary a top padding of global_spacing_s and false gives
				// global_spacing_none; the same value later shows or hides the title.
				summaryPadding = this.summaryText.getResources()
						.getDimension(viewModelTitleVisibleGet ? R.dimen.global_spacing_s
						: R.dimen.global_spacing_none);
			} else {
				viewModelTitleVisibleGet = false;
				summaryPadding = 0.0F;
			}
			// 0x1980 includes the showPlayIcon bit 0x80, so a divider change also re-reads
			// showBookmark, which the divider visibility depends on.
			long accentFlags = dirtyFlags & 0x1980L;
			if (accentFlags != 0L) {
				ObservableBoolean viewModelAccentVisible;
				if (viewModel != null) {
					viewModelAccentVisible = viewModel.showBookmark;
				} else {
					viewModelAccentVisible = null;
				}
				updateRegistration(8, viewModelAccentVisible);
				if (viewModelAccentVisible != null) {
					viewModelAccentVisibleGet = viewModelAccentVisible.get();
				} else {
					viewModelAccentVisibleGet = false;
				}
				if (accentFlags != 0L) {
					// 0x10000 records that the accent is visible; the divider step reads that bit
					// to decide whether to fetch showPlayIcon at all.
					if (viewModelAccentVisibleGet) {
						dirtyFlags |= 0x10000L;
					} else {
						dirtyFlags |= 0x8000L;
					}
				}
			} else {
				viewModelAccentVisibleGet = false;
			}
			long bookmarkedFlags = dirtyFlags & 0x1a00L;
			if (bookmarkedFlags != 0L) {
				ObservableBoolean viewModelBookmarked;
				if (viewModel != null) {
					viewModelBookmarked = viewModel.showProgress;
				} else {
					viewModelBookmarked = null;
				}
				updateRegistration(9, viewModelBookmarked);
				// A null showProgress counts as not bookmarked.
				boolean viewModelBookmarkedGet = ViewDataBinding.safeUnbox(viewModelBookmarked != null ? viewModelBookmarked.get() : false);
				if (bookmarkedFlags != 0L) {
					dirtyFlags |= viewModelBookmarkedGet ? 0x100000L : 0x80000L;
				}
				Context context;
				int drawableId;
				// true picks the filled bookmark drawable and false the outlined one, both
				// resolved with the menu button's context.
				if (viewModelBookmarkedGet) {
					context = this.menuButton.getContext();
					drawableId = R.drawable.ic_bookmark_black_semitransparent_24dp;
				} else {
					context = this.menuButton.getContext();
					drawableId = R.drawable.ic_bookmark_border_black_semitransparent_24dp;
				}
				bookmarkDrawable = ResourceDrawables.getDrawable(context, drawableId);
			} else {
				bookmarkDrawable = null;
			}
			if ((dirtyFlags & 0x1c00L) != 0L) {
				ObservableBoolean viewModelShowBookmarkIcon;
				if (viewModel != null) {
					viewModelShowBookmarkIcon = viewModel.showLive;
				} else {
					viewModelShowBookmarkIcon = null;
				}
				updateRegistration(10, viewModelShowBookmarkIcon);
				if (viewModelShowBookmarkIcon != null) {
					viewModelShowBookmarkIconGet = viewModelShowBookmarkIcon.get();
				} else {
					viewModelShowBookmarkIconGet = false;
				}
			} else {
				viewModelShowBookmarkIconGet = false;
			}
		} else {
			bookmarkDrawable = null;
			viewModelTimestampGet = null;
			viewModelSummaryGet = null;
			viewModelImageUrlGet = null;
			viewModelTitleGet = null;
			viewModelAccentVisibleGet = false;
			viewModelShowBookmarkIconGet = false;
			titleColor = 0;
			viewModelTitleClickableGet = false;
			viewModelShowDownloadIconGet = false;
			summaryPadding = 0.0F;
			viewModelTitleVisibleGet = false;
		}
		// the divider flag is only read while the accent is visible
		boolean viewModelShowDividerGet;
		// Example: showBookmark true sets 0x10000, so showPlayIcon is registered on slot 7 and
		// read; with showBookmark false it is neither read nor registered in this pass.
		if ((dirtyFlags & 0x10000L) != 0L) {
			ObservableBoolean viewModelShowDivider;
			if (viewModel != null) {
				viewModelShowDivider = viewModel.showPlayIcon;
			} else {
				viewModelShowDivider = null;
			}
			updateRegistration(7, viewModelShowDivider);
			if (viewModelShowDivider != null) {
				viewModelShowDividerGet = viewModelShowDivider.get();
			} else {
				viewModelShowDividerGet = false;
			}
		} else {
			viewModelShowDividerGet = false;
		}
		long dividerFlags = dirtyFlags & 0x1980L;
		// The divider shows only when showBookmark and showPlayIcon are both true; showBookmark
		// true with showPlayIcon false gives hidden, and without the 0x1980 bits the value is not
		// used.
		boolean dividerVisible = dividerFlags != 0L ? viewModelAccentVisibleGet ? viewModelShowDividerGet : false : false;
		if ((dirtyFlags & 0x1900L) != 0L) {
			// Accent visibility follows showBookmark and updates on its own bit or the holder
			// bits, not on the divider bit.
			ViewBindingUtils.setVisible(this.accentView, viewModelAccentVisibleGet);
		}
		if ((dirtyFlags & 0x1000L) != 0L) {
			// Listeners are attached only on a full invalidate, which the constructor triggers; a
			// holder swap does not need them reattached because onClick reads the current holder
			// on each click.
			this.menuButton.setOnClickListener(mBookmarkClickCallback);
			this.mTextContainer.setOnClickListener(mRowClickCallback);
		}
		if ((dirtyFlags & 0x1a00L) != 0L) {
			ImageViewBindingAdapter.setImageDrawable(this.menuButton, bookmarkDrawable);
		}
		if ((dirtyFlags & 0x1820L) != 0L) {
			TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
		}
		if ((dirtyFlags & 0x1801L) != 0L) {
			this.titleText.setTextColor(titleColor);
			// Sets the title listener and makes the title clickable only while showShare is true.
			ViewBindingAdapter.setOnClick(this.titleText, mTitleClickCallback, viewModelTitleClickableGet);
		}
		if ((dirtyFlags & 0x1840L) != 0L) {
			ViewBindingUtils.setVisible(this.titleText, viewModelTitleVisibleGet);
			ViewBindingAdapter.setPaddingTop(this.summaryText, summaryPadding);
		}
		if ((dirtyFlags & 0x1808L) != 0L) {
			// separatorView is cast to ImageView and receives the image URL, which is null when
			// the holder or its imageUrl is null.
			ViewBindingUtils.loadImage((ImageView) this.separatorView, viewModelImageUrlGet);
		}
		if ((dirtyFlags & 0x1804L) != 0L) {
			TextViewBindingAdapter.setText(this.summaryText, viewModelSummaryGet);
		}
		if ((dirtyFlags & 0x1802L) != 0L) {
			// A null publishDate is passed through as null.
			ViewBindingUtils.setRelativeTime(this.timeText, viewModelTimestampGet);
		}
		if (dividerFlags != 0L) {
			ViewBindingUtils.setVisible(this.mDivider, dividerVisible);
		}
		if ((dirtyFlags & 0x1c00L) != 0L) {
			// mBookmarkIcon follows showLive and, below, mDownloadIcon follows showDownload, each
			// false when the holder is null.
			ViewBindingUtils.setVisible(this.mBookmarkIcon, viewModelShowBookmarkIconGet);
		}
		if ((dirtyFlags & 0x1810L) != 0L) {
			ViewBindingUtils.setVisible(this.mDownloadIcon, viewModelShowDownloadIconGet);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x1000 is inside every section mask and is the only bit that attaches the click
			// listeners.
			mDirtyFlags = 0x1000L;
		}
		requestRebind();
	}

	private ArticleItemBindingImpl3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Slot 2 goes in as separatorView and is later loaded as an image; the sixth view argument
		// is null, and slots 0, 1, 3, 4 and 10 stay in this class's own fields.
		super(bindingComponent, root, 11, (View) bindings[9], (ImageButton) bindings[8], (TextView) bindings[5],
				(View) bindings[2], (TextView) bindings[6], null, (RelativeTimeTextView) bindings[7]);
		this.accentView.setTag(null);
		this.menuButton.setTag(null);
		this.titleText.setTag(null);
		this.separatorView.setTag(null);
		this.summaryText.setTag(null);
		this.timeText.setTag(null);
		this.mContainer = (LinearLayout) bindings[0];
		this.mContainer.setTag(null);
		this.mTextContainer = (RelativeLayout) bindings[1];
		this.mTextContainer.setTag(null);
		this.mDivider = (View) bindings[10];
		this.mDivider.setTag(null);
		this.mBookmarkIcon = (ImageView) bindings[3];
		this.mBookmarkIcon.setTag(null);
		this.mDownloadIcon = (ImageView) bindings[4];
		this.mDownloadIcon.setTag(null);
		setRootTag(root);
		// listeners
		mTitleClickCallback = new ClickHandler(this, 2);
		// Ids 1, 2 and 3 given here are the callbackIds that onClick switches on; all three
		// callbacks exist before invalidateAll schedules the pass that attaches them.
		mBookmarkClickCallback = new ClickHandler(this, 3);
		mRowClickCallback = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet;
		// Only variable id 6 is accepted; any other id returns false and leaves the holder
		// unchanged.
		if (6 == variableId) {
			setArticle((BaseItemViewHolder) variable);
			variableSet = true;
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
