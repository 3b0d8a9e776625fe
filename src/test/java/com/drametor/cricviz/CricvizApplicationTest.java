/*
 * Checks that creating the application starts the Facebook SDK and the app tracker. It then lets
 * the splash screen load from a local feed, chooses tournament 503, runs onCreate again and checks
 * the four tournaments and the chosen one that come back.
 */
package com.drametor.cricviz;

import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Paths;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class CricvizApplicationTest {

    private FeedServer feed;

    /**
     * Runs after each test to stop the feed server the test started.
     */
    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void startsTheSdksAndRestoresTheCachedSettingsAndTournament() throws Exception {
        CricvizApplication application = CricvizApplication.getInstance();
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(application.getTracker(CricvizApplication.TrackerName.APP_TRACKER));

        // Serves the sample feed locally and points the JVM's HTTP proxy at it, so the app's
        // requests reach it.
        feed = Host.startFeed(Paths.get("stubs/feed"));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Runs the looper and services for up to 15 s until the splash screen asks to start
        // another activity.
        assertTrue(Host.runUntil(Host::activityStarted));
        application.setCurrentTournament(application.getTournament(503));

        // The next start reads the settings and the tournament back from the preferences.
        application.onCreate();

        assertFalse(application.hasGlobalSettings());
        assertEquals(4, application.getAvailableTournaments().size());
        assertEquals("winter-2024", application.getCurrentTournament().getTournamentId());
    }
}
