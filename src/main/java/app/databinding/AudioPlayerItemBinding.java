/*
 * Abstract binding holder for the item_audio_player layout. It keeps final references to thirteen
 * views of that layout and a protected presenter slot, and a concrete subclass supplies
 * setViewModel and the binding logic. Callers get an instance through inflate, which calls
 * inflateWithComponent with the default binding component; the framework then inflates the layout
 * and the result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.presenter.MediaPlayerPresenter2;

public abstract class AudioPlayerItemBinding extends ViewDataBinding {

	public final LinearLayout controlsPanel;
	public final LinearLayout progressPanel;
	public final TextView titleText;
	public final ConstraintLayout rootLayout;
	public final TextView timeText;
	public final TextView durationText;
	public final ImageButton playButton;
	public final LinearLayout volumeContainer;
	public final SeekBar progressBar;
	public final ImageView artworkImage;
	public final LinearLayout footerPanel;
	public final ImageButton previousButton;
	public final ImageButton nextButton;
	/**
	 * Presenter last handed to the binding. Only subclasses read or write it, since setViewModel
	 * is abstract here.
	 */
	protected MediaPlayerPresenter2 viewModel;

	/**
	 * The subclass has already located every view. The slot count goes straight to
	 * ViewDataBinding, which sizes its table of observable registrations from it.
	 */
	protected AudioPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout controlsPanel, LinearLayout progressPanel, TextView titleText, ConstraintLayout rootLayout, TextView timeText, TextView durationText, ImageButton playButton, LinearLayout volumeContainer, SeekBar progressBar, ImageView artworkImage, LinearLayout footerPanel, ImageButton previousButton, ImageButton nextButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.controlsPanel = controlsPanel;
		this.progressPanel = progressPanel;
		this.titleText = titleText;
		this.rootLayout = rootLayout;
		this.timeText = timeText;
		this.durationText = durationText;
		this.playButton = playButton;
		this.volumeContainer = volumeContainer;
		this.progressBar = progressBar;
		this.artworkImage = artworkImage;
		this.footerPanel = footerPanel;
		this.previousButton = previousButton;
		this.nextButton = nextButton;
	}

	public static AudioPlayerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
		return inflateWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AudioPlayerItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object bindingComponent) {
		// The cast works only if the binding generated for R.layout.item_audio_player is a
		// subclass of this type; otherwise it throws ClassCastException.
		return (AudioPlayerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_audio_player, root, attachToParent, bindingComponent);
	}

	public abstract void setViewModel(MediaPlayerPresenter2 ViewModel);
}
