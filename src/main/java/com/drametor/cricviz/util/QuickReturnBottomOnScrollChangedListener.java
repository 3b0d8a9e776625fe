/*
 * Slides a bottom bar off screen when a ScrollView scrolls down and brings it back when it scrolls
 * up. onScrollChanged compares the current scroll position with the last one that triggered a
 * decision, and acts only once the gap reaches the threshold. The hidden and shown y positions are
 * measured on the first callback, when both views have sizes.
 */
package com.drametor.cricviz.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class QuickReturnBottomOnScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    private int shownY;
    private int hiddenY;
    private ScrollView scrollView;
    private View quickReturnView;
    private int lastScrollY;
    private int scrollThreshold;

    public QuickReturnBottomOnScrollChangedListener(ScrollView scrollView, View quickReturnView) {
        // -1 marks the positions as not yet measured.
        hiddenY = -1;
        visible = true;
        this.scrollView = scrollView;
        this.quickReturnView = quickReturnView;
        this.lastScrollY = scrollView.getScrollY();
        // The threshold starts as 30 passed through UiUtils.pxtoDp; setOffset replaces it the same
        // way.
        scrollThreshold = UiUtils.pxtoDp(quickReturnView.getContext(), 30);
    }

    public void setOffset(int offset) {
        scrollThreshold = UiUtils.pxtoDp(quickReturnView.getContext(), offset);
    }

    @Override
    public void onScrollChanged() {
        int currentScrollY = scrollView.getScrollY();
        if (hiddenY == -1) {
            // Hidden y is the scroll view's bottom edge and shown y sits the bar's height above
            // it: heights 800 and 120 give 680.
            hiddenY = scrollView.getHeight();
            shownY = hiddenY - quickReturnView.getHeight();
        }

        if (Math.abs(lastScrollY - currentScrollY) >= scrollThreshold) {
            if (lastScrollY < currentScrollY) {
                // Scrolling down, so hide the quickReturnView
                if (visible) {
                    quickReturnView.animate().y(hiddenY);
                }
                visible = false;
            } else {
                // Scrolling up, so show the quickReturnView
                if (!visible) {
                    quickReturnView.animate().y(shownY);
                }
                visible = true;
            }
            // Updated only after a move past the threshold, so small scrolls add up until they
            // cross it.
            lastScrollY = currentScrollY;
        }
    }

    /**
     * Starts true; it guards the animations so each one is launched once per change of direction.
     */
    private boolean visible;
}
