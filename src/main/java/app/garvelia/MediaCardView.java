/*
 * Builds a focusable Leanback card that shows an image, title, time text, progress bar, and live
 * and play badges, all filled through setters. Child views are looked up once in initLayout, which
 * the constructor calls with a layout id that subclasses may replace, and every setter then works
 * on those cached references.
 */
package app.garvelia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public class MediaCardView extends BaseCardView {

  public MediaCardView(Context context) {
    this(context, R.layout.tv_media_card_view);
  }

  /**
   * Any layout passed here must contain these ids, since most setters use the cached views without
   * a null check.
   */
  protected void initLayout(int layoutId) {
    setFocusable(true);
    setFocusableInTouchMode(true);
    LayoutInflater.from(getContext()).inflate(layoutId, this);
    infoField = findViewById(R.id.info_field);
    infoField.setVisibility(View.VISIBLE);
    mainImage = findViewById(R.id.main_image);
    liveBadge = findViewById(R.id.live_badge);
    playBadge = findViewById(R.id.play_badge);
    contentFrame = findViewById(R.id.content_frame);
    titleText = findViewById(R.id.title_text);
    timeText = findViewById(R.id.content_time);
    progressBar = findViewById(R.id.video_progress);
  }

  /**
   * A null URL leaves the current image unchanged; otherwise the center-cropped placeholder shows
   * as a thumbnail until the URL's image loads.
   */
  public void loadImage(String imageUrl) {
    if (imageUrl != null) {
      Glide.with(getContext())
          .load(imageUrl)
          .thumbnail(Glide.with(getContext())
              .load(R.drawable.image_placeholder_large)
              .centerCrop())
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(mainImage);
    }
  }

  /**
   * Width goes to both the frame and the info field so the text area lines up under the image, but
   * only the frame gets the height; 320 by 180 gives a 320x180 frame and a 320-wide info field.
   */
  public void setContentSize(int width, int height) {
    final ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    contentFrame.setLayoutParams(layoutParams);
    final ViewGroup.LayoutParams infoFieldLayoutParams = infoField.getLayoutParams();
    infoFieldLayoutParams.width = width;
    infoField.setLayoutParams(infoFieldLayoutParams);
  }

  public void setMainImage(Drawable drawable) {
    if (this.mainImage == null) {
      return;
    }
    this.mainImage.setImageDrawable(drawable);
  }

  public void setPlaying(boolean playing) {
    if (playBadge != null) {
      playBadge.setVisibility(playing ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Colors come from setColors and both default to white; a new pair only shows on the next
    // selection change.
    final int paintColor = selected ? selectedColor : defaultColor;
    infoField.setBackgroundColor(paintColor);
    setBackgroundColor(paintColor);
  }

  public void setTime(String time) {
    timeText.setText(time);
  }

  public void setTime(long timeReferenceMsec) {
    timeText.setReferenceTime(timeReferenceMsec);
  }

  /**
   * The text is posted to the title view's queue, so it is applied later on the UI thread, and
   * successive calls apply in order with the last one winning.
   */
  public void setTitleText(CharSequence text) {
    titleText.post(() -> applyTitle(text));
  }

  private void applyTitle(CharSequence text) {
    titleText.setText(text);
  }

  public void setProgress(int progress) {
    progressBar.setProgress(progress);
  }

  /**
   * Max is set first because ProgressBar clamps progress to the current max; with an old max of
   * 100, progress 150 against a new max of 200 would otherwise end at 100.
   */
  public void setProgressWithMax(int max, int progress) {
    progressBar.setMax(max);
    progressBar.setProgress(progress);
  }

  public void setDescriptionVisible(boolean visible) {
    timeText.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setLive(boolean live) {
    liveBadge.setVisibility(live ? View.VISIBLE : View.GONE);
  }

  public void setColors(int defaultColor, int selectedColor) {
    this.defaultColor = defaultColor;
    this.selectedColor = selectedColor;
  }

  public MediaCardView(Context context, int layoutId) {
    super(context);
    initLayout(layoutId);
  }

  private ImageView mainImage;
  private View liveBadge;
  private View playBadge;
  private FrameLayout contentFrame;
  private TextView titleText;
  private RelativeTimeTextView timeText;
  private ViewGroup infoField;
  private ProgressBar progressBar;

  private int selectedColor = Color.WHITE;
  private int defaultColor = Color.WHITE;

}
