/*
 * Polls two URLs for one match on two background HandlerThreads, one for scoring data and one for
 * the current state. Each run sends a loading broadcast and then a local result broadcast. A start
 * request with URLs broadcasts any cached data for the match at once, replaces the previous
 * threads and loaders, and schedules the first load right away or after the update interval. A
 * stop request only removes pending runs from both handlers. The loaders share the URL fields,
 * matchId and the two per-match caches with onStartCommand.
 */
package com.drametor.cricviz.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.util.Constants;

/**
 * To use:
 * <p>
 * 1. Startup the loading:
 * intent = getCallingIntent(this, currentStateUrl, scoringUrl, matchId);
 * startService(intent);
 * <p>
 * 2. Make sure to listen to the broadcast with an intent-filter:
 * BROADCAST_ACTION
 * <p>
 * 3. Get the responses from the broadcast with the following keys:
 * KEY_SCORING
 * KEY_CURRENT_STATE
 * KEY_MATCH_ID
 * <p>
 * 4. Repeat from step 1 to reload with new urls.
 */
public class MatchService extends Service {

    /**
     * Action of result broadcasts, each carrying scoring data, current state and match id, where a
     * part that was not loaded is null.
     */
    public static final String BROADCAST_ACTION = "com.drametor.cricviz.service.action";
    /**
     * Sent with no extras at the start of every loader run, before its request.
     */
    public static final String BROADCAST_LOADING = "com.drametor.cricviz.service.loading";
    /**
     * The KEY_SCORING, KEY_CURRENT_STATE and KEY_MATCH_ID keys also name the URL and id extras of
     * start intents.
     */
    public static final String KEY_SCORING = "KEY_SCORING";
    public static final String KEY_CURRENT_STATE = "KEY_CURRENT_STATE";
    public static final String KEY_MATCH_ID = "KEY_MATCH_ID";


    /**
     * A stop request is acted on only after a start request has created the handlers.
     */
    public static final String KEY_STOP = "KEY_STOP";
    public static final String KEY_FORCE_RELOAD = "KEY_FORCE_RELOAD";

    String currentStateUrl;
    String scoringUrl;

    HandlerThread mWorkerThread;
    private Handler scoringHandler, currentStateHandler;
    private Looper currentStateLooper, scoringLooper;
    int matchId;

    private ScoringLoader scoringLoader;
    private CurrentStateLoader currentStateLoader;
    /**
     * Both caches are keyed by match id and written only by the loaders after a successful load,
     * and onStartCommand reads them to answer a new request at once.
     */
    SparseArray<ScoringRoot> scoringCache;
    SparseArray<CurrentState> currentStateCache;

    /**
     * Passed unchanged to every getUrlObject call.
     */
    ConnectionManager.cacheType cacheMode = ConnectionManager.cacheType.CACHE_TYPE_NORMAL;

    @Override
    public void onCreate() {
        super.onCreate();
        scoringCache = new SparseArray<>();
        currentStateCache = new SparseArray<>();

    }

    private void broadcastResult(ScoringRoot scoringData, CurrentState currentStateData, int id) {

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROADCAST_ACTION);
        broadcastIntent.putExtra(KEY_CURRENT_STATE, currentStateData);
        broadcastIntent.putExtra(KEY_SCORING, scoringData);
        broadcastIntent.putExtra(KEY_MATCH_ID, id);

        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Stopping removes every pending run from both handlers, and the worker threads keep
        // running.
        if (intent != null && intent.hasExtra(KEY_STOP) && scoringHandler != null && intent.getBooleanExtra(KEY_STOP, true)) {
            scoringHandler.removeCallbacksAndMessages(null);
            currentStateHandler.removeCallbacksAndMessages(null);
        } else if (intent != null && intent.hasExtra(KEY_CURRENT_STATE) && intent.hasExtra(KEY_SCORING) && intent.hasExtra(KEY_MATCH_ID)) {

            String currentState = intent.getStringExtra(KEY_CURRENT_STATE);
            String scoring = intent.getStringExtra(KEY_SCORING);
            int id = intent.getIntExtra(KEY_MATCH_ID, 0);
            // SparseArray.get returns null for an id with no entry.
            ScoringRoot cachedScoringData = scoringCache.get(id);
            CurrentState cachedCurrentState = currentStateCache.get(id);
            boolean forceLoading = intent.getBooleanExtra(KEY_FORCE_RELOAD, false);

            // For example, scoring cached and state not: one broadcast goes out with a null state
            // and no forced load, so the first load waits the full interval. With nothing cached
            // the load starts at once.
            if (cachedCurrentState != null || cachedScoringData != null) {
                broadcastResult(cachedScoringData, cachedCurrentState, id);
            } else {
                forceLoading = true;
            }

            currentStateUrl = currentState;
            scoringUrl = scoring;
            matchId = id;

            // Removes the old loaders' pending posts from the old handlers, which are replaced in
            // scheduleLoad.
            if (scoringHandler != null) {
                scoringHandler.removeCallbacks(scoringLoader);
            }
            if (currentStateHandler != null) {
                currentStateHandler.removeCallbacks(currentStateLoader);
            }

            // Quits both threads of the previous request; mWorkerThread is its current-state
            // thread.
            if (mWorkerThread != null) {
                mWorkerThread.quit();
                scoringLooper.quit();
            }

            // Start up the thread running the service.  Note that we create a
            // separate thread because the service normally runs in the process's
            // main thread, which we don't want to block.
            mWorkerThread = new HandlerThread("ScoringServiceStartArguments");
            mWorkerThread.start();

            // Get the HandlerThread's Looper and use it for our Handler
            scoringLooper = mWorkerThread.getLooper();

            // Second thread for the current state loader
            mWorkerThread = new HandlerThread("CurrentStateServiceStartArguments");
            mWorkerThread.start();

            // Get the HandlerThread's Looper and use it for our Handler
            currentStateLooper = mWorkerThread.getLooper();

            // A forced load runs immediately; otherwise the cached broadcast above covers the
            // wait.
            if (forceLoading) {
                scheduleLoad(0);
            } else {
                scheduleLoad(Constants.LIVE_MATCH_ACTION_UPDATE_TIME);
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * The loopers must be set first. A new Handler is built on each looper, and the old loaders
     * are marked stopped so a run already in progress does not post itself again.
     */
    private void scheduleLoad(int delay) {
        scoringHandler = new Handler(scoringLooper);
        currentStateHandler = new Handler(currentStateLooper);

        if (currentStateLoader != null) {
            currentStateLoader.stopped = true;
        }
        if (scoringLoader != null) {
            scoringLoader.stopped = true;
        }

        // Workers:
        currentStateLoader = new CurrentStateLoader();
        currentStateLoader.handler = currentStateHandler;
        scoringLoader = new ScoringLoader();
        scoringLoader.handler = scoringHandler;
        // Both loaders start with the same delay on their own threads, so the two requests run in
        // parallel.
        if (delay == 0) {
            scoringHandler.post(scoringLoader);
            currentStateHandler.post(currentStateLoader);
        } else {
            scoringHandler.postDelayed(scoringLoader, delay);
            currentStateHandler.postDelayed(currentStateLoader, delay);
        }
        scoringHandler.sendEmptyMessage(1);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Clears pending runs before the threads are quit.
        if (scoringHandler != null) {
            scoringHandler.removeCallbacksAndMessages(null);
        }
        if (currentStateHandler != null) {
            currentStateHandler.removeCallbacksAndMessages(null);
        }
        if (mWorkerThread != null) {
            mWorkerThread.quit();
            scoringLooper.quit();
        }
    }

    final class ScoringLoader implements Runnable {

        public Handler handler;
        public boolean stopped = false;

        @Override
        public final void run() {
            ConnectionManager cm = ConnectionManager.getInstance();
            // The match id is read once at the start, so the cache and the broadcast carry the id
            // this run began with even if a new request changes matchId meanwhile.
            int id = matchId;
            // The next run is posted before loading, so runs start about one interval apart. Each
            // handler runs on one thread, so a slow load delays the next run.
            if (!stopped) {
                handler.postDelayed(this, Constants.LIVE_MATCH_ACTION_UPDATE_TIME);
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(BROADCAST_LOADING);
            LocalBroadcastManager.getInstance(MatchService.this).sendBroadcast(broadcastIntent);
            ScoringRoot scoringData = null;

            try {
                // A null URL skips the request and leads to an empty result broadcast.
                Object object = scoringUrl != null ? cm.getUrlObject(scoringUrl, ScoringRoot.class, true, cacheMode) : null;
                // The exact class check rejects any other returned type, and the result is then
                // treated as a failed load.
                if (object != null && object.getClass() == ScoringRoot.class) {
                    scoringData = (ScoringRoot) object;
                }
            } catch (Exception exception) {
                // Failed loads are broadcast without data below
            } finally {
                if (scoringData != null) {
                    // A result goes into the cache only after a successful load, so a failure
                    // leaves the last good data for the next request.
                    scoringCache.put(id, scoringData);
                    broadcastResult(scoringData, null, id);
                } else {
                    broadcastResult(null, null, id);
                }
            }
        }
    }

    final class CurrentStateLoader implements Runnable {

        public Handler handler;
        public boolean stopped = false;

        @Override
        public final void run() {
            ConnectionManager cm = ConnectionManager.getInstance();
            // The id is read once at the start, as in ScoringLoader.
            int id = matchId;
            if (!stopped) {
                handler.postDelayed(this, Constants.LIVE_MATCH_ACTION_UPDATE_TIME);
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(BROADCAST_LOADING);
            LocalBroadcastManager.getInstance(MatchService.this).sendBroadcast(broadcastIntent);
            CurrentState currentStateData = null;

            try {
                // The request differs from the scoring one in its class and in passing false
                // instead of true.
                Object object = currentStateUrl != null ? cm.getUrlObject(currentStateUrl, CurrentState.class, false, cacheMode) : null;
                if (object != null && object.getClass() == CurrentState.class) {
                    currentStateData = (CurrentState) object;
                }
            } catch (Exception exception) {
                // Failed loads are broadcast without data below
            } finally {
                if (currentStateData != null) {
                    // Only a successful load replaces the cached state, and a failure broadcasts
                    // all nulls with the id.
                    currentStateCache.put(id, currentStateData);
                    broadcastResult(null, currentStateData, id);
                } else {
                    broadcastResult(null, null, id);
                }
            }
        }
    }

    /**
     * Without forceReload, cached data delays the first load by the update interval.
     */
    public static Intent getCallingIntent(Context context, String currentStateUrl, String scoringUrl, int matchId) {
        return getCallingIntent(context, currentStateUrl, scoringUrl, matchId, false);
    }

    public static Intent getCallingIntent(Context context, String currentStateUrl, String scoringUrl, int matchId, boolean forceReload) {
        Intent intent = new Intent(context, MatchService.class);
        intent.putExtra(KEY_CURRENT_STATE, currentStateUrl);
        intent.putExtra(KEY_SCORING, scoringUrl);
        intent.putExtra(KEY_MATCH_ID, matchId);
        intent.putExtra(KEY_FORCE_RELOAD, forceReload);
        return intent;
    }

    /**
     * Passing false makes onStartCommand skip the stop branch, and with no URL extras the intent
     * does nothing.
     */
    public static Intent getCallingIntentStop(Context context, boolean stop) {
        Intent intent = new Intent(context, MatchService.class);
        intent.putExtra(KEY_STOP, stop);
        return intent;
    }
}
