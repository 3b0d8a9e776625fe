/*
 * Builds one tab per pager page from a custom layout that may hold a title and an icon, with icon
 * resources supplied by a TabIcon callback. When fading is on, each scroll notification from the
 * parent class sets tab alphas: the tab being left and the one being approached move between 0.5
 * and 1, and every other tab stays at 0.5. The text colour is only stored here and is applied when
 * the strip is populated.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sliding tab layout whose tabs can show an icon and fade while scrolling.
 */
public class IconSlidingTabLayout extends SlidingTabLayout
{
    private boolean fadingIcons;
    /**
     * Gives a drawable resource per position; 0 leaves the icon as inflated.
     */
    private TabIcon customIcons;
    private int iconViewId;
    /**
     * 0 means no colour was set and the inflated text colour is kept, so fully transparent black
     * cannot be chosen.
     */
    private int tabTextColor;

    public interface TabIcon
    {
        int getIndicatorIcon(int position);
    }

    public IconSlidingTabLayout(Context context)
    {
        super(context);
    }

    public IconSlidingTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public IconSlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setCustomIcons(TabIcon customIcons)
    {
        this.customIcons = customIcons;
    }

    /**
     * iconViewId is only used when the custom layout is inflated in populateTabStrip and in
     * updateTabIcon.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int iconViewId)
    {
        super.setCustomTabView(layoutResId, textViewId);
        this.iconViewId = iconViewId;
    }

    public boolean isFadingIcons()
    {
        return fadingIcons;
    }

    public void setFadingIcons(boolean fadingIcons)
    {
        this.fadingIcons = fadingIcons;
    }

    @Override
    protected void populateTabStrip()
    {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        // With no custom layout id, tabs come from createDefaultTabView and never get an icon.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View tabView = null;
            TextView tabTitleView = null;
            ImageView imageView = null;

            if (mTabViewLayoutId != 0)
            {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                imageView = (ImageView) tabView.findViewById(iconViewId);
            }

            if (tabView == null)
            {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView))
            {
                tabTitleView = (TextView) tabView;
            }

            CharSequence title = adapter.getPageTitle(i);

            if (tabTitleView != null)
            {
                if (tabTextColor != 0)
                {
                    tabTitleView.setTextColor(tabTextColor);
                }

                if (title != null)
                {
                    tabTitleView.setText(title);
                }
            }

            if (imageView != null && customIcons!=null && customIcons.getIndicatorIcon(i)!=0)
            {
                imageView.setImageResource(customIcons.getIndicatorIcon(i));
            }

            tabView.setOnClickListener(tabClickListener);
            mTabStrip.addView(tabView);
        }
    }


    public int getTextColor()
    {
        return tabTextColor;
    }

    @Override
    public void setTextColor(int tabTextColor)
    {
        // Only stores the colour; tabs already in the strip keep theirs until populateTabStrip
        // runs again.
        this.tabTextColor = tabTextColor;
    }

    @Override
    protected void notifyTabScrolled(int position, float positionOffset, boolean selectionOffset)
    {
        super.notifyTabScrolled(position, positionOffset, selectionOffset);

        if (fadingIcons)
        {
            for (int i = 0; i < mTabStrip.getChildCount(); i++)
            {
                if (position == i)
                {

                    if (positionOffset == 0)
                    {
                        mTabStrip.getChildAt(i).setAlpha(1);
                        continue;
                    }
                    else
                    {
                        // positionOffset is in pixels, so this is 1 - the share of the tab's width.
                        // For example, 60px of a 200px tab gives 0.7, and anything below 0.5 is
                        // clamped to 0.5.
                        float a = 1 - positionOffset / mTabStrip.getChildAt(i).getWidth();
                        mTabStrip.getChildAt(i).setAlpha(a > 0.5f?a:0.5f);
                    }
                }
                else
                {
                    mTabStrip.getChildAt(i).setAlpha(0.5f);
                }

            }


            // Bounded by the tab count, so position + 1 is always a valid tab.
            if (positionOffset > 0 && position < mTabStrip.getChildCount() - 1)
            {
                // Example: an offset of 60 against a 200 wide tab gives 0.3, so the next tab stays
                // at the 0.5 floor until the offset passes half the tab width.
                float b = positionOffset / mTabStrip.getChildAt(position).getWidth();
                mTabStrip.getChildAt(position + 1).setAlpha(b > 0.5f?b:0.5f);
            }
        }
    }

    /**
     * Reapplies the callback's icon for one tab. position must be within the strip, and the tab's
     * root must be a ViewGroup, so a default TextView tab throws ClassCastException.
     */
    public void updateTabIcon(int position)
    {
        ViewGroup tabView = (ViewGroup) mTabStrip.getChildAt(position);
        ImageView imageView = (ImageView) tabView.findViewById(iconViewId);

        if(imageView!=null && customIcons!=null && customIcons.getIndicatorIcon(position)!=0)
        {
            imageView.setImageResource(customIcons.getIndicatorIcon(position));
        }
    }
}
