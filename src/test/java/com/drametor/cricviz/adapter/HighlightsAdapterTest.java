package com.drametor.cricviz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.schedule.Schedule;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Arrays;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class HighlightsAdapterTest {

    private FeedServer feed;
    private Activity main;
    private FragmentActivity host;

    @After
    public void leave() {
        Host.leave(host);
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void showsTheScorecardOfEachMatchAndOpensItsMatchCentre() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = Host.startApp();
        Schedule schedule = (Schedule) ConnectionManager.getInstance().getUrlObject(CricvizApplication.getInstance()
                .getCurrentTournament().getUrlManager().getScheduleUrl(), Schedule.class, true,
                ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        // A caller's pager in a plain activity, on the live match with its neighbours.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new HighlightsAdapter(host.getSupportFragmentManager(), Arrays.asList(schedule.schedule)));
        pager.setCurrentItem(2);
        Host.runUntil(() -> page(pager, 1) != null && page(pager, 3) != null);

        assertTrue(Host.runUntil(() -> Host.shows(page(pager, 2), "2nd ODI", "ENG", "287/3", "RR 5.74", "50.0/50",
                "SA", "168/3", "31.4/50", "Live", "SA require 120 runs with 110 balls remaining | Req RR: 6.55 ")));
        assertTrue(Host.runUntil(() -> Host.shows(page(pager, 1), "1st ODI", "251/8", "254/6", "South Africa won by 4 wickets")));
        assertTrue(Host.shows(page(pager, 3), "Only T20I", "England", "South Africa"));

        page(pager, 2).performClick();
        Intent matchCentre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), matchCentre.getComponent().getClassName());
        assertEquals(1003, ((ScheduleMatch) matchCentre.getParcelableExtra("match")).matchId.id);
    }

    private static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
