/*
 * Gives typed access to the image, button, title, date, divider text, seek bar and container of
 * the continue-watching audio row. The constructor passes all of them in once, and the fields are
 * final afterwards. inflate() and inflateWithComponent() both go through
 * ViewDataBinding.inflateInternal and cast the result; inflate() supplies the default component
 * from DataBindingUtil.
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
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.viewholder.MediaProgressViewHolder;

/**
 * Holds the views of item_continue_watching_audio. Subclasses receive a MediaProgressViewHolder
 * through setViewModel.
 */
public abstract class ContinueWatchingAudioBinding2 extends ViewDataBinding {
   public final ImageView image;
   public final ImageButton imageButton;
   public final ConstraintLayout layoutAudio;
   /**
    * Presenter handed in through setViewModel.
    */
   protected MediaProgressViewHolder mediaPresenter;
   public final SeekBar progressAudio;
   public final TextView timeDivider;
   public final TextView textDate;
   public final TextView textTitle;

   /**
    * The parameter order differs from the field declaration order, so callers must pass views in
    * the order listed here. A swapped pair of TextViews would compile but land in the wrong
    * fields.
    */
   protected ContinueWatchingAudioBinding2(Object bindingComponent, View root, int localFieldCount, ImageView image, ImageButton imageButton, TextView timeDivider, TextView textDate, TextView textTitle, ConstraintLayout layoutAudio, SeekBar progressAudio) {
      super(bindingComponent, root, localFieldCount);
      this.image = image;
      this.imageButton = imageButton;
      this.timeDivider = timeDivider;
      this.textDate = textDate;
      this.textTitle = textTitle;
      this.layoutAudio = layoutAudio;
      this.progressAudio = progressAudio;
   }

   public static ContinueWatchingAudioBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Delegates with the default component, so a DataBindingComponent set on DataBindingUtil is
      // used.
      return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ContinueWatchingAudioBinding2 inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return (ContinueWatchingAudioBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.item_continue_watching_audio, parent, attachToParent, component);
   }

   public abstract void setViewModel(MediaProgressViewHolder mediaPresenter);
}
