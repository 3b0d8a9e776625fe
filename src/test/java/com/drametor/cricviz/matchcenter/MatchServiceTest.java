/*
 * Tests the match service's polling through the live match centre, opened with
 * LiveMatchActivityTest.openFeaturedMatch. Tests either edit a copied feed's scoring file and
 * check the header text after a clock advance, or count named service threads and loading
 * broadcasts. Each test starts the feed and leaves the match centre itself, and the @After method
 * stops the feed.
 */
package com.drametor.cricviz.matchcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.service.MatchService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MatchService as the match centre starts it: polling every 20 s, and no more once it is stopped.
 */
@RunWith(HostRunner.class)
public class MatchServiceTest {

    /**
     * This is the scoring file's path inside the feed folder, and the tests edit it.
     */
    static final String SCORING = "cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/summer-2026-03/scoring.js";

    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    /**
     * Moves the clock 20 s on, as a device's does, and lets the service's threads load.
     */
    private static void waitForNextPoll() {
        // idleFor moves the main looper's clock on by 20 s and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    @Test
    public void aChangedScoringFileShowsInTheHeaderAfterTheNextPoll() throws Exception {
        Path folder = Host.copyFeed();
        feed = Host.startFeed(folder);
        LiveMatchActivity live = LiveMatchActivityTest.openFeaturedMatch();
        assertTrue(Host.runUntil(() -> Host.shows(live.getWindow().getDecorView(), "168/3")));
        // The score changes only after the first load is shown.
        Host.replace(folder, SCORING, "\"runs\": 168,", "\"runs\": 174,");

        Host.runUntil(() -> false, 1000);
        // Before the next poll, the header must still show the old score.
        assertFalse(Host.shows(live.getWindow().getDecorView(), "174/3"));
        waitForNextPoll();
        assertTrue(Host.runUntil(() -> Host.shows(live.getWindow().getDecorView(), "174/3")));
        Host.leave(live);
    }

    @Test
    public void aScoringFeedSentWithoutItsCallbackStillShowsInTheHeader() throws Exception {
        Path folder = Host.copyFeed();
        // Removing the onScoring( wrapper and its closing "});" leaves the file as plain JSON.
        Host.replace(folder, SCORING, "onScoring({", "{");
        Host.replace(folder, SCORING, "});", "}");
        feed = Host.startFeed(folder);
        LiveMatchActivity live = LiveMatchActivityTest.openFeaturedMatch();
        assertTrue(Host.runUntil(() -> Host.shows(live.getWindow().getDecorView(), "168/3")));
        Host.leave(live);
    }

    @Test
    public void aNewLoadRequestEndsTheThreadsOfTheLastOne() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        // Threads of earlier tests' services may still run.
        long scoring = threads("ScoringServiceStartArguments");
        long currentState = threads("CurrentStateServiceStartArguments");
        LiveMatchActivity live = LiveMatchActivityTest.openFeaturedMatch();
        assertTrue(Host.runUntil(() -> Host.shows(live.getWindow().getDecorView(), "168/3")));
        // The overview and the match centre have each asked for a load; a pull asks again.
        Host.pullDown((SwipeRefreshLayout) live.findViewById(R.id.swipe_refresh));
        Host.runUntil(() -> false, 500);

        // Each name must end up exactly one thread above its starting count, even though the test
        // asked for loads several times. The wait is capped at 3000.
        assertTrue(Host.runUntil(() -> threads("ScoringServiceStartArguments") == scoring + 1
                && threads("CurrentStateServiceStartArguments") == currentState + 1, 3000));
        Host.leave(live);
    }

    private static long threads(String name) {
        // This counts living threads whose name is exactly the given one.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals(name) && thread.isAlive()).count();
    }

    @Test
    public void theStopIntentEndsThePolling() throws Exception {
        feed = Host.startFeed(Host.copyFeed());
        LiveMatchActivity live = LiveMatchActivityTest.openFeaturedMatch();
        assertTrue(Host.runUntil(() -> Host.shows(live.getWindow().getDecorView(), "168/3")));
        AtomicInteger loads = new AtomicInteger();
        // The receiver counts every BROADCAST_LOADING the service sends, starting after the first
        // load is shown.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loads.incrementAndGet();
            }
        }, new IntentFilter(MatchService.BROADCAST_LOADING));
        waitForNextPoll();
        // The first 20 s advance must bring at least one loading broadcast.
        assertTrue(Host.runUntil(() -> loads.get() > 0));

        // Leaving the match centre sends the stop intent.
        Host.leave(live);
        Host.runUntil(() -> false, 500);
        // The count is reset only after the stop, so loads already under way are not counted.
        loads.set(0);
        waitForNextPoll();
        waitForNextPoll();
        Host.runUntil(() -> false, 1000);
        // Two more poll intervals must pass with no loading broadcast.
        assertEquals(0, loads.get());
    }
}
