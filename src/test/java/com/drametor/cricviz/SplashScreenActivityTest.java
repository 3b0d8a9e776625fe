/*
 * Checks the splash screen's load of the games feed. A good load moves on to the main screen, and
 * a missing feed shows the retry panel until Try again succeeds. A later failed start keeps the
 * tournaments loaded earlier. The splash is built directly with Robolectric, so teardown stops
 * only the feed, and the next screen is read through Host.startNext.
 */
package com.drametor.cricviz;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class SplashScreenActivityTest {

    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void loadsTheGamesFeedAndOpensTheMainScreen() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        // setup drives the activity through create, start and resume, which begins the load.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // The load finishes asynchronously, so the test polls until some activity has been
        // started.
        assertTrue(Host.runUntil(Host::activityStarted));
        assertEquals(MainActivity.class.getName(), Host.startNext().getClass().getName());
        assertTrue(splash.isFinishing());
        // summer-2026 is the tournament the second main-screen test removes as primary, and it
        // becomes current here; the same feed gives four tournaments.
        assertEquals("summer-2026", CricvizApplication.getInstance().getCurrentTournament().getTournamentId());
        assertEquals(4, CricvizApplication.getInstance().getAvailableTournaments().size());
    }

    @Test
    public void showsTheRetryPanelWithoutTheGamesFeedAndTriesAgain() throws Exception {
        Path folder = Host.copyFeed();
        // Requests resolve to files under the feed folder by host and path, so deleting this file
        // makes the games request fail.
        Path games = folder.resolve("dataapi.scores.example/mobile/v3/games");
        byte[] gamesFeed = Files.readAllBytes(games);
        Files.delete(games);
        feed = Host.startFeed(folder);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View retryPanel = splash.findViewById(R.id.layout_loading_failed);

        assertTrue(Host.runUntil(() -> retryPanel.getVisibility() == View.VISIBLE));
        // On failure the spinner is hidden with INVISIBLE while the retry panel shows.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.pb_loading).getVisibility());

        // Restoring the file before the tap is what lets the retry's request succeed.
        Files.write(games, gamesFeed);
        splash.findViewById(R.id.btn_try_again).performClick();

        assertTrue(Host.runUntil(Host::activityStarted));
        assertEquals(MainActivity.class.getName(), Host.startNext().getClass().getName());
    }

    @Test
    public void aLaterStartKeepsTheTournamentsWhenTheGamesFeedFails() throws Exception {
        Path folder = Host.copyFeed();
        Path games = folder.resolve("dataapi.scores.example/mobile/v3/games");
        byte[] gamesFeed = Files.readAllBytes(games);
        feed = Host.startFeed(folder);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // This first start succeeds and loads the four tournaments that the later starts must
        // keep.
        assertTrue(Host.runUntil(Host::activityStarted));
        Host.startNext();

        // The feed answers 404: the start fails, and the copy loaded before is kept for a start
        // without the feed.
        Files.delete(games);
        SplashScreenActivity failed = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> failed.findViewById(R.id.layout_loading_failed).getVisibility() == View.VISIBLE));
        // With the server stopped, no request can succeed, so reaching MainActivity next shows
        // that the start ran on the copy loaded before.
        feed.stop();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(Host.runUntil(Host::activityStarted));
        assertEquals(MainActivity.class.getName(), Host.startNext().getClass().getName());

        // A competition the loader can't read: the start fails, and the tournaments stay as they were.
        Files.write(games, gamesFeed);
        // Swaps one competition's object-form name for a bare string; the whole load must then
        // fail, rather than drop that one tournament.
        Host.replace(folder, "dataapi.scores.example/mobile/v3/games", "\"comp_name\": {\"Test\": \"Winter Series 2024\"}",
                "\"comp_name\": \"Winter Series 2024\"");
        // A new server is needed because the last one was stopped, and this is the one teardown
        // stops.
        feed = Host.startFeed(folder);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View retryPanel = splash.findViewById(R.id.layout_loading_failed);
        assertTrue(Host.runUntil(() -> retryPanel.getVisibility() == View.VISIBLE));
        // Still four, the count from the first load, so the failed read neither cleared nor shrank
        // the list.
        assertEquals(4, CricvizApplication.getInstance().getAvailableTournaments().size());
    }
}
