/*
 * Hosts a live match screen: a toolbar with the match title and subtitle, a live label, a progress
 * bar, and a tagged McStreamFragment that shows scoring and current-state data. onResume starts
 * MatchService with URLs built from the current tournament, replays cached data to the fragment
 * and registers two local receivers. dataReceiver caches each ScoringRoot and CurrentState for
 * this match and forwards it to the fragment; loadingReceiver shows the progress bar until the
 * next data broadcast hides it. onPause unregisters both receivers and sends the service its stop
 * intent. The match, venue, cached data and tournament survive recreation through saved state.
 */
package com.drametor.cricviz.matchcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.data.venue.VenueDetail;
import com.drametor.cricviz.service.MatchService;
import com.drametor.cricviz.util.ToolbarActivity;
import com.drametor.cricviz.util.UiUtils;

public class LiveMatchActivity extends CoreActivity implements ScoreDataProvider, ToolbarActivity {

    public final static String KEY_MATCH = "match";
    public final static String KEY_TOURNAMENT = "key_live_match_tournament";
    public static final String STREAM_FRAGMENT_TAG = "STREAM";

    private final String logTag = LiveMatchActivity.class.getSimpleName();

    private Toolbar toolbar;
    private ActionBar actionBar;

    private ScheduleMatch match;
    private VenueDetail venue;

    /**
     * Holds the latest scoring and current state, seeded from the intent or saved state and
     * replaced by each matching broadcast. They are replayed to the fragment in onResume and saved
     * on recreation.
     */
    private ScoringRoot bundleData;
    private CurrentState bundleCurrentData;

    /**
     * True only between a recreation and the next onResume, which passes it to MatchService and
     * then clears it.
     */
    private boolean restored = false;
    private McStreamFragment streamFragment;
    private String tournament;

    private ProgressBar progressBar;
    private TextView liveIndicator;

    /**
     * Only broadcasts whose match id equals this match update the cache and the attached stream
     * fragment, but any broadcast hides the progress bar.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final CurrentState currentData = intent.getParcelableExtra("KEY_CURRENT_STATE");
            final ScoringRoot scoringRoot = intent.getParcelableExtra("KEY_SCORING");
            int matchId = intent.getIntExtra("KEY_MATCH_ID", 0);
            if (match.matchId.id == matchId) {
                boolean hasLiveState = false;
                if (currentData != null) {
                    bundleCurrentData = currentData;
                    // The fragment is looked up by tag each time, because streamFragment is only
                    // set when this activity added the fragment itself; detached fragments are
                    // skipped.
                    McStreamFragment existingFragmentWithTag = (McStreamFragment) getSupportFragmentManager().findFragmentByTag(STREAM_FRAGMENT_TAG);
                    if (existingFragmentWithTag != null && !existingFragmentWithTag.isDetached()) {
                        existingFragmentWithTag.updateCurrentStateData(bundleCurrentData);
                    }
                }
                if (scoringRoot != null) {
                    bundleData = scoringRoot;
                    McStreamFragment existingFragmentWithTag = (McStreamFragment) getSupportFragmentManager().findFragmentByTag(STREAM_FRAGMENT_TAG);
                    if (existingFragmentWithTag != null && !existingFragmentWithTag.isDetached()) {
                        existingFragmentWithTag.newDataReceived(bundleData);
                    }
                }
                // update the live label
                hasLiveState = (bundleData != null && bundleData.matchInfo != null && bundleData.matchInfo.matchState.equals("L") || (match != null && match.matchState.equals("L")));
                liveIndicator.setVisibility(hasLiveState ? View.VISIBLE : View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }
    };

    private BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Each loading broadcast shows the bar, and the next broadcast handled by dataReceiver
            // hides it.
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    public static Intent getCallingIntent(Context context, ScheduleMatch match, ScoringRoot data, CurrentState currentState) {

        Intent i = new Intent(context, LiveMatchActivity.class);
        i.putExtra(KEY_MATCH, match);
        i.putExtra("KEY_SCORING", data);
        // The state travels under "KEY_STATE", the key onCreate reads, while service broadcasts
        // use "KEY_CURRENT_STATE".
        i.putExtra("KEY_STATE", currentState);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        prepareForChangeTransformTransitions();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            animation = ANIMATION_DEFAULT;
        }

        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // lock portrait mode on smartphones
        UiUtils.forcePortraitonPhones(this);

        setContentView(R.layout.activity_live_match);

        // Saved state takes precedence over launch extras, and each field is loaded only when its
        // key is present.
        Bundle b = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();

        if (b != null) {

            if (b.containsKey(KEY_MATCH)) {
                match = b.getParcelable(KEY_MATCH);
            }

            if (b.containsKey("venue")) {
                venue = b.getParcelable("venue");
            }

            if (b.containsKey("KEY_SCORING")) {
                bundleData = b.getParcelable("KEY_SCORING");
            }

            if (b.containsKey("KEY_STATE")) {
                bundleCurrentData = b.getParcelable("KEY_STATE");
            }

            if (b.containsKey(KEY_TOURNAMENT)) {
                tournament = b.getString(KEY_TOURNAMENT);
            }

        }

        liveIndicator = (TextView) findViewById(R.id.txt_live);

        restored = savedInstanceState != null;

        // invalid ScheduleMatch, exiting
        if (match == null) {
            // Titles, the fragment and the service URLs all read the match, so without it the
            // activity closes before any of them is set up.
            finish();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();

        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only on first creation, and streamFragment stays null otherwise.
        if (fm.findFragmentByTag(STREAM_FRAGMENT_TAG) == null) {
            streamFragment = McStreamFragment.newInstance(match.tournamentId, match, bundleData, bundleCurrentData);
            fm.beginTransaction().add(R.id.fragment_container, streamFragment, STREAM_FRAGMENT_TAG).commit();
        }

        // set the toolbar as the action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // set match title on the toolbar
        if (match.description != null) {
            actionBar.setTitle(match.description);
        }

        String subTitle = "";

        // group name in the toolbar subtitle
        if (match.groupName != null && !match.groupName.isEmpty()) {
            subTitle = match.groupName;
        }

        // venue name in the toolbar subtitle
        if (match.venue != null) {
            // For example, group "Group B" and venue short name "Stadium" give "Group B -
            // Stadium"; with no group the subtitle is just "Stadium", and with neither it stays
            // empty.
            subTitle += (subTitle.isEmpty()) ? match.venue.getShortName() : " - " + match.venue.getShortName();
        }

        if (subTitle != null) {
            actionBar.setSubtitle(subTitle);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    @Override
    public ScoringRoot getScoringData() {
        return bundleData;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home finishes the activity directly and consumes the event; every other item
                // goes to super.
                finish();
                result = true;
                break;
            }

            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_MATCH, match);
        outState.putParcelable("venue", venue);
        outState.putParcelable("KEY_SCORING", bundleData);
        outState.putParcelable("KEY_STATE", bundleCurrentData);
        outState.putString(KEY_TOURNAMENT, tournament);

    }

    /**
     * Restarts the service with the flag set to true and asks the tagged stream fragment to
     * refresh. Nothing happens when the current tournament has no URL manager.
     */
    public void forceDataUpdate() {
        if (CricvizApplication.getInstance().getCurrentTournament().getUrlManager() != null) {
            startService(MatchService.getCallingIntent(this, CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getCurrentStateUrl(match), CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getScoringUrl(match.getTournamentId(), match.matchId.name), match.matchId.id, true));
            ((McStreamFragment) getSupportFragmentManager().findFragmentByTag(STREAM_FRAGMENT_TAG)).updateData();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters both receivers and sends MatchService its stop intent, so broadcasts are
        // handled only while this screen is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingReceiver);
        startService(MatchService.getCallingIntentStop(this, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new StringBuilder("LiveMatch ").append(match.matchId.name);
        if (CricvizApplication.getInstance().getCurrentTournament().getUrlManager() != null) {
            // The restored flag reaches the service only on the first resume after recreation and
            // is then cleared, so later resumes pass false.
            Intent serviceIntent = MatchService.getCallingIntent(this, CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getCurrentStateUrl(match), CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getScoringUrl(match.getTournamentId(), match.matchId.name), match.matchId.id, restored);
            restored = false;
            startService(serviceIntent);
        }

        // Replays the cached data so the fragment shows it at once, before any new broadcast
        // arrives.
        if (bundleData != null) {
            ((McStreamFragment) getSupportFragmentManager().findFragmentByTag(STREAM_FRAGMENT_TAG)).newDataReceived(bundleData);
        }

        if (bundleCurrentData != null) {
            ((McStreamFragment) getSupportFragmentManager().findFragmentByTag(STREAM_FRAGMENT_TAG)).updateCurrentStateData(bundleCurrentData);
        }

        // register receivers to observe when data is received from service and when we are loading
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("com.drametor.cricviz.service.action"));
        // Both receivers are registered here and unregistered in onPause, matching the resumed
        // period.
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingReceiver, new IntentFilter("com.drametor.cricviz.service.loading"));
    }
}
