/*
 * Concrete binding for a scheduled playlist row. It mirrors five observables of a
 * ScheduledItemViewHolder (image URL, time range, reminder flag, title and header flag) onto a
 * thumbnail, two texts, a badge and a header, and routes taps on the click area to the holder's
 * showMenu. Each observable owns one local slot and one dirty bit: 0x1 image, 0x2 time range, 0x4
 * badge, 0x8 title and 0x10 header. Bit 0x20 marks a new holder and 0x40 a full rebind. Change
 * callbacks and setViewModel only set bits and request a rebind; executeBindings consumes the bits
 * and refreshes just the affected views.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.ui.livewidget.ScheduledItemViewHolder;
import app.ui.livewidget.ScheduledVideoViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class PlaylistItemBinding extends PlaylistItemBaseBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Views that carry an id but no binding expression; R.id.item_media_image is stored at index 7
	 * of the mapped array.
	 */
	private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
	/**
	 * All bits are set at first, but invalidateAll in the constructor replaces them with 0x40.
	 */
	private long dirtyFlags = -1L;

	private final FrameLayout thumbnailFrame;

	private final View.OnClickListener clickListener;

	private final RelativeLayout clickArea;

	private final ImageView thumbnailImage;

	private final ImageView badgeImage;
	static {
		sViewsWithIds.put(R.id.item_media_image, 7);
	}

	public PlaylistItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	/**
	 * Each onChange method marks its own bit only for a whole-object change (fieldId 0). Returning
	 * true tells the base class that a rebind is needed.
	 */
	private boolean onChangeTimeRange(ObservableField<String> TimeRange, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeImageUrl(ObservableField<String> ImageUrl, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeHeaderVisible(ObservableBoolean HeaderVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x10L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeBadgeVisible(ObservableBoolean BadgeVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x4L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x8L;
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		// Slot numbers match the updateRegistration calls in executeBindings. If the two sides
		// disagree, a change would set the wrong bit and refresh the wrong view.
		switch(localFieldId) {
			case 0:
				return onChangeImageUrl((ObservableField) observable, fieldId);
			case 1:
				return onChangeTimeRange((ObservableField) observable, fieldId);
			case 2:
				return onChangeBadgeVisible((ObservableBoolean) observable, fieldId);
			case 3:
				return onChangeTitle((ObservableField) observable, fieldId);
			case 4:
				return onChangeHeaderVisible((ObservableBoolean) observable, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(ScheduledVideoViewHolder PlaylistItem) {
		this.playlistItem = PlaylistItem;
		synchronized(this) {
			// Bit 0x20 is part of every read mask below, so a new holder rereads all five
			// observables and re-registers their slots.
			dirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// With no holder set, taps on the click area do nothing.
		ScheduledItemViewHolder playlistItem = this.playlistItem;
		boolean playlistItemJavaLangObjectNull = (playlistItem) != (null);
		if (playlistItemJavaLangObjectNull) {
			playlistItem.showMenu();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		String imageUrl = null;
		String timeRange = null;
		boolean badgeVisible = false;
		String title = null;
		int headerVisibility = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ScheduledItemViewHolder playlistItem = this.playlistItem;
		// 0x7f covers bits 0x1 through 0x40, so any pending change enters this block.
		if ((dirtyFlags & 0x7fL) != 0) {
			{
				// Each mask is one observable's bit plus 0x20 and 0x40. For example, a title
				// change leaves only 0x8: that passes 0x68 but not 0x61, so the title is reread
				// and set while the image is not reloaded.
				if ((dirtyFlags & 0x61L) != 0) {
					ObservableField<String> ImageUrl = null;
					if (playlistItem != null) {
						ImageUrl = playlistItem.image;
					}
					// Pointing slot 0 at the current holder's field drops the listener on any
					// earlier holder's field. A null holder leaves the slot empty and imageUrl
					// null.
					updateRegistration(0, ImageUrl);
					if (ImageUrl != null) {
						imageUrl = ImageUrl.get();
					}
				}
				if ((dirtyFlags & 0x62L) != 0) {
					ObservableField<String> TimeRange = null;
					if (playlistItem != null) {
						TimeRange = playlistItem.timeRange;
					}
					updateRegistration(1, TimeRange);
					if (TimeRange != null) {
						timeRange = TimeRange.get();
					}
				}
				if ((dirtyFlags & 0x64L) != 0) {
					ObservableBoolean BadgeVisible = null;
					if (playlistItem != null) {
						BadgeVisible = playlistItem.reminderSet;
					}
					updateRegistration(2, BadgeVisible);
					if (BadgeVisible != null) {
						badgeVisible = BadgeVisible.get();
					}
				}
				if ((dirtyFlags & 0x68L) != 0) {
					ObservableField<String> Title = null;
					if (playlistItem != null) {
						Title = playlistItem.title;
					}
					updateRegistration(3, Title);
					if (Title != null) {
						title = Title.get();
					}
				}
				if ((dirtyFlags & 0x70L) != 0) {
					ObservableBoolean HeaderVisible = null;
					if (playlistItem != null) {
						HeaderVisible = playlistItem.showHeader;
					}
					// the header stays invisible unless the flag is set
					headerVisibility = View.INVISIBLE;
					updateRegistration(4, HeaderVisible);
					boolean headerVisible = false;
					if (HeaderVisible != null) {
						headerVisible = HeaderVisible.get();
					}
					if ((dirtyFlags & 0x70L) != 0) {
						dirtyFlags |= headerVisible ? 0x100L : 0x80L;
					}
					if (headerVisible) {
						headerVisibility = View.VISIBLE;
					}
				}
			}
		}
		// Runs only on 0x10, 0x20 or 0x40, so title or image changes leave the header's visibility
		// untouched.
		if ((dirtyFlags & 0x70L) != 0) {
			{
				this.header.setVisibility(headerVisibility);
			}
		}
		if ((dirtyFlags & 0x62L) != 0) {
			{
				TextViewBindingAdapter.setText(this.timeRangeText, timeRange);
			}
		}
		if ((dirtyFlags & 0x68L) != 0) {
			{
				TextViewBindingAdapter.setText(this.titleText, title);
			}
		}
		// The listener is attached once, on the full-rebind bit, because the same ClickHandler
		// serves every holder.
		if ((dirtyFlags & 0x40L) != 0) {
			{
				this.clickArea.setOnClickListener(clickListener);
			}
		}
		if ((dirtyFlags & 0x61L) != 0) {
			{
				ViewBindingUtils.loadImage(this.thumbnailImage, imageUrl);
			}
		}
		if ((dirtyFlags & 0x64L) != 0) {
			{
				// Refreshed when the reminder flag, the holder or a full rebind is pending. A null
				// holder or flag passes false.
				ViewBindingUtils.setVisible(this.badgeImage, badgeVisible);
			}
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (6 == variableId) {
			setViewModel((ScheduledVideoViewHolder) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	private PlaylistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Indices 2, 4, 5 and 7 go to the base class, index 7 being the id-only view registered in
		// sViewsWithIds. Indices 0, 1, 3 and 6 are kept here. The 5 is the number of observable
		// slots.
		super(bindingComponent, root, 5, (TextView) bindings[2], (ConstraintLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[4]);
		this.header.setTag(null);
		this.timeRangeText.setTag(null);
		this.titleText.setTag(null);
		// setTag(null) clears the binding tags that the layout uses to locate views, once
		// mapBindings has consumed them.
		thumbnailFrame = (FrameLayout) bindings[0];
		this.thumbnailFrame.setTag(null);
		clickArea = (RelativeLayout) bindings[1];
		this.clickArea.setTag(null);
		thumbnailImage = (ImageView) bindings[3];
		this.thumbnailImage.setTag(null);
		badgeImage = (ImageView) bindings[6];
		this.badgeImage.setTag(null);
		setRootTag(root);
		clickListener = new ClickHandler(this, 1);
		invalidateAll();
	}
}
