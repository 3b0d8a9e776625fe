/*
 * Shows a match's live blog as a scrolling list, with score and match details, using three
 * loaders. Loader 17 fetches the blog list and picks the blog tagged with this match, which stores
 * liveBlogId and leads to loader 16 fetching that blog's entries. Loader 15 appends entries below
 * the last one shown. Match, tournament, scoring and state come from newInstance arguments or
 * saved state in onCreate, and are handed to the MarkdownAdapter in onCreateView. onResume starts
 * two 20-second timers that reload through updateData, and onPause cancels them, while the toolbar
 * background fades in as the list scrolls.
 */
package com.drametor.cricviz.matchcenter;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.ContentTag;
import com.drametor.cricviz.data.cms.PagedResult;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.home.HomeRecyclerAdapter;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogOverview;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogRoot;
import com.drametor.cricviz.loader.CmsLoader;
import com.drametor.cricviz.loader.LiveBlogLoader;
import com.drametor.cricviz.loader.LiveBlogsListLoader;
import com.drametor.cricviz.markdown.MarkdownAdapter;
import com.drametor.cricviz.util.ToolbarActivity;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.recycler.EndlessRecylerView;
import com.drametor.cricviz.view.recycler.FabScrollListener;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import timber.log.Timber;

import unnamed.StreamScrollToTopClickListener;
import unnamed.StreamLoadMoreListener;
import unnamed.StreamRefreshListener;
import unnamed.StreamPollRunnable;
import unnamed.StreamSnackbarActionListener;

/**
 * setRetainInstance in the constructor keeps this object across configuration changes, so a loaded
 * liveBlog survives and onCreateView can show it again without reloading.
 */
public class McStreamFragment extends Fragment implements
        LoaderManager.LoaderCallbacks, ScoringDataListener {

    /**
     * Only onSaveInstanceState writes this key, never newInstance, so liveBlogId is restored only
     * from saved state; otherwise it starts at 0.
     */
    private static final String KEY_LIVE_BLOG_ID = "KEY_LIVE_BLOG_ID";

    /**
     * KEY_SCORING also names the extra sent to ScoreCardActivity when a scorecard is tapped.
     */
    private static final String KEY_SCORING = "KEY_SCORING";
    private static final String KEY_CURRENT_STATE = "KEY_CURRENT_STATE";
    private static final String KEY_STREAM_MATCH = "KEY_STREAM_MATCH";
    private static final String KEY_STREAM_TOURNAMENT = "KEY_STREAM_TOURNAMENT";

    private EndlessRecylerView recyclerView;
    private MarkdownAdapter adapter;
    private String tournament;

    //view attributes
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fabUp;

    private ProgressBar loadMoreProgress;

    private ScoringRoot scoringData;
    private CurrentState currentState;
    private ScheduleMatch match;
    private Toolbar toolbar;
    private int toolbarColor;
    private LiveBlogRoot liveBlog;
    /**
     * Zero means no blog has been chosen yet; updateData then loads the blog list (17) instead of
     * the blog itself (16).
     */
    private int liveBlogId;
    /**
     * Set when loader 15 or 16 is created and cleared when it finishes; loadMoreBlogItems checks
     * it so a second page load is not started while one runs.
     */
    private boolean loadingMore;
    private boolean hasSavedState = false;

    /**
     * Uses the same keys that onSaveInstanceState writes, so onCreate reads arguments and saved
     * state through one code path.
     */
    public static McStreamFragment newInstance(String tournament, ScheduleMatch match, ScoringRoot data, CurrentState state) {
        McStreamFragment newFragment = new McStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STREAM_TOURNAMENT, tournament);
        bundle.putParcelable(KEY_STREAM_MATCH, match);
        bundle.putParcelable(KEY_CURRENT_STATE, state);
        bundle.putParcelable(KEY_SCORING, data);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public McStreamFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start there is no saved state, so the factory arguments are read instead.
        if (savedInstanceState == null) {

            savedInstanceState = getArguments();
        }
        // Each key is checked on its own, so a missing key leaves that field at its current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_STREAM_MATCH))
                match = savedInstanceState.getParcelable(KEY_STREAM_MATCH);
            if (savedInstanceState.containsKey(KEY_STREAM_TOURNAMENT))
                tournament = savedInstanceState.getString(KEY_STREAM_TOURNAMENT);
            if (savedInstanceState.containsKey(KEY_SCORING))
                scoringData = savedInstanceState.getParcelable(KEY_SCORING);
            if (savedInstanceState.containsKey(KEY_CURRENT_STATE))
                currentState = savedInstanceState.getParcelable(KEY_CURRENT_STATE);
            if (savedInstanceState.containsKey(KEY_LIVE_BLOG_ID))
                liveBlogId = savedInstanceState.getInt(KEY_LIVE_BLOG_ID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_mc_stream, container, false);

        //init views
        recyclerView = (EndlessRecylerView) rootView.findViewById(R.id.scroll);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        fabUp = (FloatingActionButton) rootView.findViewById(R.id.fab_up);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.pb_load_more);
        if (savedInstanceState != null)
            hasSavedState = true;
        //Handle clicks
        HomeRecyclerAdapter.HomeRecyclerEventsClickInterface scoreClick = new HomeRecyclerAdapter.HomeRecyclerEventsClickInterface() {

            @Override
            public void predictionsClick() {

            }

            @Override
            public void scoreClick() {

                // Opens match analysis with the current match, scoring and state. On API 21 and
                // later, if the adapter has a scorecard view, its scorecard layout is shared as
                // the "scorecard" transition element; otherwise a plain start is used.
                Intent intent = MatchAnalysisActivity.createIntent(getActivity(), match, scoringData, currentState);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (adapter.getScorecardView() != null)
                        getActivity().startActivity(
                                intent,
                                ActivityOptions.makeSceneTransitionAnimation(
                                        getActivity(),
                                        new Pair<View, String>(
                                                adapter.getScorecardView().findViewById(R.id.layout_scorecard),
                                                "scorecard")).toBundle());
                    else
                        startActivity(intent);
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void itemClick(int position) {

            }
        };

        // The adapter gets match, scoring and state before it is attached, so the first bind can
        // already show them.
        adapter = new MarkdownAdapter();
        adapter.setEventsListener(scoreClick);
        adapter.setMatch(match);
        adapter.setScoringAndCurrentStateData(scoringData, currentState);

        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        SlideInUpAnimator animator = new SlideInUpAnimator();
        recyclerView.setItemAnimator(animator);

        final int toolbarHeight;

        TypedValue typedValue = new TypedValue();

        // The theme's action bar height in pixels is the scroll distance over which the toolbar
        // fades in; 50 px is used if the attribute doesn't resolve.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else {
            toolbarHeight = 50;
        }

        //solve change of colour for toolbar when scrolling
        toolbar = ((ToolbarActivity) getActivity()).getToolbar();

        if (toolbar != null) {
            toolbarColor = getResources().getColor(R.color.primary);
            // Starts transparent because the list opens scrolled to the top.
            setToolbarAlpha(0);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                int scrollY = McStreamFragment.this.recyclerView.getCurrentScrollY();
                float flexibleRange = toolbarHeight;

                // Clamps scrollY to the range 0 to toolbarHeight and scales it to 0..1. With a 56
                // px toolbar, scrollY 28 gives 0.5, and any value past 56 gives 1.
                float toolBarAlpha = (float) Math.min(Math.max(scrollY, 0), flexibleRange) / flexibleRange;

                setToolbarAlpha(toolBarAlpha);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the toolbar snaps to fully clear or fully opaque, using
                // the same toolbarHeight threshold, so it never rests half faded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (McStreamFragment.this.recyclerView.getCurrentScrollY() < toolbarHeight)
                        setToolbarAlpha(0);
                    else
                        setToolbarAlpha(1);
                }
            }
        });

        //set refresh layout
        // Configure the refreshing colors
        refreshLayout.setColorSchemeResources(R.color.match_live_commentary_info_blue, R.color.secondary);
        refreshLayout.setOnRefreshListener(StreamRefreshListener.create(this)
        );

        // setup fab scroll action
        recyclerView.addOnScrollListener(new FabScrollListener(getActivity(), 150, fabUp));

        // URL pagination
        recyclerView.setLoadMoreItemsListener(StreamLoadMoreListener.create(this));

        // Kept in a field because pollLiveBlog reads the first fully visible position from it.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        fabUp.setOnClickListener(StreamScrollToTopClickListener.create(this)
        );

        //get scoring data and put it to adapter
        if (getActivity() != null && getActivity() instanceof LiveMatchActivity) {
            adapter.setScoringData(((LiveMatchActivity) getActivity()).getScoringData());
        }

        // Handles the adapter's commentary events. Teams, analysis and scorecard taps open their
        // screens, and the other events do nothing.
        adapter.setEventsListener(new MarkdownAdapter.CommentaryRecyclerEvents() {
            @Override
            public void itemClick(int position) {

            }

            @Override
            public void explainThisClick() {

            }

            @Override
            public void onTeamsClick() {
                // Makes the toolbar opaque before leaving. The teams list opens only once scoring
                // data, which carries matchInfo, has arrived.
                setToolbarAlpha(1);
                if (scoringData != null)
                    startActivity(McTeamsListActivity.getCallingIntent(getActivity(), scoringData.matchInfo));
            }

            @Override
            public void onAnalysisClick() {

                if (match != null) {
                    // Same launch as scoreClick, but only when match is set. On API 21 and later
                    // it shares the whole scorecard view plus both team images as three named
                    // transition elements.
                    Intent intent = MatchAnalysisActivity.createIntent(getActivity(), match, scoringData, currentState);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (adapter.getScorecardView() != null)
                            getActivity().startActivity(
                                    intent,
                                    ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                                            new Pair<View, String>(adapter.getScorecardView(), "scorecard"),
                                            new Pair<View, String>(adapter.getScorecardView().findViewById(R.id.img_home_team), "scorecard_team1"),
                                            new Pair<View, String>(adapter.getScorecardView().findViewById(R.id.img_away_team), "scorecard_team2")).toBundle());
                        else
                            startActivity(intent);
                    } else
                        startActivity(intent);
                }

            }

            @Override
            public void onScoreCardClick(ScoringRoot data) {
                startActivity(new Intent(getActivity(), ScoreCardActivity.class).putExtra(KEY_SCORING, data));
            }
        });

        // A blog kept from an earlier view is shown at once instead of waiting for the next poll.
        if (liveBlog != null)
            showBlogItems();

        return rootView;
    }

    /**
     * Starts loader 15 to fetch entries below the last one shown. It does nothing while
     * loadingMore is set or while getBlogLastPosition() is 0 or less, so no page is requested
     * before initial entries exist. restartLoader has onCreateLoader build loader 15 anew with the
     * URL below the last entry now shown, and forceLoad starts the fetch.
     */
    public static void loadMoreBlogItems(McStreamFragment caller) {
        // to prevent load more for initial posts!
        if (!caller.loadingMore && caller.adapter.getBlogLastPosition() > 0) {
            caller.loadMoreProgress.setVisibility(View.VISIBLE);
            caller.loadMoreProgress.setIndeterminate(true);
            caller.getLoaderManager().restartLoader(15, null, caller).forceLoad();

        }
    }

    /**
     * Asks a LiveMatchActivity host to refresh its match data; with any other host, or none, it
     * does nothing.
     */
    public static void forceHostDataUpdate(McStreamFragment caller) {
        if (caller.getActivity() != null && caller.getActivity() instanceof LiveMatchActivity) {
            ((LiveMatchActivity) caller.getActivity()).forceDataUpdate();
        }
    }

    /**
     * Scrolls back to the first item with animation, whereas scrollStreamToTop jumps there
     * directly.
     */
    public static void scrollListToTop(McStreamFragment caller) {

        caller.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Picks the load step from liveBlogId. While it is 0, the blog list (17) is fetched to find
     * this match's blog; after that, the blog itself (16) is fetched. restartLoader discards any
     * earlier loader with that ID, so onCreateLoader builds a new one with the current URL.
     */
    public void updateData() {

        if (liveBlogId == 0)
            getLoaderManager().restartLoader(17, null, McStreamFragment.this).forceLoad();
        else
            getLoaderManager().restartLoader(16, null, McStreamFragment.this).forceLoad();
    }

    /**
     * Gives the loaded blog's entries to the adapter with key events turned off, then redraws the
     * whole list.
     */
    private void showBlogItems() {

        adapter.setBlogItems(liveBlog.entries);
        adapter.setKeyEventsEnabled(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the primary colour's RGB and sets only its alpha from 0..1 scaled to 255. Results of
     * 20 or less become fully transparent: 0.05 gives 12, so 0, while 0.5 gives 127.
     */
    private void setToolbarAlpha(float alpha) {
        if (toolbar != null) {
            int alphaValue = (int) (255 * alpha);
            if (alphaValue <= 20)
                alphaValue = 0;
            int color = Color.argb(alphaValue, Color.red(toolbarColor), Color.green
                    (toolbarColor), Color.blue(toolbarColor));
            toolbar.setBackgroundColor(color);
        }
    }

    private Handler updateHandler = new Handler();
    /**
     * Every 20 seconds it reloads when no blog is loaded yet, or when the first visible row is the
     * adapter's updatable position, and otherwise only logs. It always reposts itself until
     * onPause removes it.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {

            Timber.i("First visible position: %d", adapter.getUpdatablePositionIndex());
            //Get the position in which live blog items are shown and update it's data
            if (liveBlog == null || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == adapter.getUpdatablePositionIndex()) {

                updateData();
                Timber.i("Updating live blog because we are looking at the first position");
            } else {
                Timber.i("Skipping LiveBlog update");
            }
            updateHandler.postDelayed(this, 1000 * 20);
        }
    };

    /**
     * Update data every 20 seconds
     *
     */
    private Handler dataHandler;
    /**
     * Created in onResume together with dataHandler; pollLiveBlog reposts it after each run.
     */
    private Runnable dataPoller;
    private LinearLayoutManager layoutManager;

    /**
     * Reloads when the first item is fully visible or the adapter has no comments yet, then
     * reposts dataPoller on dataHandler after 20 seconds. It needs onResume to have set
     * dataHandler and dataPoller, and onCreateView to have set layoutManager.
     */
    public static void pollLiveBlog(
            McStreamFragment caller) {

        if (caller.layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || !caller.adapter.hasComments()) {
            Timber.d("Updating data2");
            caller.updateData();
        }
        caller.dataHandler.postDelayed(caller.dataPoller, 1000 * 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every pending callback on both handlers so no timer keeps loading while paused;
        // onResume sets them up again.
        if (dataHandler != null)
            dataHandler.removeCallbacksAndMessages(null);
        updateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler and poller are made on each resume, since onPause emptied the old
        // handler's queue.
        dataHandler = new Handler();
        Timber.d("Updating data1");
        dataPoller = StreamPollRunnable.create(this);
        // If there is no adapter yet, or comments are already shown, the first poll waits 20
        // seconds; with an empty list it runs at once.
        if (adapter == null || adapter.hasComments()) {
            dataHandler.postDelayed(dataPoller, 1000 * 20);
        } else {
            dataHandler.post(dataPoller);
        }
        // updateTask runs on its own 20-second cycle alongside dataPoller.
        updateHandler.postDelayed(updateTask, 1000 * 20);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {

        CmsLoader loader = null;

        // Builds the loader for one of three IDs; any other ID returns null. Each URL comes from
        // the current tournament's URL manager.
        switch (i) {
            case 17:
                // Needs match and its matchId, because the list URL is built from
                // match.matchId.name.
                String postUrl = CricvizApplication.getInstance().getCurrentTournament()
                        .getUrlManager().getLiveBlogListUrl(match.matchId.name);
                loader = new LiveBlogsListLoader(getContext(), postUrl);
                break;
            case 15:
                loadingMore = true;
                // get last post available
                int lastId = adapter.getBlogLastPosition();

                // get items below post
                String urlBelow = CricvizApplication.getInstance().getCurrentTournament()
                        .getUrlManager().getLiveBlogBelowUrls(liveBlogId, lastId);
                loader = new LiveBlogLoader(getContext(), urlBelow);
                break;
            case 16:
                loadingMore = true;

                String url = CricvizApplication.getInstance().getCurrentTournament()
                        .getUrlManager().getLiveBlogUrl(liveBlogId);
                loader = new LiveBlogLoader(getContext(), url);
                break;
        }

        return loader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString(KEY_STREAM_TOURNAMENT, tournament);
        outState.putParcelable(KEY_STREAM_MATCH, match);
        outState.putParcelable(KEY_SCORING, scoringData);
        outState.putParcelable(KEY_CURRENT_STATE, currentState);
        // Saving liveBlogId lets a recreated fragment skip the list lookup, because updateData
        // then goes straight to loader 16.
        outState.putInt(KEY_LIVE_BLOG_ID, liveBlogId);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        switch (loader.getId()) {

            case 15:

                // Appends the page only when it is a LiveBlogRoot with entries. In every case, the
                // list's loading state, the progress bar and loadingMore are reset so another page
                // can be requested.
                if (data != null && data instanceof LiveBlogRoot) {
                    LiveBlogRoot postData = (LiveBlogRoot) data;
                    if (postData.entries != null)
                        adapter.addMoreBlogItems(postData.entries);
                }
                //finished loading
                recyclerView.finishedLoading();
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreProgress.setIndeterminate(false);
                loadingMore = false;
                break;
            case 16:
                // Comments count as initialised whether or not the load worked. A result that
                // isn't a LiveBlogRoot clears the adapter, but liveBlog keeps its earlier value,
                // so a blog loaded before is shown again right after.
                adapter.setCommentsInitialized(true);
                if (data != null && data instanceof LiveBlogRoot)
                    liveBlog = (LiveBlogRoot) data;
                else
                    adapter.clearData();

                if (liveBlog != null)
                    showBlogItems();
                // Ends a pull-to-refresh spinner, since this load also runs from updateData.
                refreshLayout.setRefreshing(false);
                // A load-more asked for while this ran was dropped, so the list may ask again.
                recyclerView.finishedLoading();
                loadingMore = false;
                break;
            case 17:
                if (data != null && data instanceof PagedResult) {
                    PagedResult postData = (PagedResult) data;
                    if (postData.content != null) {

                        // Walks the list for the first blog that has a header and a tag whose
                        // label is "MATCH:" followed by this match's ID name. It stores that
                        // blog's ID and calls updateData, which now loads the blog itself (16).
                        for (LiveBlogOverview blog : (ArrayList<LiveBlogOverview>) postData.content) {

                            boolean filter = false;

                            if (blog.tags != null && match != null && match.matchId != null) {
                                for (ContentTag tag : blog.tags) {
                                    if (tag.label != null && tag.label.equals("MATCH:" + match.matchId.name)) {
                                        filter = true;
                                    }
                                }
                            }
                            //Found what we are looking for so break from the loop
                            if (filter && blog.header != null) {
                                liveBlogId = blog.header.liveBlogId;
                                Timber.d("BlogId: %d", blog.header.liveBlogId);

                                updateData();
                                break;
                            }
                        }
                        // Comments count as initialised whether or not a matching blog was found.
                        adapter.setCommentsInitialized(true);

                    } else {
                        adapter.setCommentsInitialized(true);
                    }
                } else
                    UiUtils.showSnackBarError(
                            refreshLayout
                            , getResources().getColor(R.color.primary)
                            , getString(R.string.txt_try_again)
                            , getString(R.string.txt_no_data)
                            , StreamSnackbarActionListener.create(this));
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    public void scrollStreamToTop() {
        // Does nothing before onCreateView has created the list.
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Passes new scoring data to the adapter when one exists, keeps it for later screen launches
     * and a recreated view, and stops the refresh spinner. refreshLayout must already exist.
     */
    @Override
    public void newDataReceived(ScoringRoot data) {
        if (adapter != null) {
            adapter.setScoringData(data);
        }
        scoringData = data;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Needs onCreateView to have created the adapter, because unlike newDataReceived it does not
     * check for null.
     */
    public void updateCurrentStateData(CurrentState currentState) {
        this.currentState = currentState;
        adapter.setCurrentState(currentState);
    }
}
