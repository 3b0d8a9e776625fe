/*
 * Checks the pager of match cards that HighlightsAdapter builds from the current tournament's
 * schedule. showPages starts the app on a feed folder and reads the schedule through
 * ConnectionManager. It then mounts the adapter in a ViewPager inside a separate FragmentActivity,
 * so the cards are tested away from the home screen. Teardown leaves that host first, then the
 * main activity, and stops the feed last. The second test edits the live match's scoring file
 * between polls to drive the card's updates.
 */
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
import com.drametor.cricviz.home.HomeFragmentTest;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class HighlightsAdapterTest {

    /**
     * The live match's scoring file, as a path under the feed folder; the second test edits it in
     * place.
     */
    private static final String SCORING = "cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/summer-2026-03/scoring.js";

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
        Path folder = Host.copyFeed();
        // Leaves the T20I without a home side, so its card must show a dash where the side would
        // be.
        HomeFragmentTest.undecideHomeSideOfTheT20I(folder);
        ViewPager pager = showPages(folder, Robolectric.buildActivity(FragmentActivity.class));

        // Page 2 is the live match, with score, run rate and overs for each side and the
        // required-rate line; that line's trailing space is part of the expected text.
        assertTrue(Host.runUntil(() -> Host.shows(page(pager, 2), "2nd ODI", "ENG", "287/3", "RR 5.74", "50.0/50",
                "SA", "168/3", "31.4/50", "Live", "SA require 120 runs with 110 balls remaining | Req RR: 6.55 ")));
        assertTrue(Host.runUntil(() -> Host.shows(page(pager, 1), "1st ODI", "251/8", "254/6", "South Africa won by 4 wickets")));
        // The T20I's home side is not decided yet.
        assertTrue(Host.shows(page(pager, 3), "Only T20I", "-", "South Africa"));

        page(pager, 2).performClick();
        Intent matchCentre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), matchCentre.getComponent().getClassName());
        // The tapped match travels as a Parcelable extra under "match", and id 1003 shows it is
        // the page 2 match.
        assertEquals(1003, ((ScheduleMatch) matchCentre.getParcelableExtra("match")).matchId.id);
    }

    @Test
    public void theLivePageKeepsPollingAfterAPauseAndShowsTheMatchEnd() throws Exception {
        Path folder = Host.copyFeed();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        ViewPager pager = showPages(folder, controller);
        assertTrue(Host.runUntil(() -> Host.shows(page(pager, 2), "168/3", "Live")));

        // Paused and resumed without a stop, as under a dialog; the next polls bring a run, then the result.
        controller.pause().resume();
        // A new run total in the file; advancing the looper 20 s gives the next poll time to fetch
        // it.
        Host.replace(folder, SCORING, "\"runs\": 168,", "\"runs\": 175,");
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> Host.shows(page(pager, 2), "175/3")));
        // Changing the match state from L to C must take the Live badge off the card.
        Host.replace(folder, SCORING, "\"matchState\": \"L\"", "\"matchState\": \"C\"");
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> !Host.texts(page(pager, 2)).contains("Live")));
    }

    /**
     * Starts the app on the feed in the folder, then shows a caller's pager in a plain activity, on
     * the live match with its neighbours.
     */
    private ViewPager showPages(Path folder, ActivityController<FragmentActivity> controller) throws Exception {
        feed = Host.startFeed(folder);
        main = Host.startApp();
        // The schedule is fetched from the address the current tournament supplies, through
        // ConnectionManager with its normal cache type, so the pages hold the app's loaded
        // matches.
        Schedule schedule = (Schedule) ConnectionManager.getInstance().getUrlObject(CricvizApplication.getInstance()
                .getCurrentTournament().getUrlManager().getScheduleUrl(), Schedule.class, true,
                ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        // The adapter needs a FragmentActivity's fragment manager, and the pager needs a generated
        // id for its fragments to attach to.
        host = controller.setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new HighlightsAdapter(host.getSupportFragmentManager(), Arrays.asList(schedule.schedule)));
        // Starting on page 2 makes ViewPager build pages 1 and 3 as neighbours under its default
        // offscreen limit of one, which the poll below waits for.
        pager.setCurrentItem(2);
        Host.runUntil(() -> page(pager, 1) != null && page(pager, 3) != null);
        return pager;
    }

    /**
     * Expects instantiateItem to hand back the fragment already made for the position; the view is
     * null until that fragment has created it.
     */
    private static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
