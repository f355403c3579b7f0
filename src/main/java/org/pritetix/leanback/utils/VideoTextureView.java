/*
 * TextureView that, after the normal measure pass, shrinks one side so the view matches the ratio
 * given to setVideoWidthHeightRatio. A ratio of 0 keeps the parent's measurement.
 */
package org.pritetix.leanback.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoTextureView extends TextureView {

  private float aspectRatio;

  public VideoTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    // Example: a 1920x1200 view (ratio 1.6) with a video ratio of 1.78 gives ar ≈ 1.11, so height
    // becomes 1920 / 1.78 ≈ 1080. Differences within 1% leave both sides unchanged.
    if (aspectRatio != 0) {
      // shrink one side so the view matches the video's aspect ratio
      float ar = aspectRatio / (width / (float) height);


      float diff = ar - 1;

      if (diff > 0.01f) {
        height = (int) (width / aspectRatio);
      } else if (diff < -0.01f) {
        width = (int) (height * aspectRatio);
      }
    }

    setMeasuredDimension(width, height);

  }

  public void setVideoWidthHeightRatio(float newRatio) {
    if (aspectRatio != newRatio) {
      aspectRatio = newRatio;
      // Skips requesting a layout while a layout pass is running; only a changed ratio triggers
      // one.
      if (!isInLayout()) {
        requestLayout();
      }
    }
  }
}
