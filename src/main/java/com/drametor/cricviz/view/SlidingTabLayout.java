/*
 * Shows a horizontally scrolling strip of tab titles, one per page of a ViewPager, and keeps it in
 * step with paging. setViewPager builds one tab view per adapter page, either inflated from a
 * custom layout or created as a default TextView, and installs an internal PageChangeHandler on
 * the pager. As pages scroll or settle, the handler moves the strip's indicator, scrolls this view
 * so the current tab stays visible, reports colour blends to an OnTabScrollListener and forwards
 * every event to the listener given through setOnPageChangeListener. Tab clicks go the other way:
 * they select the matching page on the pager.
 */
package com.drametor.cricviz.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.util.ColorUtils;

import unnamed.SlidingTabStrip;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Holds every tab view as a child, in adapter order, so a child index is also a page index
     * throughout this class.
     */
    protected final SlidingTabStrip mTabStrip;

    protected ViewPager mViewPager;

    private int tabTextColor = 0xFFFFFFFF;

    /**
     * tabFading controls the alpha dimming of unselected tab views; fadingEnabled separately gates
     * the colour callbacks in notifyTabScrolled.
     */
    private boolean hasTextColor, tabFading, fadingEnabled;

    /**
     * Gap in pixels kept to the left of the current tab when scrolling, so part of the previous
     * tab stays visible; 24dp, for example 48px at density 2.
     */
    private int scrollOffset;

    /**
     * Set by setCustomTabView; populateTabStrip then inflates mTabViewLayoutId and looks up
     * mTabViewTextViewId inside it for the title.
     */
    private boolean useCustomTabView;

    protected int mTabViewTextViewId;

    protected int mTabViewLayoutId;

    private OnTabClickListener tabClickListener;

    private OnTabScrollListener tabScrollListener;

    /**
     * Receives every pager event after this view has handled it, because setViewPager takes the
     * pager's own listener slot for pageHandler.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PageChangeHandler pageHandler;

    /**
     * Style attributes are read before the tab strip exists, so they only set fields that later
     * tab creation consults.
     */
    public SlidingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        // The strip spans the full width and wraps its height; together with setFillViewport it
        // fills this view even when the tabs are narrower than it.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }

    public SlidingTabLayout(final Context context) {
        this(context, null);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(attrs, 0);
    }

    /**
     * Gets the custom attributes from XML
     */
    private void readAttributes(final AttributeSet attrs, final int defStyle) {
        // slidingTabTextColor, when present, becomes the default tab text colour and sets
        // hasTextColor so createDefaultTabView applies it.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout,
                defStyle, 0);
        if (array != null) {

            if (array.hasValue(R.styleable.SlidingTabLayout_slidingTabTextColor)) {
                tabTextColor = array.getColor(R.styleable.SlidingTabLayout_slidingTabTextColor, 0xFFFFFFFF);
                hasTextColor = true;
            }

            array.recycle();
        }

    }

    public void setFadingEnabled(final boolean fadingEnabled) {
        this.fadingEnabled = fadingEnabled;
    }

    public boolean isFadingEnabled() {
        return fadingEnabled;
    }

    /**
     * Set a custom text color
     */
    public void setTextColor(final int color) {
        hasTextColor = true;
        tabTextColor = color;
    }

    /**
     * A custom colorizer overrides the default indicator and divider colours until
     * setSelectedIndicatorColors or setDividerColors clears it again.
     */
    public void setCustomTabColorizer(final TabColorizer tabColorizer) {
        mTabStrip.tabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setSelectedIndicatorColors(final int... colors) {
        // Drop any custom colorizer so the default one is used again
        mTabStrip.tabColorizer = null;
        mTabStrip.defaultColorizer.indicatorColors = colors;
        mTabStrip.invalidate();
    }

    public void setDividerColors(final int... colors) {
        mTabStrip.tabColorizer = null;
        mTabStrip.defaultColorizer.dividerColors = colors;
        mTabStrip.invalidate();
    }

    /**
     * Use this rather than registering on the ViewPager directly, since setViewPager replaces the
     * pager's listener with pageHandler.
     */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Affects only tabs built afterwards, so call it before setViewPager or follow it with
     * forceIndicatorRecreation.
     */
    public void setCustomTabView(final int layoutResId, final int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        useCustomTabView = true;
    }

    /**
     * Existing tabs are always cleared; a null pager leaves the strip empty and keeps the previous
     * pageHandler. The pager must already have an adapter, because populateTabStrip reads it at
     * once.
     */
    public void setViewPager(final ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            pageHandler = new PageChangeHandler();
            viewPager.setOnPageChangeListener(pageHandler);
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab
     * view is not set via {@link #setCustomTabView(int, int)}.
     */
    protected TextView createDefaultTabView(final Context context) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        // The theme background and all-caps are applied only on API levels that offer them; older
        // devices get a plain TextView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // If we're running on Honeycomb or newer, use the Theme's
            // selectableItemBackground as the tab background
            final TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue,
                    true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're running on ICS or newer, enable all-caps
            textView.setAllCaps(true);
        }

        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        // Without a colour from XML or setTextColor the TextView keeps its default text colour.
        if (hasTextColor) {
            textView.setTextColor(tabTextColor);
        }

        return textView;
    }

    /**
     * Builds one tab per adapter page. If the custom layout is used but has no view with
     * mTabViewTextViewId, the root view serves as the title only if it is itself a TextView;
     * otherwise the tab gets no title.
     */
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (useCustomTabView) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null && i < adapter.getCount()) {
                tabTitleView.setText(adapter.getPageTitle(i));
                // Starting alpha: with tab fading on, the first tab is fully opaque and the rest
                // 0.7; with it off every title starts at 0.7.
                tabTitleView.setAlpha(tabFading && i == 0 ? 1 : .7f);
            }

            // One listener instance is shared by all tabs; it finds the index by comparing the
            // clicked view against the strip's children.
            tabView.setOnClickListener(tabClickListener);
            mTabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Brings the strip to the pager's current page on attach, without waiting for a page
        // event.
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
            notifyTabScrolled(mViewPager.getCurrentItem(), 0, false);
        }
    }

    /**
     * Scrolls this view so the tab at tabIndex, shifted by positionOffset pixels, sits
     * scrollOffset from the left edge. Example: tab left 300, offset 0, scrollOffset 48 gives
     * scrollTo(252). The first tab at rest is scrolled to exactly its own left, with no gap.
     */
    private void scrollToTab(final int tabIndex, final int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make
                // sure we obey the offset
                targetScrollX -= scrollOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Rewrites titles from the adapter without rebuilding the tabs; any failure, such as an
     * adapter with more pages than tabs or a tab with no TextView, is printed and stops the loop.
     */
    public void updateTitles() {
        try {
            final PagerAdapter adapter = mViewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {

                final View tabView = mTabStrip.getChildAt(i);

                TextView tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                }

                tabTitleView.setText(adapter.getPageTitle(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the adapter implements IndicatorNotificationIcon, and needs each tab view to
     * contain a TextView with id tab_notification. A positive number on a page with an icon shows
     * the badge, fading it in the first time it appears; zero, a negative number, or no icon hides
     * it.
     */
    public void updateNotificationIcon(final int position, final int number) {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final View tabView = mTabStrip.getChildAt(position);
        if (adapter instanceof IndicatorNotificationIcon) {
            final IndicatorNotificationIcon iconAdapter = (IndicatorNotificationIcon) adapter;
            final TextView notificationIcon = (TextView) tabView.findViewById(R.id.tab_notification);

            if (iconAdapter.hasIcon(position) && number > 0) {
                notificationIcon.setText(String.valueOf(number));
                if (notificationIcon.getVisibility() != VISIBLE) {
                    notificationIcon.setVisibility(VISIBLE);
                    try {
                        ObjectAnimator.ofFloat(notificationIcon, "alpha", 0f, 1f).start();
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                        // If the animator throws, the badge is still made fully visible.
                        notificationIcon.setAlpha(1f);
                    }
                }
            } else {
                notificationIcon.setVisibility(GONE);
            }
        }
    }

    public interface IndicatorNotificationIcon {
        boolean hasIcon(int position);
    }

    /**
     * Rebuilds every tab from the current adapter, picking up page count, title or custom-layout
     * changes.
     */
    public void forceIndicatorRecreation() {
        mTabStrip.removeAllViewsInLayout();
        populateTabStrip();
    }

    /**
     * scrollState records the last pager state so onPageSelected can tell a settled selection from
     * one that happens mid-scroll.
     */
    final class PageChangeHandler implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public final void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {

            final int tabStripChildCount = mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // Runs on every scroll frame. The offset is converted into pixels of the current tab's
            // width: 0.25 of a 200px tab gives 50px, so the strip scrolls in proportion to the
            // swipe.
            mTabStrip.setScrollPosition(position, positionOffset);

            final View selectedTitle = mTabStrip.getChildAt(position);
            final int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
                    .getWidth()) : 0;
            scrollToTab(position, extraOffset);

            notifyTabScrolled(position, extraOffset, false);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {
            try {
                scrollState = state;

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }

                // Once the pager settles, the indicator snaps to the current item and the listener
                // gets the unblended colour.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    mTabStrip.setScrollPosition(mViewPager.getCurrentItem(), 0f);
                    notifyTabScrolled(mViewPager.getCurrentItem(), 0, true);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onPageSelected(final int position) {
            // While dragging or settling, onPageScrolled already moves the strip, so repositioning
            // here only happens when idle, as with a programmatic setCurrentItem.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
                notifyTabScrolled(position, 0, true);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

            // Unselected tabs drop to 0.7 alpha and the selected one returns to 1, applied to the
            // whole tab view.
            if (tabFading) {
                for (int index = 0; index < mTabStrip.getChildCount(); index++) {
                    if (mTabStrip.getChildAt(index) != null) {
                        final View tabView = mTabStrip.getChildAt(index);
                        if (tabView != null) {
                            tabView.setAlpha(position == index ? 1f : .7f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless an OnTabScrollListener is set and fadingEnabled is true. With skipFade
     * the position's own colour is reported. Otherwise a colour is reported only while mid-scroll,
     * below the last tab, and when the two neighbouring colours differ. positionOffset here is a
     * pixel offset, and the weight is its share of the current tab's width: 40px of a 200px tab
     * gives 0.2, passed with the next and current colours to ColorUtils.blendColors.
     */
    protected void notifyTabScrolled(final int position, final float positionOffset,
                                     final boolean skipFade) {
        if (tabScrollListener != null && fadingEnabled) {
            final int blendedColor = tabScrollListener.getTabColor(position);
            if (skipFade) {
                tabScrollListener.didScroll(position, positionOffset, blendedColor);
            } else if (positionOffset > 0f && position < mTabStrip.getChildCount() - 1) {
                final int nextColor = tabScrollListener.getTabColor(position + 1);
                if (blendedColor != nextColor) {
                    final float amount = positionOffset / mTabStrip.getChildAt(position).getWidth();
                    final int finalColor = ColorUtils.blendColors(nextColor, blendedColor, amount);
                    tabScrollListener.didScroll(position, positionOffset, finalColor);
                }
            }
        }
    }

    public interface OnTabClickListener {
        void onClick(int index);
    }

    public interface OnTabScrollListener {
        int getTabColor(int position);

        void didScroll(int position, float positionOffset, int blendedColor);
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    public void setTabClickListener(final OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setTabScrollListener(final OnTabScrollListener listener) {
        tabScrollListener = listener;
    }

    public boolean isTabFadingEnabled() {
        return tabFading;
    }

    public void setTabFadingEnabled(final boolean tabFading) {
        this.tabFading = tabFading;
    }

    /**
     * Re-applies the selected-tab alpha for the current item by replaying onPageSelected, which
     * also forwards that event to pageChangeListener and, when idle, rescrolls the strip.
     */
    public void updateTabsFadeState() {
        if (pageHandler != null) {
            pageHandler.onPageSelected(mViewPager.getCurrentItem());
        }
    }

    public class TabClickListener implements OnClickListener {

        protected TabClickListener() {
            super();
            // no op
        }

        @Override
        public void onClick(final View v) {
            try {
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    if (v == mTabStrip.getChildAt(i)) {
                        // Selecting the page fires the pager's callbacks, so the strip moves
                        // through PageChangeHandler; the external click listener is told the index
                        // afterwards.
                        mViewPager.setCurrentItem(i);
                        if (tabClickListener != null) {
                            tabClickListener.onClick(i);
                        }
                        return;
                    }
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
