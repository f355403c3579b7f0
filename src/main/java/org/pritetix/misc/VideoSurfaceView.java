/*
 * Sizes a SurfaceView to a video's width-to-height ratio. After normal measuring, it shrinks the
 * height or the width to match the ratio set through setVideoWidthHeightRatio, and a zero ratio
 * keeps the measured size.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView
{
    private float aspectRatio;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio != 0) {
            float viewAspectRatio = (float) width / height;
            // Example: ratio 16/9 in a 1000x1000 view gives a deformation of about 0.78, so the
            // height becomes 562. A difference within 1% leaves the size unchanged.
            float aspectDeformation = aspectRatio / viewAspectRatio - 1;
            if (aspectDeformation > 0.01f) {
                height = (int) (width / aspectRatio);
            } else if (aspectDeformation < -0.01f) {
                width = (int) (height * aspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoWidthHeightRatio(float aspectRatio) {
        // Layout is requested only when the ratio changes and no layout pass is running.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            if (!isInLayout()) {
                requestLayout();
            }
        }
    }

    public VideoSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
