/*
 * Feeds a ViewPager one HighlightsFragment per ScheduleMatch in the list, and rebuilds every page
 * when setItems swaps in a new list.
 */
package com.drametor.cricviz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.home.HighlightsFragment;

import java.util.List;

public class HighlightsAdapter extends FragmentStatePagerAdapter
{

	private List<ScheduleMatch> items;
	private FragmentManager fragmentManager;

	public HighlightsAdapter(FragmentManager fm, List<ScheduleMatch> games)
	{
		super(fm);
		fragmentManager = fm;
		items = games;
	}

	@Override
	public Fragment getItem(int position)
	{
		return HighlightsFragment.newInstance(items.get(position));
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the pager shows no pages.
		return items != null ? items.size() : 0;
	}

	public void setItems(List<ScheduleMatch> games)
	{
		items = games;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Always returning POSITION_NONE makes notifyDataSetChanged in setItems discard every
		// existing page and call getItem again, so no page keeps showing a match from the old
		// list.
		return POSITION_NONE;
	}
}
