/*
 * Robolectric tests for the main screen's results tab, the second pager tab, fed by the same local
 * feed server as the home tests. Two tests switch to the tab and compare every text in its list in
 * order, the second after deleting "U" match state text from a copied schedule. The third starts
 * from the splash screen and records the fragment's texts the moment its view is created, checking
 * the first render before any schedule can arrive. They reuse matchOf and nextStarted from
 * HomeFragmentTest and release the activity and server in leave.
 */
package com.drametor.cricviz.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.MainActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.SplashScreenActivity;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feed.FeedServer;

import static com.drametor.cricviz.home.HomeFragmentTest.matchOf;
import static com.drametor.cricviz.home.HomeFragmentTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The tab strip is the first child of the indicator container; its child 1 is the results
        // tab, and the pager's current item confirms the switch.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicatorContent)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView recycler = main.findViewById(R.id.recycler_schedule);

        // Waiting for both dates means both completed matches have loaded before the whole list is
        // compared.
        assertTrue(Host.runUntil(() -> Host.shows(recycler, "Tuesday 01 Dec 2026", "Friday 20 Nov 2026")));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pagerContent)).getCurrentItem());
        // Each match contributes its teams, date, description and result; the later date comes
        // first, so the list runs newest first.
        assertEquals(Arrays.asList("ENGLAND v SOUTH AFRICA", "Tuesday 01 Dec 2026", "1st ODI, Harbour Oval, Port Elston, South Africa",
                "South Africa won by 4 wickets", "ENGLAND v SOUTH AFRICA", "Friday 20 Nov 2026",
                "Only Test, Millbrook, Ashford Green, England", "England won by 6 wickets"), Host.texts(recycler));

        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_header).performClick();
        // nextStarted consumes the launched intent and checks it targets the match centre before
        // its match id is read.
        assertEquals(1001, matchOf(nextStarted(LiveMatchActivity.class), "match"));
    }

    @Test
    public void listsTheCompletedMatchesPastAMatchWithNoState() throws Exception {
        Path folder = Host.copyFeed();
        // Deleting the state text leaves a schedule entry with no match state; the completed list
        // must still match the one from the full stubs.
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

    @Test
    public void waitsForTheScheduleWithoutSayingItFailed() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        // The splash screen runs its whole setup, and the wait ends once it has started the next
        // activity, whose intent then builds MainActivity.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(Host.runUntil(Host::activityStarted));
        // Only create runs here, so the callbacks can be registered before start, resume and
        // layout make the fragment's view.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        // What the results tab shows when it is made, before any schedule can have reached it.
        List<List<String>> made = new ArrayList<>();
        // The false flag reports only fragments held directly by this manager, not nested child
        // fragments.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof ScheduleFragment) {
                    // Texts are captured as soon as the view exists, before any network reply
                    // could fill it.
                    made.add(Host.texts(view));
                }
            }
        }, false);
        main = controller.start().postCreate(null).resume().visible().get();

        // Exactly one results view is made during startup, and that first render carries no
        // failure message while the schedule is still on its way.
        assertEquals(1, made.size());
        assertFalse(made.get(0).contains("Loading failed"));
        View results = (View) main.findViewById(R.id.recycler_schedule).getParent();
        // The schedule still arrives afterwards and fills the list.
        assertTrue(Host.runUntil(() -> Host.shows(results, "Tuesday 01 Dec 2026")));
    }
}
