/*
 * Shows the current tournament's schedule in a recycler list with a featured match card, loading
 * the schedule through a loader and the featured match's live state and scoring through a
 * background service. onStart loads the schedule, or redraws from data already held.
 * onLoadFinished sorts the schedule, rebuilds the list, picks the featured match and starts the
 * service, whose local broadcasts then update the featured card. onResume registers the receiver
 * and starts a three-minute reload cycle; onPause cancels the cycle, unregisters the receiver and
 * sends the service a stop intent.
 */
package com.drametor.cricviz.home;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.bus.ScheduleEvent;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.Schedule;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.loader.GenericJsonLoader;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;
import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;
import com.drametor.cricviz.service.MatchService;
import com.drametor.cricviz.util.BusManager;
import com.drametor.cricviz.util.RefreshableFragmentListener;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.ScorecardView;
import com.drametor.cricviz.view.recycler.FabScrollListener;
import com.drametor.cricviz.view.recycler.ScrollableRecyclerView;
import com.drametor.library.contentloaderlibrary.ProgressLoader;

import java.util.List;

import timber.log.Timber;

/**
 * Loader callbacks use the raw types, so onLoadFinished must check the result's class itself;
 * doRefresh is the outside entry point for a full reload.
 */
public class HomeFragment extends Fragment implements LoaderManager.LoaderCallbacks, RefreshableFragmentListener {

    public static final String KEY_GAME_DATA = "KEY_GAME_DATA";
    /**
     * Used both to create the schedule loader and to pick it out again in onLoadFinished.
     */
    private static final int LOADER_ID_SCHEDULE = 1;
    private LinearLayoutManager layoutManager;
    private ScrollableRecyclerView recyclerView;
    private ProgressLoader progressPanel;
    private HomeRecyclerAdapter adapter;

    /**
     * A null schedule means nothing has loaded yet, which makes onStart start a load instead of
     * redrawing.
     */
    private Schedule schedule;
    private CurrentState currentState;
    /**
     * Only broadcasts whose match id equals this match's id are applied, so changing it redirects
     * which live data reaches the card.
     */
    private ScheduleMatch featuredMatch;
    private ScoringRoot scoringRoot;
    /**
     * Set when any load finishes, success or failure; onResume reloads once it is more than three
     * minutes old.
     */
    private long lastUpdateTime;
    /**
     * True only after recreation from saved state, so that the next onResume asks the service for
     * a forced fetch.
     */
    private boolean pendingReload = false;

    private FloatingActionButton scrollUpButton;
    /**
     * Both are recreated in each onResume; the runnable re-posts itself through scheduleRefresh.
     */
    private Handler handler;
    private Runnable refreshRunnable;

    /**
     * A retained instance keeps its fields across configuration changes, so onCreateView can
     * refill a fresh adapter without reloading.
     */
    public HomeFragment() {
        setRetainInstance(true);
    }

    /**
     * @return A new instance of HomeFragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = (ScrollableRecyclerView) view.findViewById(R.id.recycler_home);
        progressPanel = (ProgressLoader) view.findViewById(R.id.progress_panel);
        scrollUpButton = (FloatingActionButton) view.findViewById(R.id.btn_scroll_up);

        // With no saved state the arguments are read instead; newInstance leaves them empty, so
        // nothing is restored from them.
        restoreState(savedInstanceState != null ? savedInstanceState : getArguments());

        if (savedInstanceState != null) {
            pendingReload = true;
        }

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        progressPanel.setBackgroundColor(getResources().getColor(R.color.panel_background));

        // The scroll-up button and a 150 dp distance, converted to pixels, are handed to the
        // scroll listener.
        recyclerView.addOnScrollListener(new FabScrollListener(getActivity(), UiUtils.dpToPx(getContext(), 150),
                scrollUpButton));

        adapter = new HomeRecyclerAdapter();

        // Data held from before a view rebuild is pushed into the new adapter so the featured card
        // shows at once.
        if (featuredMatch != null)
            adapter.setFeaturedMatch(featuredMatch, false);

        if (scoringRoot != null)
            adapter.setScoringData(scoringRoot, false);

        if (currentState != null)
            adapter.setCurrentState(currentState, false);

        adapter.setEventsListener(new HomeRecycleEventsClick());
        recyclerView.setAdapter(adapter);

        scrollUpButton.setOnClickListener(
                v -> recyclerView.smoothScrollToPosition(0));

        // Retrying from the progress panel reloads with the loading indicator shown.
        progressPanel.setProgressLoaderListener(() -> loadData(true));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (schedule == null) {
            loadData(true);
        } else {
            updateGrid();
        }
    }

    /**
     * Each key is optional and a missing key leaves the field untouched. onSaveInstanceState
     * writes only the schedule, the featured match and the update time, so current state and
     * scoring stay null until the service broadcasts them again.
     */
    protected void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("KEY_SCHEDULE")) {
                schedule = savedInstanceState
                        .getParcelable("KEY_SCHEDULE");
            }
            if (savedInstanceState.containsKey("KEY_CURRENT_STATE")) {
                currentState = savedInstanceState.getParcelable("KEY_CURRENT_STATE");
            }
            if (savedInstanceState.containsKey("KEY_SCORING")) {
                scoringRoot = savedInstanceState.getParcelable("KEY_SCORING");
            }
            if (savedInstanceState.containsKey("KEY_FEATURED_MATCH")) {
                featuredMatch = savedInstanceState
                        .getParcelable("KEY_FEATURED_MATCH");
            }
            if (savedInstanceState.containsKey("KEY_LAST_UPDATE")) {
                lastUpdateTime = savedInstanceState
                        .getLong("KEY_LAST_UPDATE");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_SCHEDULE", schedule);
        outState.putParcelable("KEY_FEATURED_MATCH", featuredMatch);
        outState.putLong("KEY_LAST_UPDATE", lastUpdateTime);
    }

    /**
     * Rebuilds the list from the held schedule; it returns early without an activity or when
     * detached, because string resources and the adapter are needed.
     */
    private void updateGrid() {
        Timber.i("updating grid");
        if (getActivity() == null || isDetached())
            return;

        if (schedule != null) {
            adapter.clear();

            // Matches whose type the current tournament does not list are removed first, so the
            // finished check and the list only see the remaining ones.
            schedule.restrictMatchTypes(CricvizApplication.getInstance().getCurrentTournament().getMatchTypes());
            boolean matchesFinished = schedule.areAllMatchesFinished();
            adapter.setSeparatorText(matchesFinished ?
                    getString(R.string.txt_fixtures)
                    : getString(R.string.txt_upcoming_fixtures));

            if (schedule.schedule != null) {
                for (ScheduleMatch match : schedule.schedule) {
                    // While some matches are unfinished, only matches with a non-null state other
                    // than "C" are listed. For example, states "C", "L" and null give only the "L"
                    // match; once all are finished every match is listed.
                    if (matchesFinished || (match != null && match.matchState != null && !match.matchState.equals("C"))
                            || schedule.areAllMatchesFinished())
                        adapter.add(match);
                }
            }
            // Find featured match
            List<ScheduleMatch> featured = schedule.getFeaturedMatches();

            // The first featured match replaces the held one only when they differ; otherwise the
            // held one is set on the adapter again after the clear.
            if (featured != null && featured.size() > 0 && !featured.get(0).equals(featuredMatch)) {
                featuredMatch = featured.get(0);
                adapter.setFeaturedMatch(featuredMatch, false);
            } else if (featuredMatch != null)
                adapter.setFeaturedMatch(featuredMatch, false);

        }

        adapter.notifyDataSetChanged();

        // The progress panel is hidden only once data is drawn, so a loading panel stays up for
        // failed or empty loads.
        if (progressPanel.getVisibility() == View.VISIBLE) {
            Timber.i("hiding panel");
            progressPanel.hide();
        }
    }

    /**
     * Only the schedule id produces a loader; other ids return null. loadData passes an empty
     * bundle, so the cache type read from it is null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        GenericJsonLoader loader = null;
        switch (id) {
            case LOADER_ID_SCHEDULE:
                loader = new GenericJsonLoader(getContext(), args, CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getScheduleUrl(),
                        Schedule.class, true, (ConnectionManager.cacheType) args.getSerializable("cacheType"));
                break;
        }
        return loader;
    }

    /**
     * Destroying before restarting makes a new loader every time, and forceLoad starts it at once;
     * without a progress indicator the current list stays visible during background refreshes.
     */
    private void loadData(boolean showProgress) {
        if (isDetached())
            return;
        Timber.i("load data");
        if (showProgress)
            progressPanel.showLoading();
        getLoaderManager().destroyLoader(LOADER_ID_SCHEDULE);
        getLoaderManager().restartLoader(LOADER_ID_SCHEDULE, new Bundle(), this).forceLoad();
    }

    /**
     * A non-empty schedule is sorted, drawn and followed by a forced live-data fetch; an empty one
     * shows the no-content message; anything else shows the failure panel.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (isDetached())
            return;
        switch (loader.getId()) {

            case LOADER_ID_SCHEDULE:
                if (data != null && data instanceof Schedule) {
                    Timber.i("updating schedule");
                    schedule = (Schedule) data;
                    if (schedule.schedule != null && schedule.schedule.length > 0) {
                        schedule.sort();
                        updateGrid();
                        fetchMatchState(true);
                    } else {
                        showNoData();
                    }

                    if (schedule.schedule != null) {
                        // The sticky event goes out whenever the match array exists, even when it
                        // is empty.
                        BusManager.getInstance().postSticky(new ScheduleEvent(schedule));
                    }

                } else {
                    progressPanel.showMessagePanel(getString(R.string.txt_loading_failed), "", R.drawable.ic_alert_error, true);
                }
                // Stamped after failures too, so a failed load also postpones the stale-data
                // reload in onResume by three minutes.
                lastUpdateTime = System.currentTimeMillis();
                break;
        }

    }

    /**
     * Empties the list as well as showing the message, so no old rows remain behind it.
     */
    public void showNoData() {
        Timber.i("Hiding panel");
        progressPanel.setVisibility(View.GONE);
        adapter.clear();
        adapter.notifyDataSetChanged();
        progressPanel.showMessagePanel(getString(R.string.msg_no_content_message), R.drawable.ic_alert_error);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void doRefresh() {
        if (adapter != null) {
            // The adapter and fields are cleared before reloading so the old featured match and
            // its score do not stay on screen while the new schedule loads.
            adapter.setCurrentState(null, false);
            adapter.setScoringData(null, false);
            adapter.setFeaturedMatch(null, false);
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        // With the featured match null, the receiver ignores broadcasts for the old match until
        // the next load picks a new one.
        featuredMatch = null;
        currentState = null;
        scoringRoot = null;
        loadData(true);
    }

    /**
     * Loads the data at regular intervals
     */
    private void scheduleRefresh() {
        // Reloads without the spinner and re-posts itself, giving a reload every three minutes
        // until onPause removes the callbacks.
        loadData(false);
        handler.postDelayed(refreshRunnable, 60 * 3 * 1000L);
    }

    /**
     * Starts the live match data service for the featured match.
     *
     * @param force - passed on to the service.
     */
    private void fetchMatchState(boolean force) {
        // Does nothing without a featured match. Otherwise the service gets the current-state URL,
        // the scoring URL built from the tournament id and match name, and the match id, which it
        // returns in its broadcasts.
        if (featuredMatch != null) {
            Intent intent = MatchService.getCallingIntent(getActivity(), CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getCurrentStateUrl(featuredMatch), CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getScoringUrl(featuredMatch.getTournamentId(), featuredMatch.matchId.name), featuredMatch.matchId.id, force);
            getActivity().startService(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing all callbacks breaks the self-posting refresh loop.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataReceiver);
        // The service is sent a stop intent so live fetching pauses while the screen is not in
        // front.
        getActivity().startService(MatchService.getCallingIntentStop(getActivity(), true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts are only handled while
        // resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataReceiver, new IntentFilter("com.drametor.cricviz.service.action"));

        handler = new Handler();
        refreshRunnable = () -> scheduleRefresh();
        handler.postDelayed(refreshRunnable, 60 * 3 * 1000L);
        // Forced only on the first resume after recreation, since pendingReload is cleared
        // straight after.
        fetchMatchState(pendingReload);
        pendingReload = false;

        // Example: a last update four minutes ago gives 240000 ms, above the 180000 ms limit, so a
        // silent reload starts.
        if (System.currentTimeMillis() - lastUpdateTime > 60 * 3 * 1000L)
            loadData(false);

    }

    //broadcast receiver for current state and scoring data
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Data received in HomeFragment");
            if (isDetached())
                return;
            CurrentState receivedCurrentState = intent.getParcelableExtra("KEY_CURRENT_STATE");
            ScoringRoot receivedScoring = intent.getParcelableExtra("KEY_SCORING");
            int matchId = intent.getIntExtra("KEY_MATCH_ID", 0);
            if (featuredMatch != null && featuredMatch.matchId.id == matchId) {
                if (receivedCurrentState != null) {
                    currentState = receivedCurrentState;
                    adapter.setCurrentState(currentState, false);
                }
                if (receivedScoring != null) {
                    scoringRoot = receivedScoring;
                    adapter.setScoringData(scoringRoot, false);
                }
                adapter.notifyItemChanged(0);
            }
        }
    };

    /**
     * implements click listeners to the scorecards
     * in the recyclerview.
     */
    public class HomeRecycleEventsClick implements HomeRecyclerAdapter.HomeRecyclerEventsClickInterface {
        /**
         * Opens the analysis screen only once a current state is held. On Lollipop and later, with
         * a scorecard view set, the card and both team images are shared under transition names
         * that the target screen's views must carry.
         */
        @Override
        public void predictionsClick() {

            if (currentState != null) {
                Intent intent = MatchAnalysisActivity.createIntent(getActivity(), featuredMatch, scoringRoot, currentState);
                //shared element transitions need Lollipop
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && scorecard != null) {
                    getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                            Pair.create((View) scorecard, "scorecard"),
                            Pair.create((View) scorecard.findViewById(R.id.img_home_team), "scorecard_team1"),
                            Pair.create((View) scorecard.findViewById(R.id.img_away_team), "scorecard_team2")).toBundle());
                } else
                    startActivity(intent);
            }
        }

        @Override
        public void itemClick(int position) {
            UiUtils.launchMatchCenter(getActivity(), adapter.getItem(position));
        }

        @Override
        public void scoreClick() {
            if (adapter.getFeaturedMatch() != null) {
                Intent intent = LiveMatchActivity.getCallingIntent(getActivity(), featuredMatch, scoringRoot, currentState);
                //shared element transitions need Lollipop
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && scorecard != null) {
                    getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                            Pair.create(scorecard.findViewById(R.id.layout_scorecard), "scorecard"))
                            .toBundle());
                } else
                    startActivity(intent);
            }
        }

        /**
         * Stays null until setScorecardView is called, in which case both click handlers start
         * their screens without a shared transition.
         */
        private ScorecardView scorecard;

        public void setScorecardView(ScorecardView scorecard) {
            this.scorecard = scorecard;
        }
    }
}
