/*
 * Declares the abstract binding for the episode video item layout, exposing its seven views as
 * public fields and an EpisodeItem view model for a subclass to bind. The constructor only stores
 * the views it is handed. inflate builds the layout through ViewDataBinding.inflateInternal and
 * casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.EpisodeItem;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class EpisodeVideoItemBinding extends ViewDataBinding
{
  public final RelativeTimeTextView timeText;
  public final TextView titleText;
  public final TextView durationText;
  public final ImageButton playButton;
  public final ConstraintLayout rootLayout;
  public final SeekBar progressBar;
  public final ImageView thumbnailImage;
  protected EpisodeItem viewModel;

  /**
   * The int goes to ViewDataBinding as the count of observable slots. The views arrive in a
   * different order from the field declarations, so match them by position, above all the two
   * TextViews.
   */
  protected EpisodeVideoItemBinding(Object obj, View view, int i, ImageView image, ImageButton imageButton, RelativeTimeTextView relativeTimeTextView, TextView text, ConstraintLayout constraintLayout, SeekBar seekBar, TextView text2)
  {
    super(obj, view, i);
    thumbnailImage = image;
    playButton = imageButton;
    timeText = relativeTimeTextView;
    titleText = text;
    rootLayout = constraintLayout;
    progressBar = seekBar;
    durationText = text2;
  }

  public abstract void setViewModel(EpisodeItem episodeItem);

  /**
   * Uses the default binding component; z tells the inflater whether to attach the new view to
   * viewGroup.
   */
  public static EpisodeVideoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z)
  {
    return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpisodeVideoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj)
  {
    return (EpisodeVideoItemBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_episode_video, viewGroup, z, obj);
  }
}
