/*
 * Concrete binding for a card tied to a LiveAudioHolder. It loads the holder's image URL into the
 * thumbnail, shows its subtitle, and feeds the media's publish timestamp and duration to an
 * AutoUpdateSeekBar, hiding that bar when the duration is below one. Taps on the click area go to
 * onItemClick. The three observables use slots 0 to 2 with bits 0x1 (image), 0x2 (media) and 0x4
 * (subtitle); 0x8 marks a new holder and 0x10 a full rebind. Setters and change callbacks only set
 * bits and request a rebind, and executeBindings applies just the views those bits cover.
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

import app.ui.livewidget.LiveAudioHolder;
import callback.ClickHandler;

import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class VideoCardBinding extends VideoCardBaseBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * Replaced by 0x10 when the constructor calls invalidateAll.
	 */
	private long dirtyFlags = -1L;

	private final FrameLayout thumbnailFrame;

	private final View.OnClickListener clickListener;

	private final RelativeLayout clickArea;

	public VideoCardBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	/**
	 * Like the other two callbacks, this marks a bit only for fieldId 0, the whole-value change of
	 * an ObservableField.
	 */
	private boolean onChangeImageUrl(ObservableField<String> ImageUrl, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeMedia(ObservableField<Media> MediaField, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x4L;
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		switch(localFieldId) {
			case 0:
				return onChangeImageUrl((ObservableField) observable, fieldId);
			case 1:
				return onChangeMedia((ObservableField) observable, fieldId);
			case 2:
				return onChangeSubtitle((ObservableField) observable, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(LiveAudioHolder ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			// 0x8 belongs to all three read masks, so swapping holders rereads and re-registers
			// every observable.
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		LiveAudioHolder viewModel = this.viewModel;
		boolean viewModelJavaLangObjectNull = (viewModel) != (null);
		// With no holder set, the tap is ignored.
		if (viewModelJavaLangObjectNull) {
			viewModel.onItemClick();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		String titleImageUrl = null;
		String titleSubtitle = null;
		long mediaPubDateTimestamp = 0;
		int durationInt0 = 0;
		boolean boolLive = false;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		LiveAudioHolder viewModel = this.viewModel;
		if ((dirtyFlags & 0x1fL) != 0) {
			{
				ObservableField<String> ImageUrl = null;
				ObservableField<Media> MediaField = null;
				ObservableField<String> Subtitle = null;
				// 0x19 is the image bit plus 0x8 and 0x10, so a media or subtitle change alone
				// skips this read.
				if ((dirtyFlags & 0x19L) != 0) {
					if (viewModel != null) {
						ImageUrl = viewModel.imageUrl;
					}
					updateRegistration(0, ImageUrl);
					if (ImageUrl != null) {
						titleImageUrl = ImageUrl.get();
					}
				}
				if ((dirtyFlags & 0x1aL) != 0) {
					if (viewModel != null) {
						MediaField = viewModel.media;
					}
					updateRegistration(1, MediaField);
					Media mediaValue = null;
					if (MediaField != null) {
						mediaValue = MediaField.get();
					}
					// A null holder, media field or media value leaves duration and timestamp at
					// 0.
					if (mediaValue != null) {
						durationInt0 = mediaValue.getDuration();
						mediaPubDateTimestamp = mediaValue.getPubDateTimestamp();
					}
					// boolLive is true for any duration of 0 or less. No media gives 0 and so
					// true; a duration of 120 gives false.
					boolLive = (durationInt0) < (0x1);
				}
				if ((dirtyFlags & 0x1cL) != 0) {
					if (viewModel != null) {
						Subtitle = viewModel.subtitle;
					}
					updateRegistration(2, Subtitle);
					if (Subtitle != null) {
						titleSubtitle = Subtitle.get();
					}
				}
			}
		}
		if ((dirtyFlags & 0x19L) != 0) {
			{
				ViewBindingUtils.loadImage(this.thumbnailImage, titleImageUrl);
			}
		}
		if ((dirtyFlags & 0x1cL) != 0) {
			{
				TextViewBindingAdapter.setText(this.subtitleText, titleSubtitle);
			}
		}
		// The listener is attached only on a full rebind, and the ClickHandler reads the current
		// holder at tap time.
		if ((dirtyFlags & 0x10L) != 0) {
			{
				this.clickArea.setOnClickListener(clickListener);
			}
		}
		if ((dirtyFlags & 0x1aL) != 0) {
			{
				// All three seek-bar calls share the media mask, so timestamp, duration and the
				// gone flag always update together from the same Media value.
				ViewBindingUtils.setPublishedTimestamp(this.seekBar, mediaPubDateTimestamp);
				ViewBindingUtils.setDuration(this.seekBar, durationInt0);
				ViewBindingUtils.setGone(this.seekBar, boolLive);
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
			dirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (6 == variableId) {
			setViewModel((LiveAudioHolder) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	private VideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Bindings 2, 4 and 3 (by type: thumbnail image, subtitle text and seek bar) go to the
		// base class with three observable slots. Indices 0 and 1, the frame and the click area,
		// stay here.
		super(bindingComponent, root, 3, (ImageView) bindings[2], (TextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);
		this.thumbnailImage.setTag(null);
		this.subtitleText.setTag(null);
		thumbnailFrame = (FrameLayout) bindings[0];
		this.thumbnailFrame.setTag(null);
		clickArea = (RelativeLayout) bindings[1];
		this.clickArea.setTag(null);
		this.seekBar.setTag(null);
		setRootTag(root);
		// onClick ignores source id 1 because only the click area uses this handler.
		clickListener = new ClickHandler(this, 1);
		invalidateAll();
	}
}
