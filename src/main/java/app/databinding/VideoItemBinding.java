/*
 * Concrete binding for a media row backed by an AudioMediaViewHolder. It shows the holder's image,
 * title and integer progress on a thumbnail, a text and a SeekBar, and a tap on the image
 * container calls download on the holder. Slots 0, 1 and 2 hold the image, title and progress
 * observables with bits 0x1, 0x2 and 0x4; 0x8 marks a new holder and 0x10 a full rebind. Setters
 * and change callbacks only set bits and request a rebind. executeBindings clears the bits under
 * the lock and updates only what they cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.viewholder.AudioMediaViewHolder;
import app.viewholder.MediaViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class VideoItemBinding extends ContinueWatchingAudioBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Holds only R.id.item_media_image, placed at index 5 of the mapped array.
	 */
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;

	private final FrameLayout thumbnailFrame;

	private final View.OnClickListener clickListener;

	private final RelativeLayout imageContainer;

	private final ImageView thumbnailImage;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.item_media_image, 5);
	}

	public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

	/**
	 * Marks bit 0x4 for a whole-value change of the progress field; other field ids return false.
	 */
	private boolean onChangeProgress(ObservableField<Integer> Progress, int fieldId) {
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
				dirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		// Slot 1 is the title and slot 2 the progress, matching the updateRegistration calls below
		// even though the callbacks are declared in a different order.
		switch(localFieldId) {
			case 0:
				return onChangeImageUrl((ObservableField) observable, fieldId);
			case 1:
				return onChangeTitle((ObservableField) observable, fieldId);
			case 2:
				return onChangeProgress((ObservableField) observable, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(AudioMediaViewHolder ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			// Bit 0x8 is in every read mask, so a new holder rereads all three observables.
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		MediaViewHolder viewModel = this.viewModel;
		boolean viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			// Skipped when no holder is set.
			viewModel.download();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		String titleImageUrl = null;
		String titleTitle = null;
		int progressInt0 = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		MediaViewHolder viewModel = this.viewModel;
		// Declared outside the mask check, so it stays null when the holder or its progress field
		// is absent.
		Integer titleProgressInt0 = null;
		if ((dirtyFlags & 0x1fL) != 0) {
			{
				ObservableField<String> ImageUrl = null;
				ObservableField<String> Title = null;
				ObservableField<Integer> Progress = null;
				if ((dirtyFlags & 0x19L) != 0) {
					if (viewModel != null) {
						ImageUrl = viewModel.image;
					}
					updateRegistration(0, ImageUrl);
					if (ImageUrl != null) {
						titleImageUrl = ImageUrl.get();
					}
				}
				if ((dirtyFlags & 0x1aL) != 0) {
					if (viewModel != null) {
						Title = viewModel.title;
					}
					updateRegistration(1, Title);
					if (Title != null) {
						titleTitle = Title.get();
					}
				}
				if ((dirtyFlags & 0x1cL) != 0) {
					if (viewModel != null) {
						Progress = viewModel.progress;
					}
					updateRegistration(2, Progress);
					if (Progress != null) {
						titleProgressInt0 = Progress.get();
					}
					// safeUnbox turns a null Integer into 0, so a missing holder or unset progress
					// puts the bar at 0 instead of throwing.
					progressInt0 = ViewDataBinding.safeUnbox(titleProgressInt0);
				}
			}
		}
		if ((dirtyFlags & 0x1aL) != 0) {
			{
				TextViewBindingAdapter.setText(this.titleText, titleTitle);
			}
		}
		// Bound only on a full rebind, since the listener object never changes.
		if ((dirtyFlags & 0x10L) != 0) {
			{
				this.imageContainer.setOnClickListener(clickListener);
			}
		}
		if ((dirtyFlags & 0x19L) != 0) {
			{
				ViewBindingUtils.loadImage(this.thumbnailImage, titleImageUrl);
			}
		}
		if ((dirtyFlags & 0x1cL) != 0) {
			{
				// Runs when progress, the holder or a full rebind is pending. For example, flags
				// of 0x4 alone pass 0x1c but not 0x1a, so only the bar moves and the title is left
				// alone.
				SeekBarBindingAdapter.setProgress(this.seekBar, progressInt0);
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
			setViewModel((AudioMediaViewHolder) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Bindings 5 (the id-only ConstraintLayout), 4 and 3 go to the base class along with three
		// observable slots. Indices 0 to 2, the frame, image container and thumbnail, are kept
		// here.
		super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (TextView) bindings[4], (SeekBar) bindings[3]);
		this.titleText.setTag(null);
		thumbnailFrame = (FrameLayout) bindings[0];
		this.thumbnailFrame.setTag(null);
		imageContainer = (RelativeLayout) bindings[1];
		this.imageContainer.setTag(null);
		thumbnailImage = (ImageView) bindings[2];
		this.thumbnailImage.setTag(null);
		this.seekBar.setTag(null);
		setRootTag(root);
		// onClick ignores source id 1, as this binding has one clickable view.
		clickListener = new ClickHandler(this, 1);
		invalidateAll();
	}
}
