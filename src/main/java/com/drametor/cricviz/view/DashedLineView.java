/*
 * Draws one dashed line: horizontal along the top edge when the view is at least as wide as it is
 * tall, otherwise vertical along the left edge. Colour and dash length are set from code, and the
 * dash effect is reapplied on each draw, so a new dash width shows on the next draw.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.drametor.cricviz.util.UiUtils;

public class DashedLineView extends View {

    /**
     * Stays 0, which is transparent, until setColor is called.
     */
    private int lineColor;
    private int dashWidth;
    private PathEffect dashEffect;
    private Path path;
    private Paint linePaint;

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashedLineView(Context context) {
        super(context);
        init();
    }

    public void setColor(int color) {
        lineColor = color;
        if (linePaint != null) {
            linePaint.setColor(lineColor);
        }
    }

    public void setDashWidth(int width) {
        dashWidth = width;
        // Gaps are half the dash length with integer division, so width 9 gives 9 on and 4 off.
        dashEffect = new DashPathEffect(new float[]{dashWidth, dashWidth / 2, dashWidth, dashWidth / 2}, 0);
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        // 4 dp stroke converted through UiUtils.dpToPx; the stroke is centred on the edge.
        linePaint.setStrokeWidth(UiUtils.dpToPx(getContext(), 4));
        linePaint.setColor(lineColor);
        path = new Path();
        // Built from the current dashWidth with gaps of a third of it, until setDashWidth replaces
        // it.
        dashEffect = new DashPathEffect(new float[]{dashWidth, dashWidth / 3, dashWidth, dashWidth / 3}, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setPathEffect(dashEffect);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Each draw starts from an empty path, so only the line for the current size is drawn.
        path.reset();
        if(measuredHeight <= measuredWidth) {
            path.moveTo(0, 0);
            path.lineTo(measuredWidth, 0);
            canvas.drawPath(path, linePaint);
        }
        else{
            path.moveTo(0, 0);
            path.lineTo(0, measuredHeight);
            canvas.drawPath(path, linePaint);
        }

    }
}
