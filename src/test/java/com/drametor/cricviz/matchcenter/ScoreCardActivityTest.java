/*
 * Exercises ScoreCardActivity reached the way a user gets there: openScorecard goes from the home
 * list's scorecard to the match centre, then taps its score button. Each activity is kept in a
 * field so leave can pass them to Host.leave newest first before stopping the feed. Each test
 * serves its own copy of the feed folder and rewrites the scoring file while the screen is open.
 * FeedServer reads the file afresh on each request, so the next poll sees the change.
 */
package com.drametor.cricviz.matchcenter;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class ScoreCardActivityTest {

    /**
     * Location of the scoring file inside the feed folder, laid out by FeedServer's rule as host
     * followed by URL path.
     */
    private static final String SCORING = "cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/summer-2026-03/scoring.js";

    private FeedServer feed;
    private Activity main;
    private Activity live;
    private Activity scorecard;

    @After
    public void leave() {
        Host.leave(scorecard);
        Host.leave(live);
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void showsOneTabPerInningsAndTheScoreOfTheNextPoll() throws Exception {
        Path folder = Host.copyFeed();
        feed = Host.startFeed(folder);
        View screen = openScorecard();
        TabLayout tabs = scorecard.findViewById(R.id.tab_innings);

        // Two innings give two tabs, and the last one opens first: SA batting, Kruger not out on
        // 71 off 76, strike rate 71 / 76 × 100 = 93.42, total 168.
        assertEquals(2, tabs.getTabCount());
        assertTrue(Host.shows(screen, "ENG", "SA", "Pieter Kruger", "not out", "71", "76", "93.42", "TOTAL", "168"));
        assertFalse(Host.shows(screen, "Tom Ashby"));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Tab 0 is the first innings: Ashby caught for 112 and the team total of 287, with the
        // second innings' batsman gone.
        assertTrue(Host.shows(screen, "Tom Ashby", "c van Wyk b Botha", "112", "287"));
        assertFalse(Host.shows(screen, "Pieter Kruger"));

        // The next poll of MatchService, 20 s on, brings the changed score.
        Host.replace(folder, SCORING, "\"r\": 71, \"b\": 76, \"sr\": \"93.42\"", "\"r\": 75, \"b\": 77, \"sr\": \"97.40\"");
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Before the clock moves, the rewritten file has not been fetched, so the condition stays
        // false until runUntil returns.
        assertFalse(Host.runUntil(() -> Host.shows(screen, "97.40"), 2000));
        // Moving the main looper clock 20 seconds reaches the next poll, which reads the new
        // figures: 75 off 77 gives 75 / 77 × 100 = 97.40.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> Host.shows(screen, "Pieter Kruger", "75", "77", "97.40")));
    }

    @Test
    public void showsNotYetAvailableUntilTheFirstInningsComes() throws Exception {
        Path folder = Host.copyFeed();
        String scoring = new String(Files.readAllBytes(folder.resolve(SCORING)), "UTF-8");
        // The (?s) pattern lets .* span lines, so everything from the comma before "innings" to
        // the end is cut and the object is closed with "});", leaving no innings.
        Files.write(folder.resolve(SCORING), scoring.replaceFirst("(?s),\\s*\"innings\": \\[.*", "\n});").getBytes("UTF-8"));
        feed = Host.startFeed(folder);
        View screen = openScorecard();

        assertTrue(Host.runUntil(() -> Host.shows(screen, "The scorecard is not yet available")));
        assertEquals(0, ((TabLayout) scorecard.findViewById(R.id.tab_innings)).getTabCount());

        // This cut starts at the second innings object, so the first innings stays and one tab
        // appears after the next poll.
        Files.write(folder.resolve(SCORING), scoring.replaceFirst("(?s),\\s*\\{\\s*\"inningsNumber\": 2.*", "\n  ]\n});").getBytes("UTF-8"));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> Host.shows(screen, "ENG", "Tom Ashby", "287")));
        assertFalse(Host.shows(screen, "The scorecard is not yet available"));
        assertEquals(1, ((TabLayout) scorecard.findViewById(R.id.tab_innings)).getTabCount());
    }

    /**
     * From the start: the Overview's scorecard opens the match centre, whose Scorecard button opens the screen.
     */
    private View openScorecard() throws Exception {
        main = Host.startApp();
        RecyclerView home = main.findViewById(R.id.recycler_home);
        assertTrue(Host.runUntil(() -> Host.shows(home, "2nd ODI, Harbour Oval, Port Elston, South Africa")));
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_scorecard).performClick();
        live = Host.startNext();
        // The button is looked up each round because it may be absent or disabled until the match
        // data arrives.
        assertTrue(Host.runUntil(() -> live.findViewById(R.id.score_button) != null && live.findViewById(R.id.score_button).isEnabled()));
        live.findViewById(R.id.score_button).performClick();
        scorecard = Host.startNext();
        // Checks that the button led to the scorecard before the tests search its whole window,
        // tabs included, through the decor view.
        assertEquals(ScoreCardActivity.class, scorecard.getClass());
        return scorecard.getWindow().getDecorView();
    }
}
