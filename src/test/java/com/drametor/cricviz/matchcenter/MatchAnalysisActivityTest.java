/*
 * Robolectric tests of MatchAnalysisActivity, run against a FeedServer that serves stub feed
 * files, sometimes from an edited copy. Each test starts the feed before it opens the activity,
 * and the @After method stops it. The activity is opened in one of two ways: openFromWinViz taps
 * the home list's win viz, and openFromFeed builds the activity's intent from the schedule,
 * scoring and current state it loads itself. Checks read the shown texts joined by "|", view
 * visibility, chart series values and the slider's tick and thumb positions, which drag and touch
 * move between.
 */
package com.drametor.cricviz.matchcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.connection.url.BaseUrls;
import com.drametor.cricviz.data.bus.ScheduleEvent;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.util.BusManager;
import com.pl.library.predictionviews.TickSeekBarView;
import com.pl.library.predictionviews.jchart.JChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HostRunner runs every test, and Host gives the app start, feed, wait and view-text helpers the
 * tests use.
 */
@RunWith(HostRunner.class)
public class MatchAnalysisActivityTest {

    /**
     * These are the permissions the share tests grant or deny. The array's length is also checked
     * against the number of permissions the activity asks for.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each test assigns this before doing anything else, because stopFeed calls stop on it after
     * every test.
     */
    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void showsTheLimitedOversPanelsOfTheLiveOdiFromTheOverviewWinViz() throws Exception {
        // This is the stub feed folder as checked in, unedited.
        feed = Host.startFeed(Paths.get("stubs/feed"));
        MatchAnalysisActivity analysis = openFromWinViz();

        // All shown texts are joined in view order, so each contains check below also requires its
        // texts to be adjacent and in that order.
        String texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|ENG 58%|Tie 2%|SA 40%|"));
        assertTrue(texts, texts.contains("|SA innings prediction|SA need 120 from 110 balls|INNINGS 2/2|"));
        assertTrue(texts, texts.contains("|SA|120|ENG|287|"));
        assertTrue(texts, texts.contains("|ENGLAND|Team fielding|+1.50%|Top players|Bat|Bowl|Overall|Tom Ashby|34|0|34|Ravi Colton|"));
        assertTrue(texts, texts.contains("|SOUTH AFRICA|Team fielding|-0.80%|Top players|Bat|Bowl|Overall|Pieter Kruger|"));
        assertTrue(texts, texts.contains("|Against seam|Swing|0.1°|2.5°|Seam movement|"));
        // The predicted total chart keeps one series per id (low, mid and upper), each holding a
        // whole-number value.
        JChartView chart = analysis.findViewById(R.id.layout_predict_chart);
        assertEquals(262, chart.getSerieById("low").getValue());
        assertEquals(284, chart.getSerieById("mid").getValue());
        assertEquals(301, chart.getSerieById("upper").getValue());
        // The open view is the live point, so the live label shows and the back-to-live button
        // stays hidden. The predict viz and play viz grids stay hidden for this ODI.
        assertEquals(View.GONE, analysis.findViewById(R.id.layout_predictviz).getVisibility());
        assertEquals(View.GONE, analysis.findViewById(R.id.grid_playviz).getVisibility());
        assertEquals(View.GONE, analysis.findViewById(R.id.btn_live_mode).getVisibility());
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.txt_live).getVisibility());
    }

    @Test
    public void showsTheTestPanelsItsHistoryAndThePredictionDialogOfTheShownPoint() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        // This opens the first TEST match in the schedule, built from the feed's own data.
        MatchAnalysisActivity analysis = openFromFeed("TEST");
        TickSeekBarView slider = analysis.findViewById(R.id.layout_seek);
        // The slider only becomes visible once its history points are in, so the wait's result is
        // asserted before any geometry is read.
        assertTrue(Host.runUntil(() -> slider.getVisibility() == View.VISIBLE));
        // The live point lies near the end of the track, and the thumb stands over its tick.
        assertEquals(tickPoint(slider, 9300), thumbPoint(slider));

        String texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|Now|"));
        assertTrue(texts, texts.contains("|Win Viz|England won by 6 wickets|"));
        assertTrue(texts, texts.contains("|Day 1|Day 2|Day 3|Day 4|Day 5|"));
        assertTrue(texts, texts.contains("|Rain, 2h 10m lost|Stumps|"));
        assertTrue(texts, texts.contains("|298 all out\n98.1 overs\nRR 3.03\nDays 1-2|SA 298|"));
        assertTrue(texts, texts.contains("|158/4\n50.1 overs\nRR 3.15\nDay 5|ENG won by 6 wickets|"));
        assertTrue(texts, texts.contains("|Batting|Bowling|Fielding|England|+2|+1|+1|South Africa|-1|+1|0|"));
        assertEquals(View.GONE, analysis.findViewById(R.id.layout_predictviz_non_test).getVisibility());
        // The non-test panels stay hidden while the test panels show.
        assertEquals(View.GONE, analysis.findViewById(R.id.layout_playerviz_non_test_container).getVisibility());

        // Back to the end of the first innings: the prediction shows that innings only.
        drag(slider, 0.31f);
        texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|Inns 1, over 98.1|"));
        assertTrue(texts, texts.contains("|ENG 35%|Draw 35%|SA 30%|"));
        // "356 all out" belongs to a later innings, so it must not show at this earlier point.
        assertFalse(texts, texts.contains("356 all out"));
        // No rain yet at that point: the later delay is gone from the prediction.
        assertFalse(texts, texts.contains("Rain, 2h 10m lost"));

        analysis.findViewById(R.id.btn_predict_details).performClick();
        // The dialog is added asynchronously under the tag "cric-predict", so the test waits for
        // the fragment before casting it.
        Host.runUntil(() -> analysis.getSupportFragmentManager().findFragmentByTag("cric-predict") != null);
        DialogFragment dialog = (DialogFragment) analysis.getSupportFragmentManager().findFragmentByTag("cric-predict");
        // The dialog has its own window, so its texts are read from that window's decor view and
        // not from the activity's.
        texts = texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("|South Africa|298 all out\n98.1 overs\nRR 3.03\nDays 1-2|SA 298|"));
        assertFalse(texts, texts.contains("356 all out"));
        dialog.dismiss();

        analysis.findViewById(R.id.btn_live_mode).performClick();
        // The condition never holds, so this simply runs the loopers for the given span while the
        // live state reloads.
        Host.runUntil(() -> false, 600);
        texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|Now|"));
        assertTrue(texts, texts.contains("|Win Viz|England won by 6 wickets|"));
        assertTrue(texts, texts.contains("356 all out"));
    }

    @Test
    public void showsTheStateItIsOpenedWithAndKeepsItWhenRecreated() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        RecyclerView home = Host.startApp().findViewById(R.id.recycler_home);
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_winviz_container).performClick();
        assertTrue(Host.runUntil(Host::activityStarted));
        // getNextStartedActivity takes the intent the tap fired without launching it, so the
        // activity is built only from that intent's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No run of the match service in between: the state shown is the one passed in.
        ActivityController<MatchAnalysisActivity> controller =
                Robolectric.buildActivity(MatchAnalysisActivity.class, intent).setup();
        String texts = texts(controller.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains("|ENG 58%|Tie 2%|SA 40%|"));

        // recreate destroys this instance and builds a new one from its saved state, so the texts
        // are read again through controller.get().
        controller.recreate();
        texts = texts(controller.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains("|ENG 58%|Tie 2%|SA 40%|"));
        assertTrue(texts, texts.contains("|SA innings prediction|SA need 120 from 110 balls|"));
    }

    @Test
    public void showsTheLimitedOversPanelsOfAStateWithoutItsScoreList() throws Exception {
        Path folder = Host.copyFeed();
        // Renaming the "score" key to "scores" leaves this state file with no score list under the
        // name the app reads.
        Host.replace(folder, "data.scoresapp.example/mobile/v3/current/7003", "\"score\": [", "\"scores\": [");
        feed = Host.startFeed(folder);
        MatchAnalysisActivity analysis = openFromWinViz();
        // There is no view change to wait for, so the loopers run for a fixed span.
        Host.runUntil(() -> false, 1000);

        String texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|ENG 58%|Tie 2%|SA 40%|"));
        assertTrue(texts, texts.contains("|SA innings prediction|SA need 120 from 110 balls|INNINGS 2/2|"));
    }

    @Test
    public void aTapOnTheTestPredictionBeforeAnyStateOpensNothing() throws Exception {
        Path folder = Host.copyFeed();
        // With this current state file deleted, openFromFeed's instanceof check passes a null
        // state whenever the loader returns something other than a CurrentState.
        Files.delete(folder.resolve("data.scoresapp.example/mobile/v3/current/7001"));
        feed = Host.startFeed(folder);
        MatchAnalysisActivity analysis = openFromFeed("TEST");

        // Both the panel and its details button are tapped. Neither may add the "cric-predict"
        // dialog while no state exists.
        analysis.findViewById(R.id.layout_predict).performClick();
        analysis.findViewById(R.id.btn_predict_details).performClick();
        Host.runUntil(() -> false, 500);
        assertNull(analysis.getSupportFragmentManager().findFragmentByTag("cric-predict"));
    }

    @Test
    public void showsOnlyThePanelsTheMatchIncludes() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        // The completed ODI includes no bat viz.
        MatchAnalysisActivity analysis = openFromFeed("ODI");

        assertEquals(View.GONE, analysis.findViewById(R.id.layout_batviz_container).getVisibility());
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.layout_playviz_container).getVisibility());
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.layout_predictviz_container).getVisibility());
    }

    @Test
    public void dragsThroughTheHistoryAndGoesBackToLive() throws Exception {
        Path folder = Host.copyFeed();
        // The point at over 25 has no player viz.
        Host.replace(folder, "dataapi.sportstats.example/mobile/v3/history/7003",
                "\"time01\": {\"value\": 0.25, \"is_estimated\": false},\n      \"player_viz\"",
                "\"time01\": {\"value\": 0.25, \"is_estimated\": false},\n      \"no_player_viz\"");
        feed = Host.startFeed(folder);
        MatchAnalysisActivity analysis = openFromWinViz();
        TickSeekBarView slider = analysis.findViewById(R.id.layout_seek);
        assertTrue(Host.runUntil(() -> slider.getVisibility() == View.VISIBLE));

        // A finger on the tick a quarter along the track: while it is down the label reads a
        // quarter and the thumb stands under it, and on the lift the thumb stays there.
        int tick = tickPoint(slider, 2500);
        // The touch goes through the decor view at window coordinates, so it is routed to the
        // slider the same way a device's touch is.
        touch(analysis, slider, MotionEvent.ACTION_DOWN, tick);
        String label = ((TextView) slider.findViewById(R.id.txt_value)).getText().toString();
        // The label ends in "%". Stripping it gives a number that must lie within 0.5 of 25.
        assertEquals(label, 25.0, Double.parseDouble(label.replace("%", "")), 0.5);
        assertEquals(tick, thumbPoint(slider));
        touch(analysis, slider, MotionEvent.ACTION_UP, tick);
        // After the lift, the chosen history point loads, and the thumb must not snap away from
        // the tick.
        Host.runUntil(() -> false, 600);
        assertEquals(tick, thumbPoint(slider));
        String texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|Inns 1, over 25.0|"));
        assertTrue(texts, texts.contains("|ENG 52%|Tie 3%|SA 45%|"));
        assertTrue(texts, texts.contains("|ENG innings prediction|ENG 131/0 (25 ov)|INNINGS 1/2|"));
        JChartView chart = analysis.findViewById(R.id.layout_predict_chart);
        assertEquals(310, chart.getSerieById("upper").getValue());
        // At a first-innings point, the chart also shows the bar for the innings still to come.
        assertEquals(View.VISIBLE, chart.getNextInningBarLayout().getVisibility());
        assertEquals(View.GONE, analysis.findViewById(R.id.layout_playviz_one).getVisibility());
        // The edited point has no player viz, so the no-data text replaces the first player panel.
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.txt_playerviz_nodata).getVisibility());
        View liveMode = analysis.findViewById(R.id.btn_live_mode);
        assertEquals(View.VISIBLE, liveMode.getVisibility());

        // Going back to live restores the live panels and hides the back-to-live button again.
        liveMode.performClick();
        Host.runUntil(() -> false, 600);
        texts = texts(analysis.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|ENG 58%|Tie 2%|SA 40%|"));
        assertTrue(texts, texts.contains("|SA innings prediction|SA need 120 from 110 balls|"));
        assertTrue(texts, texts.contains("|ENGLAND|Team fielding|+1.50%|"));
        assertTrue(texts, texts.contains("|SOUTH AFRICA|Team fielding|-0.80%|"));
        assertEquals(View.GONE, analysis.findViewById(R.id.txt_playerviz_nodata).getVisibility());
        assertEquals(View.GONE, liveMode.getVisibility());
    }

    @Test
    public void explainsAVizWithTheVizInfoTexts() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        MatchAnalysisActivity analysis = openFromWinViz();
        View explain = analysis.findViewById(R.id.explain_playviz);
        // The explain buttons are enabled only after the viz info has loaded, so the test waits
        // for that first.
        assertTrue(Host.runUntil(explain::isEnabled));

        explain.performClick();
        // The whole dialog is matched exactly: the title, the message of both viz texts, and the
        // OK button.
        assertEquals("|Player Viz|Each player's impact on the match so far, in runs gained with bat and ball.\n\n"
                        + "Team Viz\nHow much each team's batting, bowling and fielding add to its chance of winning, in percent.|OK|",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void keepsTheExplainButtonsDisabledWithoutTheVizInfo() throws Exception {
        Path folder = Host.copyFeed();
        // Deleting the viz_info file means the viz info texts never arrive.
        Files.delete(folder.resolve("dataapi.sportstats.example/mobile/v3/viz_info"));
        feed = Host.startFeed(folder);
        MatchAnalysisActivity analysis = openFromWinViz();
        Host.runUntil(() -> false, 1000);

        // All four explain buttons must stay disabled.
        for (int id : new int[]{R.id.explain_winviz, R.id.explain_predict, R.id.explain_playviz, R.id.explain_batviz}) {
            assertFalse(analysis.findViewById(id).isEnabled());
        }
    }

    @Test
    public void sharesTheMergedImagesOfAPanelAndOfTheMenu() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        MatchAnalysisActivity analysis = openFromWinViz();

        // Sharing a panel first asks for both storage permissions.
        analysis.findViewById(R.id.share_batviz).performClick();
        assertEquals(STORAGE.length, shadowOf(analysis).getLastRequestedPermission().requestedPermissions.length);
        // This drains any activity already recorded as started, so assertShared reads the chooser
        // that the share starts.
        shadowOf(analysis.getApplication()).getNextStartedActivity();
        shadowOf(analysis.getApplication()).grantPermissions(STORAGE);
        // The permission callback is called directly with request code 4. Results of 0 are
        // PackageManager.PERMISSION_GRANTED for both permissions.
        analysis.onRequestPermissionsResult(4, STORAGE, new int[]{0, 0});
        assertShared();

        // With the permissions already granted, the menu's share starts the chooser without
        // another permission result.
        analysis.onOptionsItemSelected(new RoboMenuItem(R.id.share_options));
        assertShared();
    }

    @Test
    public void tellsThatSharingNeedsTheStoragePermissionWhenItIsDenied() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        MatchAnalysisActivity analysis = openFromWinViz();

        analysis.findViewById(R.id.share_winviz).performClick();
        shadowOf(analysis.getApplication()).getNextStartedActivity();
        // Results of -1 are PackageManager.PERMISSION_DENIED, sent with request code 5, the code
        // used after the win viz share.
        analysis.onRequestPermissionsResult(5, STORAGE, new int[]{-1, -1});

        assertEquals(analysis.getString(R.string.txt_permissions_denied), ShadowToast.getTextOfLatestToast());
        Host.runUntil(() -> false, 500);
        // After the denial, no chooser or other activity may start.
        assertNull(shadowOf(analysis.getApplication()).getNextStartedActivity());
    }

    @Test
    public void opensTheBatVizAndPlayerVizDetails() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        MatchAnalysisActivity analysis = openFromWinViz();

        analysis.findViewById(R.id.btn_batviz_details).performClick();
        // Host.startNext returns the activity the click started.
        Activity batViz = Host.startNext();
        assertEquals(BatVizDetailsActivity.class, batViz.getClass());
        String texts = texts(batViz.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|v Swing|0.1°|2.5°|v Seam movement|0.2°|1.8°|v Bounce|Low|High|"));
        assertTrue(texts, texts.contains("|v Turn|0.5°|4.5°|v Drift|Little|Lots|"));

        // This is the view-more button of the second player viz panel.
        analysis.findViewById(R.id.layout_playviz_two).findViewById(R.id.btn_view_more).performClick();
        Activity playerViz = Host.startNext();
        assertEquals(PlayerVizActivity.class, playerViz.getClass());
        Host.runUntil(() -> false, 500);
        texts = texts(playerViz.getWindow().getDecorView());
        assertTrue(texts, texts.contains("|England|South Africa|South Africa|Team fielding|-0.80%|"));
        // The pager opens on page 1, the page of the second team, South Africa.
        assertEquals(1, ((ViewPager) playerViz.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(texts, texts.contains("|Pieter Kruger|29|0|29|Dale Botha|1|14|15|Jan van Wyk|11|0|11|"));
    }

    @Test
    public void showsTheErrorPanelWithoutScoringAndTriesAgain() throws Exception {
        Path folder = Host.copyFeed();
        // The scoring file's bytes are kept before it is deleted, so the first load fails and the
        // same content can be served again later.
        Path scoring = folder.resolve("cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/summer-2026-03/scoring.js");
        byte[] scoringFeed = Files.readAllBytes(scoring);
        Files.delete(scoring);
        feed = Host.startFeed(folder);
        MatchAnalysisActivity analysis = openFromWinViz();
        View error = analysis.findViewById(R.id.layout_error);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, analysis.findViewById(R.id.scrollView).getVisibility());

        // The file is restored before the retry, so the try-again load succeeds.
        Files.write(scoring, scoringFeed);
        analysis.findViewById(R.id.btn_try_again).performClick();

        assertTrue(Host.runUntil(() -> error.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.scrollView).getVisibility());
        // "168/3" comes from the restored scoring file.
        assertTrue(texts(analysis.getWindow().getDecorView()).contains("|168/3|"));
    }

    /**
     * The Overview header's win viz of the live ODI tapped; returns once the analysis shows its
     * panels or its error panel.
     */
    private static MatchAnalysisActivity openFromWinViz() throws Exception {
        RecyclerView home = Host.startApp().findViewById(R.id.recycler_home);
        // Position 0 of the home list is the Overview header, which holds the live ODI's win viz.
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_winviz_container).performClick();
        assertTrue(Host.runUntil(Host::activityStarted));
        // The started activity is a MatchAnalysisActivity, and the cast fails the test if it is
        // anything else.
        MatchAnalysisActivity analysis = (MatchAnalysisActivity) Host.startNext();
        View error = analysis.findViewById(R.id.layout_error);
        // The wait ends on either outcome, so tests that delete feed files also reach their own
        // checks.
        assertTrue(Host.runUntil(() -> texts(analysis.getWindow().getDecorView()).contains("|ENG 58%|")
                || error.getVisibility() == View.VISIBLE));
        return analysis;
    }

    /**
     * The analysis of the first match of the type in the schedule, with the extras its callers
     * pass (match, scoring, current state), loaded from the feed as the match centre does.
     */
    private static MatchAnalysisActivity openFromFeed(String matchType) throws Exception {
        Activity main = Host.startApp();
        ScheduleMatch match = null;
        // Only the first match of the type is kept. The schedule must hold one, or the match stays
        // null when the scoring URL is built.
        for (ScheduleMatch item : BusManager.getInstance().getStickyEvent(ScheduleEvent.class).getSchedule().schedule) {
            if (match == null && matchType.equals(item.matchType)) {
                match = item;
            }
        }
        BaseUrls urls = CricvizApplication.getInstance().getCurrentTournament().getUrlManager();
        // Scoring and current state are loaded through ConnectionManager, the way the javadoc says
        // the match centre passes them in.
        Object scoring = ConnectionManager.getInstance().getUrlObject(urls.getScoringUrl(match.getTournamentId(),
                match.matchId.name), ScoringRoot.class, true, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        Object state = ConnectionManager.getInstance().getUrlObject(urls.getCurrentStateUrl(match),
                CurrentState.class, false, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        Intent intent = MatchAnalysisActivity.createIntent(main, match, (ScoringRoot) scoring,
                state instanceof CurrentState ? (CurrentState) state : null);
        MatchAnalysisActivity analysis = Robolectric.buildActivity(MatchAnalysisActivity.class, intent).setup().get();
        // The loopers run for a fixed span so the activity's own loads can finish.
        Host.runUntil(() -> false, 1000);
        return analysis;
    }

    private void assertShared() {
        assertTrue(Host.runUntil(Host::activityStarted));
        // The share must start a chooser that wraps an ACTION_SEND of a JPEG. Its stream is a
        // MediaStore content URI, meaning the image has been written to the media store.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    /**
     * A tap on the slider at the given fraction of its track, as a finger lifts there.
     */
    private static void drag(TickSeekBarView slider, float fraction) {
        // The x coordinate lies inside the padded track. For example, a width of 1000 with padding
        // of 50 on each side and a fraction of 0.31 gives 50 + 0.31 * 900 = 329.
        float x = slider.getPaddingLeft() + fraction * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
        // Unlike touch, these events go straight to the slider, at a fixed y of 10 pixels.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // The loopers run for a span so the point that was let go on can load.
        Host.runUntil(() -> false, 600);
    }

    /**
     * A finger going down or up on the slider, x pixels into its track, sent through the window as
     * a screen's touch arrives.
     */
    private static void touch(Activity screen, TickSeekBarView slider, int action, int x) {
        int[] at = new int[2];
        // The slider's window position is added, so the same track x maps to the right window
        // point.
        slider.getLocationInWindow(at);
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at[0] + slider.getPaddingLeft() + x, at[1] + 10, 0));
    }

    /**
     * Where the slider's tick for the value stands, in pixels into its track.
     */
    private static int tickPoint(TickSeekBarView slider, int value) {
        // findViewWithTag compares with equals, so the boxed Integer value finds the tick tagged
        // with that number.
        View tick = ((ViewGroup) slider.findViewById(R.id.layout_content)).findViewWithTag(value);
        return ((FrameLayout.LayoutParams) tick.getLayoutParams()).leftMargin;
    }

    /**
     * Where the slider's thumb points, in pixels into its track: its indicator, as the thumb is
     * centred on a value.
     */
    private static int thumbPoint(TickSeekBarView slider) {
        View thumb = slider.findViewById(R.id.slider);
        // The point is the thumb's left margin plus half its width plus half the indicator's
        // width. For example, a margin of 300, a thumb of 40 and an indicator of 20 give 300 + 20
        // + 10 = 330.
        return ((FrameLayout.LayoutParams) thumb.getLayoutParams()).leftMargin + thumb.getMeasuredWidth() / 2
                + slider.findViewById(R.id.slider_indicator).getMeasuredWidth() / 2;
    }

    /**
     * The texts of the shown TextViews, in order, each between "|".
     */
    private static String texts(View view) {
        // The outer "|" lets a check match the first and last texts whole.
        return "|" + String.join("|", Host.texts(view)) + "|";
    }
}
