/*
 * Scales a drawable so it covers the whole padded view area, crops the overflow, and lets
 * setOffset choose which part of the image stays visible. The crop is rebuilt in setFrame, so it
 * follows each size change using the offset last set.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * Crop position on each axis: 0 keeps the left or top edge, 1 the right or bottom, and 0.5
     * centres. It is read only in setFrame.
     */
    float offsetX = 0;
    float offsetY = 0;

    public CropImageView(Context context) {

        super(context);
        // MATRIX scale type makes ImageView apply the matrix built in setFrame instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);

    }

    public CropImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setScaleType(ScaleType.MATRIX);

    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);

    }

    public void setOffset(float x, float y){
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        super.setFrame(l, t, r, b);

        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = 0;
        int drawableHeight = 0;
        if (getDrawable() != null){
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }
        // Takes the larger scale so the image covers the view. A 200x100 image in a 100x100 view
        // scales by 1, leaving a 100x100 visible region.
        float widthFactor = (drawableWidth * viewHeight > drawableHeight * viewWidth) ? viewHeight / (float) drawableHeight : viewWidth / (float) drawableWidth;

        float depWidth = viewWidth / widthFactor;
        float depHeight = viewHeight / widthFactor;
        // In that example, offsetX 0.5 gives left 50, so columns 50 to 150 of the image are shown.
        float left = (drawableWidth - depWidth)*offsetX;
        float top  = (drawableHeight - depHeight)*offsetY;
        RectF crop = new RectF(left, top, left + depWidth, top + depHeight);
        RectF dest = new RectF(0, 0, viewWidth, viewHeight);
        matrix.setRectToRect(crop, dest, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);

    }

}
