package com.drametor.cricviz.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.drametor.cricviz.util.UiUtils;

/**
 * A View Pager that grows to the size of it's contents. Used for a View Pager tab that is a different size
 * to the other tabs it is paired with.
 */
public class GrowViewPager extends ViewPager {

    public GrowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with no height limit, so the pager takes the tallest
                // child's natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        catch (Exception e) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(UiUtils.dpToPx(getContext(), 150), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
