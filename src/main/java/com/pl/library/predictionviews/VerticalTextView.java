/*
 * A TextView that draws its text rotated by a configurable angle, -90 degrees by default.
 * onMeasure swaps the measured width and height so the view reserves the rotated box, and onDraw
 * translates and rotates the canvas before drawing the text itself with the view's paint.
 */
package com.pl.library.predictionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    /**
     * Degrees passed to Canvas.rotate. Each constructor sets -90 before any attribute can override
     * it, and setAngle takes effect only at the next draw, since it does not request one.
     */
    private int angle;
    private final Rect textBounds = new Rect();
    private int measuredHeight;
    private int measuredWidth;

    public VerticalTextView(Context context) {
        super(context);
        angle = -90;
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        angle = -90;
        initFromAttributes(attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        angle = -90;
        initFromAttributes(attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        angle = -90;
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalTextView);

            if (styledAttrs != null) {
                angle = styledAttrs.getInteger(R.styleable.VerticalTextView_textAngle, -90);
                styledAttrs.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These keep the unrotated size TextView measured, which onDraw also uses. Example: text
        // measured 120 by 30 makes the view 30 wide and 120 tall.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        setMeasuredDimension(measuredHeight, measuredWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Given the swapped size, this moves the origin to the view's bottom-right corner before
        // rotating.
        canvas.translate(measuredHeight, measuredWidth);
        canvas.rotate(angle);
        TextPaint paint = getPaint();
        // Only the default colour is used, so state-specific text colours are not applied.
        paint.setColor(getTextColors().getDefaultColor());

        String text = super.getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The y value is computed in integers from the text bounds height and the unrotated
        // height, and x starts at the compound left padding.
        canvas.drawText(text, getCompoundPaddingLeft(), (textBounds.height() - measuredHeight) / 2, paint);
        canvas.restore();
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
