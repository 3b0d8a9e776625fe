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
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertTrue(Host.runUntil(Host::activityStarted));
        assertEquals(MainActivity.class.getName(), Host.startNext().getClass().getName());
        assertTrue(splash.isFinishing());
        assertEquals("summer-2026", CricvizApplication.getInstance().getCurrentTournament().getTournamentId());
        assertEquals(4, CricvizApplication.getInstance().getAvailableTournaments().size());
    }

    @Test
    public void showsTheRetryPanelWithoutTheGamesFeedAndTriesAgain() throws Exception {
        Path folder = Host.copyFeed();
        Path games = folder.resolve("dataapi.scores.example/mobile/v3/games");
        byte[] gamesFeed = Files.readAllBytes(games);
        Files.delete(games);
        feed = Host.startFeed(folder);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View retryPanel = splash.findViewById(R.id.layout_loading_failed);

        assertTrue(Host.runUntil(() -> retryPanel.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.pb_loading).getVisibility());

        Files.write(games, gamesFeed);
        splash.findViewById(R.id.btn_try_again).performClick();

        assertTrue(Host.runUntil(Host::activityStarted));
        assertEquals(MainActivity.class.getName(), Host.startNext().getClass().getName());
    }
}
