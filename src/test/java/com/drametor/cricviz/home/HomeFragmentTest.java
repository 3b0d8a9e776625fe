/*
 * Robolectric tests that drive the app's home screen against a local feed server and check what it
 * shows and what its taps launch. The screen is covered for the featured live match header,
 * upcoming fixtures, the scroll-up button, the timed schedule reload, and empty and failed loads.
 * Each test starts a FeedServer on either the shared stubs folder or a copy from Host.copyFeed
 * that it edits first. It then starts the app and polls with Host.runUntil until the expected text
 * appears. The static helpers nextStarted and matchOf read launched intents and are reused by
 * ScheduleFragmentTest.
 */
package com.drametor.cricviz.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.MainActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;
import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

    /**
     * Relative paths inside a feed folder of the schedule and scoring scripts; tests edit or
     * delete these files before starting the feed to shape what the app loads.
     */
    private static final String SCHEDULE = "cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/matchSchedule2.js";
    private static final String SCORING = "cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/summer-2026-03/scoring.js";

    /**
     * Both fields are assigned near the start of each test and released in leave.
     */
    private FeedServer feed;
    private MainActivity main;

    /**
     * Runs after every test, passed or failed, releasing the activity from Host.startApp and then
     * stopping the feed server.
     */
    @After
    public void leave() {
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void showsTheFeaturedMatchAndOpensTheMatchCentreAndTheAnalysis() throws Exception {
        // Works on a copy so the edit below leaves the shared stubs folder, read directly by other
        // tests, untouched.
        Path folder = Host.copyFeed();
        // The edit is made before the app starts so its first schedule load already has the
        // undecided home side.
        undecideHomeSideOfTheT20I(folder);
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        View home = home();
        RecyclerView recycler = home.findViewById(R.id.recycler_home);

        // The header holds the live ODI with the score and win viz MatchService broadcast for it;
        // the fixture below has no home side yet.
        assertTrue(Host.runUntil(() -> Host.shows(home, "2nd ODI, Harbour Oval, Port Elston, South Africa", "287/3", "168/3",
                "ENG 58%", "Tie 2%", "SA 40%", "Upcoming fixtures", "TBD v SOUTH AFRICA", "Only T20I, Millbrook, Ashford Green, England")));

        // In this feed the fixture card sits at adapter position 2; tapping its header queues a
        // LiveMatchActivity start.
        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_header).performClick();
        // peekNextStartedActivity reads the queued intent without removing it, so it stays queued
        // for Host.startNext below.
        assertEquals(1004, matchOf(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(), "match"));
        // Its match centre opens on the fixture, its home side still a dash.
        Activity fixture = Host.startNext();
        assertEquals(LiveMatchActivity.class, fixture.getClass());
        assertTrue(Host.runUntil(() -> Host.shows(fixture.getWindow().getDecorView(), "Only T20I", "-", "South Africa",
                "To be determined")));
        Host.leave(fixture);

        // Position 0 is the featured live ODI header; its scorecard, match centre, analysis and
        // win viz targets all launch for match 1003.
        View header = recycler.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.layout_scorecard).performClick();
        // nextStarted removes the intent it reads, so each later tap is checked against its own
        // intent and not this one.
        Intent scorecard = nextStarted(LiveMatchActivity.class);
        assertEquals(1003, matchOf(scorecard, "match"));
        // The scorecard tap hands over the loaded scoring and state under upper-case keys, unlike
        // the lower-case keys the analysis screen reads.
        assertNotNull(scorecard.getParcelableExtra("KEY_SCORING"));
        assertNotNull(scorecard.getParcelableExtra("KEY_STATE"));

        header.findViewById(R.id.mc_button).performClick();
        assertEquals(1003, matchOf(nextStarted(LiveMatchActivity.class), "match"));

        header.findViewById(R.id.analysis_button).performClick();
        Intent analysis = nextStarted(MatchAnalysisActivity.class);
        assertEquals(1003, matchOf(analysis, "key_match"));
        assertNotNull(analysis.getParcelableExtra("key_scoring"));
        assertNotNull(analysis.getParcelableExtra("key_current_state"));
        // On a device the intent reaches the analysis through a parcel, the innings' overs with it.
        assertEquals(50, ((CurrentState) parcelled(analysis).getParcelableExtra("key_current_state")).predictViz.innings.get(0).totalOvers);

        header.findViewById(R.id.layout_winviz_container).performClick();
        assertEquals(1003, matchOf(nextStarted(MatchAnalysisActivity.class), "key_match"));
    }

    /**
     * The qualifier shrinks the screen to 320 by 300 dp so the home list is taller than the
     * viewport and can scroll the amounts below.
     */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void showsTheScrollUpButtonPastTheThresholdAndScrollsUp() throws Exception {
        // Uses the shared stubs unchanged, since this test only scrolls.
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        View home = home();
        RecyclerView recycler = home.findViewById(R.id.recycler_home);
        View scrollUp = home.findViewById(R.id.btn_scroll_up);

        // After 100 pixels the button stays hidden and after 200 it shows, so its threshold lies
        // above 100 and at most 200; each second of idle lets the scroll listener run.
        recycler.scrollBy(0, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, scrollUp.getVisibility());

        recycler.scrollBy(0, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, scrollUp.getVisibility());

        // Two seconds of idle cover a smooth scroll back to the top before the offset is read.
        scrollUp.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, recycler.computeVerticalScrollOffset());
    }

    @Test
    public void reloadsTheScheduleEveryThreeMinutes() throws Exception {
        Path folder = Host.copyFeed();
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        View home = home();
        assertTrue(Host.runUntil(() -> Host.shows(home, "Only T20I, Millbrook, Ashford Green, England")));

        // Host.replace edits the served file in place, so the change reaches the app only when it
        // requests the schedule again.
        Host.replace(folder, SCHEDULE, "Only T20I", "T20I Final");
        // Advancing the main looper by three minutes lets the app's reload timer fire and fetch
        // the edited schedule.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);

        assertTrue(Host.runUntil(() -> Host.shows(home, "T20I Final, Millbrook, Ashford Green, England")));
    }

    @Test
    public void showsTheNoDataPanelsOnAnEmptySchedule() throws Exception {
        Path folder = Host.copyFeed();
        // An empty schedule array inside the same onSchedule callback the script uses, so the load
        // succeeds with no matches instead of failing.
        Files.write(folder.resolve(SCHEDULE), "onSchedule({\"schedule\": []});".getBytes("UTF-8"));
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        View home = home();
        // The results tab's list lives in the same activity, so its parent panel is checked for
        // its own empty message.
        View results = (View) main.findViewById(R.id.recycler_schedule).getParent();

        assertTrue(Host.runUntil(() -> Host.shows(home, "No content available") && Host.shows(results, "Nothing to display")));
        // An empty but successful load shows the no-data panel, not the retry one seen after a
        // failure.
        assertFalse(Host.shows(home, "Try again"));
    }

    @Test
    public void showsTheRetryPanelOnAFailedLoadAndLoadsAgain() throws Exception {
        Path folder = Host.copyFeed();
        Path schedule = folder.resolve(SCHEDULE);
        // Kept in memory so the file can be restored once the failure has been shown.
        byte[] data = Files.readAllBytes(schedule);
        Files.delete(schedule);
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        View home = home();

        assertTrue(Host.runUntil(() -> Host.shows(home, "Loading failed", "Try again")));

        // Restoring the file before the tap makes the retry's request succeed.
        Files.write(schedule, data);
        Host.findText(home, "Try again").performClick();

        assertTrue(Host.runUntil(() -> Host.shows(home, "2nd ODI, Harbour Oval, Port Elston, South Africa")));
        assertFalse(Host.shows(home, "Loading failed"));
    }

    @Test
    public void theScorecardTickerShowsTheScheduleStatusWithoutScoring() throws Exception {
        Path folder = Host.copyFeed();
        Files.delete(folder.resolve(SCORING));
        // The blank status becomes a text; with the scoring file deleted, the ticker has only the
        // schedule's status to show.
        Host.replace(folder, SCHEDULE, "{\"text\": \"\", \"outcome\": \"\"}", "{\"text\": \"Rain stops play\", \"outcome\": \"\"}");
        feed = Host.startFeed(folder);
        main = (MainActivity) Host.startApp();
        RecyclerView recycler = main.findViewById(R.id.recycler_home);

        // The view holder may not exist until the list lays out, so the null check guards each
        // poll.
        assertTrue(Host.runUntil(() -> recycler.findViewHolderForAdapterPosition(0) != null && Host.shows(
                recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_scorecard),
                "2nd ODI, Harbour Oval, Port Elston, South Africa", "Rain stops play")));
    }

    /**
     * The upcoming T20I's home side becomes an entry that holds no team, as an undecided side's.
     */
    public static void undecideHomeSideOfTheT20I(Path folder) throws Exception {
        // Host.replace matches the exact JSON text, whitespace and indentation included, so this
        // edit stops matching if the stub's formatting changes.
        Host.replace(folder, SCHEDULE, "\"matchState\": \"U\",\n      \"tournamentLabel\": \"Summer Series\",\n      \"team1\": {\n        \"team\": {",
                "\"matchState\": \"U\",\n      \"tournamentLabel\": \"Summer Series\",\n      \"team1\": {\n        \"team\": null,\n        \"undecided\": {");
    }

    private View home() {
        // Returns the recycler's parent, so text checks see the panels beside the list, such as
        // the empty and retry ones, as well as its rows.
        return (View) main.findViewById(R.id.recycler_home).getParent();
    }

    static Intent nextStarted(Class<?> activity) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // launch; the test fails if its target class differs.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading, or createFromParcel would start
        // at the end of what was written.
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // Extras are unparcelled lazily on first access; this class loader lets getParcelableExtra
        // find the app's Parcelable classes.
        read.setExtrasClassLoader(CurrentState.class.getClassLoader());
        return read;
    }

    static int matchOf(Intent intent, String key) {
        // The extra must be a ScheduleMatch, or the cast throws; the id comes from its matchId.
        return ((ScheduleMatch) intent.getParcelableExtra(key)).matchId.id;
    }
}
