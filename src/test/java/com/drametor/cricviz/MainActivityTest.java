/*
 * Checks the main screen's tournament switching in three ways: through the quick buttons, through
 * the saved choice across a restart, and through the drawer's list. Each test starts the feed
 * server on a folder of responses and then launches the app through Host. The shared teardown
 * leaves the activity and then stops the feed, so each test sets the feed field first. A switch is
 * judged from the button selection, the stored preference, the application's current tournament
 * and the home texts. The home texts arrive asynchronously, so they are polled with Host.runUntil.
 */
package com.drametor.cricviz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Set by each test before anything else, because leave calls stop on it unconditionally.
     */
    private FeedServer feed;
    private MainActivity main;

    @After
    public void leave() {
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void quickButtonsShowTheTournamentsAndSwitchTheOverview() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        // Button 3 starts out selected (Summer Series), and button 1 is the one the test switches
        // to.
        Button current = main.findViewById(R.id.btn_tournament_3);
        Button next = main.findViewById(R.id.btn_tournament_1);

        // Reads the three labels left to right, so the expected order is button 1, 2, 3, with the
        // current tournament last.
        assertEquals(Arrays.asList("Northern Cup", "Coastal Trophy", "Summer Series"), Arrays.asList(next.getText().toString(),
                ((Button) main.findViewById(R.id.btn_tournament_2)).getText().toString(), current.getText().toString()));
        assertTrue(current.isSelected());

        // performClick runs the listener synchronously, so the selection and the preference are
        // asserted straight away without idling the looper.
        next.performClick();

        assertTrue(next.isSelected());
        assertFalse(current.isSelected());
        // The picked tournament's id is kept under this key, which lets a later start reopen it,
        // as the second test checks.
        assertEquals("northern-cup-2035", PreferenceManager.getDefaultSharedPreferences(main).getString("last_active_mode_2", null));
        View home = (View) main.findViewById(R.id.recycler_home).getParent();
        // The home list refills for the new tournament asynchronously, so these texts are polled
        // until Northern Cup's fixtures show.
        assertTrue(Host.runUntil(() -> Host.shows(home, "1st ODI", "Highland", "Lowland", "2nd ODI, Glen Road, Arnford, Scotland")));
        // A score from the previous tournament's live match must no longer be on the home screen.
        assertFalse(Host.shows(home, "287/3"));
    }

    @Test
    public void withNoPrimaryInTheFeedTheNextStartKeepsTheTournamentPicked() throws Exception {
        // A private copy of the feed, so the edit below stays out of the other tests.
        Path folder = Host.copyFeed();
        // Drops the primary-competition entry from the games feed, so at the restart only the
        // saved choice can decide the tournament.
        Host.replace(folder, "dataapi.scores.example/mobile/v3/games", "\"primary_pulse_comp_name\": \"summer-2026\",", "");
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        String first = CricvizApplication.getInstance().getCurrentTournament().getName();
        main.findViewById(R.id.btn_tournament_1).performClick();
        String picked = CricvizApplication.getInstance().getCurrentTournament().getName();
        // Without a real change this check fails, so the restart assertion cannot pass trivially.
        assertFalse(picked.equals(first));
        // Only the activity is left and the feed keeps running, so the second start reads the same
        // edited feed.
        Host.leave(main);

        main = (MainActivity) Host.startApp();
        assertEquals(picked, CricvizApplication.getInstance().getCurrentTournament().getName());
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: all four tournaments show above the drawer's menu rows
    public void drawerListsTheTournamentsAndSwitchesToTheOneTapped() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView tournaments = main.findViewById(R.id.recycler_tournaments);

        // The drawer slides open over time, and isDrawerOpen is asserted only after frames has run
        // it to the end.
        main.findViewById(R.id.btn_tournament_more).performClick();
        frames(main);

        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Each card gives a name with its year and a status line; containsAll ignores order and
        // extra texts.
        assertTrue(Host.texts(tournaments).containsAll(Arrays.asList("Coastal Trophy 2035", "Upcoming - starts 12/09/2035",
                "Winter Series 2024", "Completed", "Northern Cup 2035", "Upcoming - starts 01/06/2035",
                "Summer Series 2026", "Live - started 20/11/2026")));

        // The name asserted after the tap shows that position 2 holds Northern Cup; the click goes
        // to the card view inside the row, not to the row itself.
        tournaments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_tournament).performClick();
        // Frames again so the drawer has finished closing before it is checked.
        frames(main);

        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Northern Cup", CricvizApplication.getInstance().getCurrentTournament().getName());
        View home = (View) main.findViewById(R.id.recycler_home).getParent();
        assertTrue(Host.runUntil(() -> Host.shows(home, "Highland", "Lowland")));
    }

    /**
     * Draws the screen frame by frame for a second, as a device does while the drawer slides.
     */
    static void frames(MainActivity main) {
        // The decor view spans the whole window, drawer included.
        View root = main.getWindow().getDecorView();
        // An offscreen bitmap the window's size; with native graphics mode each draw renders for
        // real.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms advance the main looper by 960 ms, about one second at 60 frames a
        // second.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Drawing at every step also moves on animations that advance during drawing, not only
            // those posted to the looper.
            root.draw(canvas);
        }
    }
}
