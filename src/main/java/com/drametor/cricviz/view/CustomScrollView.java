/*
 * Reports when scrolling starts and stops. The first scroll change after an idle spell calls
 * onScrollStart and posts a checker, and every change stamps the time. The checker re-posts itself
 * until handlerDelay ms pass with no change. At that point onScrollEnd fires, but only if the
 * position moved more than scrollThreshold since the last end.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.drametor.cricviz.util.UiUtils;

public class CustomScrollView extends ScrollView {

    /**
     * -1 marks idle; any other value is the time of the latest scroll change.
     */
    private long lastScrollTime = -1;
    private ScrollEndListener listener;
    private int scrollThreshold;
    private int handlerDelay = 150;
    /**
     * Scroll position at the last detected end, used as the base for the threshold test.
     */
    private int lastScrollY;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        lastScrollY = getScrollY();
        // Threshold comes from 40 passed through UiUtils.pxtoDp.
        scrollThreshold = UiUtils.pxtoDp(getContext(), 40);
    }

    public void setScrollEndListener(ScrollEndListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldleft, int oldtop) {
        super.onScrollChanged(left, top, oldleft, oldtop);
        if (lastScrollTime == -1) {
            if (listener != null) {
                listener.onScrollStart();
            }
            postDelayed(new ScrollEndChecker(), handlerDelay);
        }
        lastScrollTime = System.currentTimeMillis();
    }

    /**
     * Time in milliseconds to wait before checking for end scroll has passed
     */
    public void setHandlerTime(int delay) {
        handlerDelay = delay;
    }

    public void setCalculatedOffset(int approximateNavBarOffset) {
        scrollThreshold = UiUtils.pxtoDp(getContext(), approximateNavBarOffset);
    }

    public interface ScrollEndListener {
        void onScrollStart();
        void onScrollEnd();
    }

    final class ScrollEndChecker implements Runnable {

        @Override
        public final void run() {
            // With a delay of 150 and the last change at t 1000, a check at 1150 is not past the
            // delay and re-posts, while one at 1300 ends the scroll.
            if (System.currentTimeMillis() - lastScrollTime > handlerDelay) {
                lastScrollTime = -1;

                if (Math.abs(lastScrollY - getScrollY()) > scrollThreshold) {
                    if (listener != null) {
                        listener.onScrollEnd();
                    }
                }
                // Stored even when no event fires, so small moves do not add up across scrolls.
                lastScrollY = getScrollY();
            }
            else {
                postDelayed(this, handlerDelay);
            }
        }

    }
}
