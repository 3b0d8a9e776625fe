/*
 * Supplies the four tabs of the home screen pager (overview, results, teams, blogs) and their
 * titles, keeping one fragment instance per tab. getItem creates each tab fragment on first
 * request and hands back the cached instance afterwards. That cache lets updateMenu reach the live
 * fragments and ask the refreshable ones to reload. forcePagerUpdate relies on getItemPosition to
 * make the pager ask getItem again after a data change.
 */
package com.drametor.cricviz.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drametor.cricviz.blog.BlogsListFragment;
import com.drametor.cricviz.data.schedule.Schedule;
import com.drametor.cricviz.home.BlankFragment;
import com.drametor.cricviz.home.HomeFragment;
import com.drametor.cricviz.home.ScheduleFragment;
import com.drametor.cricviz.squad.SquadsFragment;
import com.drametor.cricviz.util.ExtendedFragmentStatePagerAdapter;
import com.drametor.cricviz.util.RefreshableFragmentListener;
import com.drametor.cricviz.view.SlidingTabLayout;

import java.util.HashSet;

public class HomePagerAdapter extends ExtendedFragmentStatePagerAdapter implements RefreshableFragmentListener, SlidingTabLayout.IndicatorNotificationIcon
{

	private final FragmentManager	  fragmentManager;
	private HomeFragment        homeFragment;
	private ScheduleFragment scheduleFragment;
	private SquadsFragment   squadsFragment;
	private BlogsListFragment blogsFragment;
	/**
	 * Starts with MODE_COMPLETE only and is passed to ScheduleFragment when the results tab is
	 * first built.
	 */
	private HashSet<Schedule.FilterMode> filterModes;

	public HomePagerAdapter(FragmentManager fm)
	{
		super(fm);
		this.fragmentManager = fm;
		filterModes = new HashSet<Schedule.FilterMode>();
		filterModes.add(Schedule.FilterMode.MODE_COMPLETE);
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment f;

		// Positions 0 to 3 match getPageTitle and getCount; any other position gets a fresh
		// BlankFragment that is not cached.
		switch (position)
		{
			case 0:
				if (homeFragment == null)
				{
					f = homeFragment = HomeFragment.newInstance();
				}
				else
				{
					f = homeFragment;
				}
				break;
			case 1:
				if (scheduleFragment == null)
				{
					f = scheduleFragment = ScheduleFragment.newInstance(new Bundle(), filterModes);
				}
				else
				{
					f = scheduleFragment;
				}
				break;
			case 2:
				if (squadsFragment == null)
				{
					f = squadsFragment = SquadsFragment.newInstance();
				}
				else
				{
					f = squadsFragment;
				}
				break;
			case 3:
				if (blogsFragment == null)
				{
					f = blogsFragment = BlogsListFragment.newInstance(true);
				}
				else
				{
					f = blogsFragment;
				}
				break;
			default:
				f = BlankFragment.newInstance();
				break;
		}
		return f;
	}

	public void forceTeamFragmentRefresh()
	{
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Fragments the manager already holds are reported as POSITION_NONE, so a
		// notifyDataSetChanged from forcePagerUpdate makes the pager treat them as removed and
		// call getItem again, which returns the cached instances rather than new ones.
		if (fragmentManager.getFragments().contains(object))
		{
			return POSITION_NONE;
		}
		else
		{
			return POSITION_UNCHANGED;
		}
	}

	@Override
	public boolean hasIcon(int position)
	{
		return false;
	}

	@Override
	public String getPageTitle(int position)
	{
		// Positions outside 0 to 3 get an empty title.
		String title = "";
		switch (position)
		{
			case 0:
				title = "Overview";
				break;
			case 1:
				title = "Results";
				break;
			case 2:
				title = "Teams";
				break;
			case 3:
				title = "Blogs";
				break;
		}
		return title;
	}

	@Override
	public int getCount()
	{
		return 4;
	}

	public void updateMenu()
	{
		// Refresh the overview, squads and blogs fragments
		if (homeFragment != null && homeFragment instanceof RefreshableFragmentListener)
		{
			((RefreshableFragmentListener) homeFragment).doRefresh();
		}
		// The results tab is not refreshed here; only fragments already created and implementing
		// RefreshableFragmentListener are, and the instanceof check also rules out null.
		if (squadsFragment != null && squadsFragment instanceof RefreshableFragmentListener)
		{
			((RefreshableFragmentListener) squadsFragment).doRefresh();
		}
		if (blogsFragment != null && blogsFragment instanceof RefreshableFragmentListener)
		{
			((RefreshableFragmentListener) blogsFragment).doRefresh();
		}
	}

	public void forcePagerUpdate()
	{
		notifyDataSetChanged();
	}

	@Override
	public void doRefresh()
	{
	}
}
