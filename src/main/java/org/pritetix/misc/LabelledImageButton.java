/*
 * Image button that draws its content description as an 11sp centred label below the image. The
 * constructor reserves a strip of bottom padding one text line high, onMeasure widens the view
 * when the label is wider than the image, and onDraw paints the label into that strip in the
 * theme's primary text colour for the current state.
 */
package org.pritetix.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button that writes its content description under its picture, in the theme's text colour, so a
 * button whose picture is a placeholder still says what it does.
 */
public class LabelledImageButton extends AppCompatImageButton {

    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ColorStateList labelColors;

    public LabelledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        labelColors = theme.getColorStateList(0);
        theme.recycle();
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Only a description present at construction gets the strip; one set later is drawn
        // without reserved space.
        if (getContentDescription() != null) {
            // Example: an ascent of -10 and a descent of 3 give a 13-pixel strip added to the
            // existing bottom padding.
            int labelHeight = (int) Math.ceil(labelPaint.descent() - labelPaint.ascent());
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + labelHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getContentDescription() != null) {
            int labelWidth = (int) Math.ceil(labelPaint.measureText(getContentDescription().toString()))
                    + getPaddingLeft() + getPaddingRight();
            if (labelWidth > getMeasuredWidth()) {
                // resolveSize still honours an exact or maximum width set by the parent.
                setMeasuredDimension(resolveSize(labelWidth, widthMeasureSpec), getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            if (labelColors != null) {
                labelPaint.setColor(labelColors.getColorForState(getDrawableState(), labelColors.getDefaultColor()));
            }
            // The ascent is negative, so the baseline sits one ascent below the padding edge and
            // the top of the text lines up with the top of the strip.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    getHeight() - getPaddingBottom() - labelPaint.ascent(), labelPaint);
        }
    }
}
