package com.drametor.cricviz.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that advances one page every interval milliseconds and jumps back to the first page
 * after the last one. The Handler is created on the constructing thread, so that thread must be
 * the UI thread.
 */
public class SlideShowViewPager extends ViewPager
{
    /**
     * Delay in milliseconds. A new value takes effect from the next scheduled step.
     */
    int interval = 7000;
    Handler handler;
    Runnable slideRunnable;

    public SlideShowViewPager(Context context)
    {
        super(context);
        initSlideShow();
    }

    public SlideShowViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initSlideShow();
    }

    private void initSlideShow()
    {
        handler = new Handler();
        slideRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Advancing from the last page returns to page 0 without animation instead of
                // scrolling back through every page.
                // Without an adapter setCurrentItem does nothing, so the step just reposts.
                if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1)
                    setCurrentItem(getCurrentItem() + 1);
                else
                    setCurrentItem(0, false);

                // Each run reposts itself, so the slideshow runs until stop or detach removes the
                // callback.
                handler.postDelayed(slideRunnable, interval);
            }
        };
        // Scheduling starts in the constructor, so the first step can fire before an adapter is
        // set if none is attached within the interval; that step only reposts.
        handler.postDelayed(slideRunnable, interval);
    }

    public void stop()
    {
        handler.removeCallbacks(slideRunnable);
    }

    public void start()
    {
        // The pending step is removed first, so only one chain runs however often start is called.
        handler.removeCallbacks(slideRunnable);
        handler.postDelayed(slideRunnable, interval);
    }

    public int getInterval()
    {
        return interval;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Removes the pending step so the handler no longer holds this view after it leaves the
        // window.
        handler.removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }
}
