package com.drametor.cricviz.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.MainActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import feed.FeedServer;

import static com.drametor.cricviz.home.HomeFragmentTest.matchOf;
import static com.drametor.cricviz.home.HomeFragmentTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleFragmentTest {

    private FeedServer feed;
    private MainActivity main;

    @After
    public void leave() {
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void listsTheCompletedMatchesNewestFirstAndOpensTheMatchCentre() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicatorContent)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView recycler = main.findViewById(R.id.recycler_schedule);

        assertTrue(Host.runUntil(() -> Host.shows(recycler, "Tuesday 01 Dec 2026", "Friday 20 Nov 2026")));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pagerContent)).getCurrentItem());
        assertEquals(Arrays.asList("ENGLAND v SOUTH AFRICA", "Tuesday 01 Dec 2026", "1st ODI, Harbour Oval, Port Elston, South Africa",
                "South Africa won by 4 wickets", "ENGLAND v SOUTH AFRICA", "Friday 20 Nov 2026",
                "Only Test, Millbrook, Ashford Green, England", "England won by 6 wickets"), Host.texts(recycler));

        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_header).performClick();
        assertEquals(1001, matchOf(nextStarted(LiveMatchActivity.class), "match"));
    }

    @Test
    public void listsTheCompletedMatchesPastAMatchWithNoState() throws Exception {
        Path folder = Host.copyFeed();
        Host.replace(folder, "cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/matchSchedule2.js",
                "\"matchState\": \"U\",", "");
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicatorContent)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView recycler = main.findViewById(R.id.recycler_schedule);

        assertTrue(Host.runUntil(() -> Host.shows(recycler, "Tuesday 01 Dec 2026", "Friday 20 Nov 2026")));
        assertEquals(Arrays.asList("ENGLAND v SOUTH AFRICA", "Tuesday 01 Dec 2026", "1st ODI, Harbour Oval, Port Elston, South Africa",
                "South Africa won by 4 wickets", "ENGLAND v SOUTH AFRICA", "Friday 20 Nov 2026",
                "Only Test, Millbrook, Ashford Green, England", "England won by 6 wickets"), Host.texts(recycler));
    }
}
