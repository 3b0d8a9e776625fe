/*
 * Draws a filled, anti-aliased circle whose diameter is the shorter side of the view, placed at
 * the top-left corner, and can animate color changes between ARGB values. The target color is kept
 * in a field apart from the paint, so animation frames can change the paint while comparisons use
 * the target.
 */
package com.drametor.cricviz.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class CircleView extends View {

    private int viewWidth, viewHeight, color;
    private Paint paint = new Paint();

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint(){
        // Needed so the framework calls onDraw for this view.
        this.setWillNotDraw(false);

        // color is still 0 here, so the paint starts fully transparent until setColor is called.
        paint.setColor(this.color);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the sizes from the measure specs, not the final measured sizes.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        final int radius;
        // A width of 200 and a height of 120 give a radius of 60, with the circle centred at (60,
        // 60).
        if (viewWidth > viewHeight)
            radius = viewHeight / 2;
        else
            radius = viewWidth / 2;

        canvas.drawCircle(radius, radius, radius, paint);
    }

    public void setColor(int color, boolean animate){
        // Setting the same color does nothing.
        if(this.color!=color) {
            if (animate) {
                final ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), this.color, color);
                colorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        paint.setColor((Integer) animator.getAnimatedValue());
                        invalidate();
                    }

                });
                colorAnim.start();
            } else {
                paint.setColor(color);
                invalidate();
            }

            // Stored at once, even while the animation runs, so the next call compares against
            // this target and starts from it.
            this.color = color;
        }
    }

    public void setColor(int color){
        setColor(color, true);
    }
}
