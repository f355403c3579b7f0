/*
 * Binds a MiniMediaPlayerView.MiniPlayerViewModel to a mini player layout. Ten observable fields
 * of the listener feed the seek bar, the thumbnail, two text views, the button drawables and
 * several visibilities, and seven views send clicks back to the listener. Each field owns local
 * slot n and dirty bit n, for n from 0 to 9; bit 10 marks a new listener and bit 11 a full
 * invalidation. onFieldChange and setPlayerListener only set bits and request a rebind.
 * executeBindings later snapshots the bits, reads each field whose mask matched and pushes the
 * results to the views.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class MiniPlayerBinding2 extends MiniPlayerBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Three views without bindings get fixed slots 16, 17 and 18 of the 19-entry array, and the
	 * constructor hands them to the base class.
	 */
	private static final SparseIntArray sViewsWithIds;
	private final FrameLayout mFrameLayout;
	private final ProgressBar mProgressBar;
	private final ImageView mThumbnail;
	private final RelativeLayout mControlsLayout;
	private final View mSurfaceOverlay;
	/**
	 * Each callback is a ClickHandler built with this binding and a source id that onClick
	 * switches on. The ids are paired in the constructor and do not follow the field numbering;
	 * for example, mCallback1 carries id 7.
	 */
	private final View.OnClickListener mCallback1;
	private final View.OnClickListener mCallback2;
	private final View.OnClickListener mCallback3;
	private final View.OnClickListener mCallback4;
	private final View.OnClickListener mCallback5;
	private final View.OnClickListener mCallback6;
	private final View.OnClickListener mCallback7;
	/**
	 * Bits 0 to 9 mirror observable slots 0 to 9, bit 10 is the listener variable and bit 11 is
	 * invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.mini_player_layout_control_button_space, 16);
		sViewsWithIds.put(R.id.mini_player_controls_layout, 17);
		sViewsWithIds.put(R.id.mini_media_player_surface_view, 18);
	}

	public MiniPlayerBinding2(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
	}

	/**
	 * Registered in slot 0 on the listener's progress field; sets bit 0 (1). Like every handler
	 * below, it reacts only to fieldId 0 and returns true so that a rebind follows.
	 */
	private boolean onChangeViewModelPlayProgressMax(ObservableField<Integer> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 1L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 5, which is the listener's position field; sets bit 5 (32).
	 */
	private boolean onChangeViewModelPlayState(ObservableField<Integer> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 32L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 1, which is the listener's duration field; sets bit 1 (2).
	 */
	private boolean onChangeViewModelProgress(ObservableField<Integer> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 2L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 2, which is the listener's media field; sets bit 2 (4).
	 */
	private boolean onChangeViewModelMedia(ObservableField<Media> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 4L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 9, which is the listener's canPlayNext field; sets bit 9 (512).
	 */
	private boolean onChangeViewModelControlsShown(ObservableBoolean localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 512L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 7, which is the listener's canPlayPrevious field; sets bit 7 (128).
	 */
	private boolean onChangeViewModelNextEnabled(ObservableBoolean localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 128L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 3, which is the listener's preparing field; sets bit 3 (8).
	 */
	private boolean onChangeViewModelFullscreen(ObservableBoolean localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 8L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 8, which is the listener's playing field; sets bit 8 (256).
	 */
	private boolean onChangeViewModelPreviousEnabled(ObservableBoolean localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 256L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 6, which is the listener's isTablet field; sets bit 6 (64).
	 */
	private boolean onChangeViewModelVisible(ObservableBoolean localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 64L;
				}

				return true;
			default:
				return false;
		}
	}

	/**
	 * Slot 4, which is the listener's isVideo field; sets bit 4 (16).
	 */
	private boolean onChangeViewModelPlaying(ObservableBoolean localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (MiniPlayerBinding2.this) {
					mDirtyFlags |= 16L;
				}

				return true;
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The slot numbers match the first argument of updateRegistration in executeBindings. An
		// unknown slot returns false, so no rebind is requested.
		switch (localFieldId) {
			case 0:
				return onChangeViewModelPlayProgressMax((ObservableField<Integer>) object, fieldId);
			case 1:
				return onChangeViewModelProgress((ObservableField<Integer>) object, fieldId);
			case 2:
				return onChangeViewModelMedia((ObservableField<Media>) object, fieldId);
			case 3:
				return onChangeViewModelFullscreen((ObservableBoolean) object, fieldId);
			case 4:
				return onChangeViewModelPlaying((ObservableBoolean) object, fieldId);
			case 5:
				return onChangeViewModelPlayState((ObservableField<Integer>) object, fieldId);
			case 6:
				return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
			case 7:
				return onChangeViewModelNextEnabled((ObservableBoolean) object, fieldId);
			case 8:
				return onChangeViewModelPreviousEnabled((ObservableBoolean) object, fieldId);
			case 9:
				return onChangeViewModelControlsShown((ObservableBoolean) object, fieldId);
			default:
				return false;
		}
	}

	@Override
	public void setPlayerListener(MiniMediaPlayerView.MiniPlayerViewModel playerlistener) {
		playerListener = playerlistener;
		synchronized (MiniPlayerBinding2.this) {
			mDirtyFlags |= 1024L;
		}

		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg$1) {
		// With the constructor's pairing, ids 1, 2, 3 and 7 come from the controls layout, surface
		// overlay, close button and frame layout, and all call onCloseClicked. Id 4 comes from the
		// forward button and calls onPreviousClicked. Id 5 comes from the rewind button and calls
		// onPlayPauseClicked. Id 6 comes from the play button and calls onNextClicked. With no
		// listener set, a click does nothing.
		switch (sourceId) {
			case 1:
				// The field is read into a local first, so the null check and the call see the
				// same listener.
				MiniMediaPlayerView.MiniPlayerViewModel playerListener = this.playerListener;

				if ((playerListener != null)) {
					playerListener.onCloseClicked();
				}

				break;

			case 2:
				MiniMediaPlayerView.MiniPlayerViewModel playerListener2 = this.playerListener;

				if ((playerListener2 != null)) {
					playerListener2.onCloseClicked();
				}

				break;

			case 3:
				MiniMediaPlayerView.MiniPlayerViewModel playerListener3 = this.playerListener;

				if ((playerListener3 != null)) {
					playerListener3.onCloseClicked();
				}

				break;

			case 4:
				MiniMediaPlayerView.MiniPlayerViewModel playerListener4 = this.playerListener;

				if ((playerListener4 != null)) {
					playerListener4.onPreviousClicked();
				}

				break;

			case 5:
				MiniMediaPlayerView.MiniPlayerViewModel playerListener5 = this.playerListener;

				if ((playerListener5 != null)) {
					playerListener5.onPlayPauseClicked();
				}

				break;

			case 6:
				MiniMediaPlayerView.MiniPlayerViewModel playerListener6 = this.playerListener;

				if ((playerListener6 != null)) {
					playerListener6.onNextClicked();
				}

				break;

			case 7:
				MiniMediaPlayerView.MiniPlayerViewModel playerListener7 = this.playerListener;

				if ((playerListener7 != null)) {
					playerListener7.onCloseClicked();
				}

				break;

			default:
				break;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		Drawable nextDrawable = null;
		boolean fullscreenValue = false;
		String imageUrl = null;
		String showTitle = null;
		String title = null;
		int playPauseVisibility = 0;
		int secondaryProgress = 0;
		int progressValue = 0;
		Drawable previousDrawable = null;
		boolean playingValue = false;
		boolean visibleValue = false;
		Drawable playPauseDrawable = null;
		boolean hideSeekBar = false;
		synchronized (this) {
			// Snapshot and clear under the lock; bits set by changes during this pass survive for
			// the next rebind.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}

		MiniMediaPlayerView.MiniPlayerViewModel playerListener = this.playerListener;

		int maxProgress = 0;
		// 0xfff covers bits 0 to 11. Each block tests its own bit plus 0xc00 for a new listener or
		// full invalidation. For example, a position change leaves dirtyFlags at 0x20, so only the
		// 0xc20 block and its setProgress call run.
		if (((dirtyFlags & 0xfffL) != 0L)) {
			if (((dirtyFlags & 0xc01L) != 0L)) {
				ObservableField<Integer> playProgressMax = null;

				if ((playerListener != null)) {
					playProgressMax = playerListener.progress;
				}

				updateRegistration(0, playProgressMax);
				// safeUnbox turns a null field or null value into 0 for the secondary progress.
				secondaryProgress = ViewDataBinding.safeUnbox(playProgressMax != null ? playProgressMax.get() : null);
			}

			if (((dirtyFlags & 0xc02L) != 0L)) {
				ObservableField<Integer> progress = null;

				if ((playerListener != null)) {
					progress = playerListener.duration;
				}

				updateRegistration(1, progress);
				Integer maxValue = null;

				if ((progress != null)) {
					maxValue = progress.get();
				}

				maxProgress = ViewDataBinding.safeUnbox(maxValue);
				// A null or zero duration gives max 0 and hides the seek bar; a duration of 120
				// gives max 120 and shows it.
				hideSeekBar = ViewDataBinding.safeUnbox(maxValue) < 1;

			}

			if (((dirtyFlags & 0xc04L) != 0L)) {
				ObservableField<Media> media = null;

				if ((playerListener != null)) {
					media = playerListener.media;
				}

				updateRegistration(2, media);
				Media mediaValue = null;

				if ((media != null)) {
					mediaValue = media.get();
				}

				// A null media leaves the image URL and both titles null, and these nulls are
				// still passed to loadImage and setText below.
				if ((mediaValue != null)) {
					imageUrl = mediaValue.getImage();
					showTitle = mediaValue.getShowTitle();
					title = mediaValue.getTitle();
				}

			}

			if (((dirtyFlags & 0xc08L) != 0L)) {
				ObservableBoolean fullscreen = null;

				if ((playerListener != null)) {
					fullscreen = playerListener.preparing;
				}

				updateRegistration(3, fullscreen);
				boolean aBoolean3 = false;

				if ((fullscreen != null)) {
					aBoolean3 = fullscreen.get();
				}

				if (((dirtyFlags & 0xc08L) != 0L)) {
					dirtyFlags |= aBoolean3 ? 0x20000L : 0x10000L;
				}

				// A preparing value of true gives 4 (View.INVISIBLE) for rewindButton, and false
				// or a null field gives 0 (View.VISIBLE).
				if (aBoolean3) {
					playPauseVisibility = 4;
				} else {
					playPauseVisibility = 0;
				}

				fullscreenValue = aBoolean3;

			}

			if (((dirtyFlags & 0xc10L) != 0L)) {
				ObservableBoolean playing = null;

				if ((playerListener != null)) {
					playing = playerListener.isVideo;
				}

				updateRegistration(4, playing);

				// A null isVideo field leaves playingValue false.
				if ((playing != null)) {
					playingValue = playing.get();
				}

			}

			if (((dirtyFlags & 0xc20L) != 0L)) {
				ObservableField<Integer> playState = null;

				if ((playerListener != null)) {
					playState = playerListener.position;
				}

				updateRegistration(5, playState);
				Integer aInt5 = null;

				if ((playState != null)) {
					aInt5 = playState.get();
				}

				progressValue = ViewDataBinding.safeUnbox(aInt5);
			}

			if (((dirtyFlags & 0xc40L) != 0L)) {
				ObservableBoolean visible = null;

				if ((playerListener != null)) {
					visible = playerListener.isTablet;
				}

				updateRegistration(6, visible);

				if ((visible != null)) {
					visibleValue = visible.get();
				}
			}

			if (((dirtyFlags & 0xc80L) != 0L)) {
				ObservableBoolean nextEnabled = null;

				if ((playerListener != null)) {
					nextEnabled = playerListener.canPlayPrevious;
				}

				updateRegistration(7, nextEnabled);
				boolean aBoolean7 = false;

				if ((nextEnabled != null)) {
					aBoolean7 = nextEnabled.get();
				}

				if (((dirtyFlags & 0xc80L) != 0L)) {
					dirtyFlags |= aBoolean7 ? 0x80000L : 0x40000L;
				}

				// canPlayPrevious picks the white or the gray skip-previous icon, which is later
				// set on forwardButton.
				if (aBoolean7) {
					Context context = forwardButton.getContext();
					int drawableRes = R.drawable.ic_skip_previous_white_24dp;
					previousDrawable = AppCompatResources.getDrawable(context, drawableRes);
				} else {
					Context context = forwardButton.getContext();
					int drawableRes = R.drawable.ic_skip_previous_gray_24dp;
					previousDrawable = AppCompatResources.getDrawable(context, drawableRes);
				}

			}

			if (((dirtyFlags & 0xd00L) != 0L)) {
				ObservableBoolean previousEnabled = null;

				if ((playerListener != null)) {
					previousEnabled = playerListener.playing;
				}

				updateRegistration(8, previousEnabled);
				boolean aBoolean8 = false;

				if ((previousEnabled != null)) {
					aBoolean8 = previousEnabled.get();
				}

				if (((dirtyFlags & 0xd00L) != 0L)) {
					dirtyFlags |= aBoolean8 ? 0x2000L : 0x1000L;
				}

				// The listener's playing value picks the pause or the play icon for rewindButton.
				if (aBoolean8) {
					Context context = rewindButton.getContext();
					int drawableRes = R.drawable.ic_pause_white_24dp;
					playPauseDrawable = AppCompatResources.getDrawable(context, drawableRes);
				} else {
					Context context = rewindButton.getContext();
					int drawableRes = R.drawable.ic_play_arrow_white_24dp;
					playPauseDrawable = AppCompatResources.getDrawable(context, drawableRes);
				}

			}

			if (((dirtyFlags & 0xe00L) != 0L)) {
				ObservableBoolean controlsShown = null;

				if ((playerListener != null)) {
					controlsShown = playerListener.canPlayNext;
				}

				updateRegistration(9, controlsShown);
				boolean aBoolean9 = false;

				if ((controlsShown != null)) {
					aBoolean9 = controlsShown.get();
				}

				if (((dirtyFlags & 0xe00L) != 0L)) {
					dirtyFlags |= aBoolean9 ? 0x8000L : 0x4000L;
				}

				// canPlayNext picks the white or the gray skip-next icon for playButton.
				if (aBoolean9) {
					Context context = playButton.getContext();
					int drawableRes = R.drawable.ic_skip_next_white_24dp;
					nextDrawable = AppCompatResources.getDrawable(context, drawableRes);
				} else {
					Context context = playButton.getContext();
					int drawableRes = R.drawable.ic_skip_next_gray_24dp;
					nextDrawable = AppCompatResources.getDrawable(context, drawableRes);
				}

			}
		}

		// The same preparing flag drives setVisible on both progress bars and the thumbnail, and
		// the visibility of rewindButton.
		if (((dirtyFlags & 0xc08L) != 0L)) {
			ViewBindingUtils.setVisible(progressBar, fullscreenValue);
			ViewBindingUtils.setVisible(mProgressBar, fullscreenValue);
			ViewBindingUtils.setVisible(mThumbnail, fullscreenValue);
			rewindButton.setVisibility(playPauseVisibility);
		}

		if (((dirtyFlags & 0xc04L) != 0L)) {
			ViewBindingUtils.loadImage(mThumbnail, imageUrl);
			TextViewBindingAdapter.setText(titleText, title);
			TextViewBindingAdapter.setText(durationText, showTitle);
		}

		// Listeners are attached only when bit 11 is set, that is, on invalidateAll. The callbacks
		// are final and do not depend on the listener, because onClick reads playerListener when
		// the click happens.
		if (((dirtyFlags & 0x800L) != 0L)) {
			mControlsLayout.setOnClickListener(mCallback4);
			mSurfaceOverlay.setOnClickListener(mCallback7);
			frameLayout.setOnClickListener(mCallback1);
			closeButton.setOnClickListener(mCallback2);
			playButton.setOnClickListener(mCallback6);
			rewindButton.setOnClickListener(mCallback5);
			forwardButton.setOnClickListener(mCallback3);
		}

		if (((dirtyFlags & 0xc10L) != 0L)) {
			// isVideo goes to setGone on draggableView and to setVisible on miniDraggableView.
			ViewBindingUtils.setGone(draggableView, playingValue);
			ViewBindingUtils.setVisible(miniDraggableView, playingValue);
		}

		if (((dirtyFlags & 0xe00L) != 0L)) {
			ImageViewBindingAdapter.setImageDrawable(playButton, nextDrawable);
		}

		if (((dirtyFlags & 0xc40L) != 0L)) {
			// isTablet drives setVisible on both playButton and forwardButton.
			ViewBindingUtils.setVisible(playButton, visibleValue);
			ViewBindingUtils.setVisible(forwardButton, visibleValue);
		}

		if (((dirtyFlags & 0xd00L) != 0L)) {
			ImageViewBindingAdapter.setImageDrawable(rewindButton, playPauseDrawable);
		}

		if (((dirtyFlags & 0xc80L) != 0L)) {
			ImageViewBindingAdapter.setImageDrawable(forwardButton, previousDrawable);
		}

		if (((dirtyFlags & 0xc02L) != 0L)) {
			// SeekBar clamps progress to its max. Setting max before setProgress in the same pass
			// keeps a new position from being clamped against an old max.
			seekBar.setMax(maxProgress);
			ViewBindingUtils.setGone(seekBar, hideSeekBar);
		}

		if (((dirtyFlags & 0xc20L) != 0L)) {
			SeekBarBindingAdapter.setProgress(seekBar, progressValue);
		}

		if (((dirtyFlags & 0xc01L) != 0L)) {
			seekBar.setSecondaryProgress(secondaryProgress);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if ((mDirtyFlags != (0L))) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting only bit 11 runs every block, because every mask in executeBindings includes
			// 0x800.
			mDirtyFlags = 2048L;
		}

		requestRebind();
	}

	private MiniPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 10 is the number of observable slots; the array indices follow mapBindings and the
		// static table.
		super(bindingComponent, root, 10,
				(android.widget.ProgressBar) bindings[15], (org.pritetix.misc.DraggableView) bindings[1]
				, (android.widget.FrameLayout) bindings[13], (org.pritetix.misc.VideoSurfaceView) bindings[18]
				, (android.widget.LinearLayout) bindings[17], (android.widget.Space) bindings[16], (android.widget.TextView) bindings[6]
				, (android.widget.ImageButton) bindings[5], (android.widget.ImageButton) bindings[11], (android.widget.ImageButton) bindings[9]
				, (android.widget.ImageButton) bindings[8], (android.widget.SeekBar) bindings[4], (android.widget.TextView) bindings[7]
				, (org.pritetix.misc.DraggableView) bindings[12]);
		progressBar.setTag(null);
		mFrameLayout = (android.widget.FrameLayout) bindings[0];
		mFrameLayout.setTag(null);
		mProgressBar = (android.widget.ProgressBar) bindings[10];
		mProgressBar.setTag(null);
		mThumbnail = (android.widget.ImageView) bindings[14];
		mThumbnail.setTag(null);
		mControlsLayout = (android.widget.RelativeLayout) bindings[2];
		mControlsLayout.setTag(null);
		mSurfaceOverlay = (android.view.View) bindings[3];
		mSurfaceOverlay.setTag(null);
		draggableView.setTag(null);
		frameLayout.setTag(null);
		titleText.setTag(null);
		closeButton.setTag(null);
		playButton.setTag(null);
		rewindButton.setTag(null);
		forwardButton.setTag(null);
		seekBar.setTag(null);
		durationText.setTag(null);
		miniDraggableView.setTag(null);
		setRootTag(root);
		// Each id here is the sourceId that onClick receives for the view that setOnClickListener
		// later pairs with this callback.
		mCallback1 = new ClickHandler(this, 7);
		mCallback2 = new ClickHandler(this, 3);
		mCallback3 = new ClickHandler(this, 4);
		mCallback4 = new ClickHandler(this, 1);
		mCallback5 = new ClickHandler(this, 5);
		mCallback6 = new ClickHandler(this, 6);
		mCallback7 = new ClickHandler(this, 2);
		// The first bind also attaches the click listeners, since it sets bit 11.
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 6 is accepted; any other id returns false.
		boolean variableSet = true;
		switch (variableId) {
			case 6:
				setPlayerListener((MiniMediaPlayerView.MiniPlayerViewModel) variable);
				break;
			default:
				variableSet = false;
		}

		return variableSet;
	}
}
