package com.pl.library.predictionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fills a circle, as large as fits its bounds, in circleBackgroundColor and draws
 * its icon on top. The padding insets only the icon, so it sets the ring left around it.
 */
public class CircleImageView extends ImageView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
        circlePaint.setColor(Color.WHITE);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        circlePaint.setColor(Color.WHITE);
        if (attrs != null) {
            final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.CircleImageView);

            if (styledAttrs != null) {
                circlePaint.setColor(styledAttrs.getColor(R.styleable.CircleImageView_circleBackgroundColor, Color.WHITE));
                styledAttrs.recycle();
            }
        }
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle goes under the icon, centred on the view whatever its padding.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
