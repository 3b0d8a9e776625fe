/*
 * Measures children side by side at their natural widths, then, if they leave room inside the
 * padding, remeasures each visible child at an exact width that adds an equal share of the
 * leftover. It always reports the full width of its spec, and a height of the tallest child plus
 * vertical padding.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout where the remaining layout space is evenly divided between the child items
 */
public class HorizontalFillLayout extends LinearLayout
{


    public HorizontalFillLayout(Context context)
    {
        super(context);
    }

    public HorizontalFillLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalFillLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalFillLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int innerWidth = width - getPaddingLeft() - getPaddingRight();
        final int count = getChildCount();

        int totalWidth = 0;
        int totalHeight = 0;

        // measure the childs to their default size
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                // totalWidth is passed as the width already used, so each child is measured
                // against the remaining space. It counts each child's horizontal margins too.
                measureChildWithMargins(child, widthMeasureSpec, totalWidth, heightMeasureSpec, 0);
                final MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                totalWidth += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                totalHeight = Math.max(totalHeight, child.getMeasuredHeight());
            }
        }

        // stretch the childs to fill this width
        if (totalWidth < innerWidth && count > 0)
        {
            // Leftover is divided by the count of all children, GONE ones included, with integer
            // division; e.g. 300 px inner width, 241 px used and 3 children gives 19 px each.
            int stretchWidth = (innerWidth - totalWidth) / count;

            for (int i = 0; i < count; i++)
            {
                final View child = getChildAt(i);
                if (child.getVisibility() != View.GONE)
                {
                    int stretched = child.getMeasuredWidth() + stretchWidth;

                    int availableWidth = View.MeasureSpec.makeMeasureSpec(stretched, View.MeasureSpec.EXACTLY);

                    // With a size of zero or more, getChildMeasureSpec returns an EXACTLY spec of
                    // that size, so the child gets exactly its old width plus the share;
                    // heightMeasureSpec is passed unchanged.
                    child.measure(getChildMeasureSpec(availableWidth, 0, child.getMeasuredWidth() + stretchWidth), heightMeasureSpec);
                }
            }
        }

        setMeasuredDimension(width, getPaddingBottom() + totalHeight + getPaddingTop());
    }
}
