/*
 * Checks the match centre's teams list. The test serves the stub feed folder through FeedServer
 * and starts the app. It fetches the live match's scoring object through ConnectionManager and
 * builds McTeamsListActivity with that object's matchInfo. It then checks the two squad rows and
 * their order, checks that pull-to-refresh is off, and checks that tapping the second row opens a
 * player list titled for that squad.
 */
package com.drametor.cricviz.matchcenter;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.scoring.ScoringRoot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Paths;

import feed.FeedServer;

import static com.drametor.cricviz.squad.SquadsFragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(HostRunner.class)
public class McTeamsListActivityTest {

    /**
     * Assigned by the test and read by stopFeed, so the server is shut down after each test
     * whether it passes or fails.
     */
    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void showsTheTwoSquadsOfTheMatchAndOpensAPlayerList() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        Activity main = Host.startApp();
        // The match centre's Teams button passes the match info of the live match's scoring feed.
        ScoringRoot scoring = (ScoringRoot) ConnectionManager.getInstance().getUrlObject(CricvizApplication.getInstance()
                .getCurrentTournament().getUrlManager().getScoringUrl("summer-2026", "summer-2026-03"), ScoringRoot.class,
                true, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        // Robolectric's setup() drives the activity through create, start and resume, so the list
        // has its adapter before the rows are read.
        Activity teams = Robolectric.buildActivity(McTeamsListActivity.class,
                McTeamsListActivity.getCallingIntent(main, scoring.matchInfo)).setup().get();
        RecyclerView squads = teams.findViewById(R.id.recycler_squads);

        assertEquals(2, squads.getAdapter().getItemCount());
        assertEquals("England", rowText(squads, 0));
        assertEquals("South Africa", rowText(squads, 1));
        // The list's parent is a SwipeRefreshLayout; here it is disabled, while the Teams tab's
        // list in SquadsFragmentTest reloads on a pull.
        assertFalse(((SwipeRefreshLayout) squads.getParent()).isEnabled());

        // Row 1 is South Africa, so the next activity must be that squad's list of five players
        // with Pieter Kruger first.
        squads.getChildAt(1).performClick();
        Activity players = Host.startNext();
        assertEquals("South Africa players", ((Toolbar) players.findViewById(R.id.toolbar)).getTitle());
        assertEquals(5, ((RecyclerView) players.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertEquals("Pieter Kruger", rowText(players.findViewById(R.id.my_recycler_view), 0));
    }
}
