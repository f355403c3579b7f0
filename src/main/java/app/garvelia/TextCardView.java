/*
 * Builds a focusable Leanback card that shows a title and a description in a resizable content
 * view, with child views found once by id when the constructor inflates the layout.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import org.pritetix.ctvideo.R;

public class TextCardView extends BaseCardView {

  public TextCardView(Context context) {
    this(context, R.layout.tv_text_card_view);
  }

  protected void initLayout(int layoutId) {
    setFocusable(true);
    setFocusableInTouchMode(true);
    LayoutInflater.from(getContext()).inflate(layoutId, this);
    contentView = findViewById(R.id.content);
    titleView = findViewById(R.id.title_text);
    descriptionView = findViewById(R.id.description);
  }

  public void setContentSize(int width, int height) {
    // Only the content view is resized, not the card itself.
    final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    contentView.setLayoutParams(layoutParams);
  }

  public void setTitleText(CharSequence text) {
    // The title is posted rather than set directly, so it is applied later on the UI thread, while
    // setDescriptionText takes effect at once.
    titleView.post(() -> applyTitle(text));
  }

  private void applyTitle(CharSequence text) {
    titleView.setText(text);
  }

  public void setDescriptionText(CharSequence text) {
    descriptionView.setText(text);
  }

  public TextCardView(Context context, int layoutId) {
    super(context);
    initLayout(layoutId);
  }

  private TextView titleView;
  private TextView descriptionView;
  private View contentView;
}
