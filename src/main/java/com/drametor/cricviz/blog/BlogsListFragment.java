/*
 * Lists blog articles in a two-column grid where every fifth row spans the full width, loaded from
 * the current tournament's CMS blogs URL through a Loader with id 12. onStart starts the loader
 * only when the adapter is empty, and restored saved state can fill it first. onCreateLoader shows
 * the progress panel unless the load came from pull-to-refresh, and onLoadFinished replaces the
 * adapter contents with the returned ArticleItems or shows an empty or error panel. Retry from the
 * progress panel, pull-to-refresh and doRefresh all end in loadBlogs, and a tapped row opens
 * BlogEntryDetailActivity, with a shared-element transition where possible.
 */
package com.drametor.cricviz.blog;

import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.ContentItem;
import com.drametor.cricviz.data.cms.ContentList;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.loader.CmsContentLoaderTask;
import com.drametor.cricviz.util.RefreshableFragmentListener;
import com.drametor.cricviz.util.cinterface.RecyclerViewItemExtendedClick;
import com.drametor.cricviz.view.DynamicToolbarFragment;
import com.drametor.cricviz.view.recycler.ScrollableRecyclerView;
import com.drametor.library.contentloaderlibrary.ProgressLoader;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

import timber.log.Timber;

/**
 * Shows the list of Blog entries.
 */
public class BlogsListFragment extends DynamicToolbarFragment implements LoaderManager.LoaderCallbacks, RefreshableFragmentListener {

    private static final String TAG = BlogsListFragment.class.getSimpleName();

    private GridLayoutManager layoutManager;

    private ScaleInAnimationAdapter animationAdapter;

    /**
     * Number of grid columns; full-width rows take all of them.
     */
    private int spanCount = 2;


    /**
     * Our recycler view where the list shall be displayed.
     */
    private ScrollableRecyclerView recyclerView;

    /**
     * The RecyclerView adapter to populate the list.
     */
    private BlogsRecyclerAdapter adapter;

    /**
     * The object that manages the progress panel.
     */
    private ProgressLoader progressLoader;

    /**
     * Whether the load was started by pull-to-refresh, in which case the progress panel is not shown.
     */
    private boolean forceRefresh = false;

    /**
     * The object that listen for pull-to-refresh events.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /** Mandatory constructor for instantiating the fragment. */
    public BlogsListFragment() {
        // Setup Fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Creates a new fragment.
     *
     * @return The new instance of the fragment.
     */
    public static BlogsListFragment newInstance(boolean dynamicToolbarEnabled) {
        BlogsListFragment f = new BlogsListFragment();
        // Prepare the arguments for this fragment.
        Bundle argsBundle = new Bundle();
        // The flag is stored as a fragment argument, so it survives the fragment being recreated
        // by the system.
        argsBundle.putBoolean("KEY_DYNAMIC_TOOLBAR", dynamicToolbarEnabled);
        f.setArguments(argsBundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the View to display.
        View view = inflater.inflate(R.layout.fragment_blogs_list, container, false);

        // Get references to the UI elements.
        recyclerView = (ScrollableRecyclerView) view.findViewById(R.id.recycler_blogs);
        // The adapter is created here, before restoreState, because restoring writes the saved
        // items straight into it.
        progressLoader = (ProgressLoader) view.findViewById(R.id.progress_panel);
        adapter = new BlogsRecyclerAdapter();

        // Must follow adapter creation; a restored non-empty list makes onStart skip the network
        // load.
        restoreState(savedInstanceState);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);

        // Define list layout; every fifth item spans the full width.
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 5, 10 and so on take both columns, while the four between them take
                // one each. For example, positions 1 and 2 share a row, then 3 and 4, then 5 fills
                // a row alone.
                return position % 5 == 0 ? spanCount : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new FadeInDownAnimator());

        // The adapter is wrapped for scale-in animations, so the wrapper is what the RecyclerView
        // sees and also needs notifying on changes.
        animationAdapter = new ScaleInAnimationAdapter(adapter);
        recyclerView.setAdapter(animationAdapter);

        adapter.setClickListener(new RecyclerViewItemExtendedClick() {
            @Override
            public void itemClick(int position, View view) {
                openBlogEntry(BlogsListFragment.this, position, view);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The progress panel's retry action simply starts the load again, which shows the progress
        // panel because forceRefresh is not set here.
        progressLoader.setProgressLoaderListener(() -> retryLoadBlogs(this));

        swipeRefreshLayout.setColorSchemeResources(R.color.match_live_commentary_info_blue, R.color.secondary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBlogs(BlogsListFragment.this);
            }
        });

        // Return the configured View.
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // If we don't have data, fetch it from the network.
        if ((adapter.getItemCount() == 0)) {
            loadBlogs();
        } else {
            // Update the View with the data we already have.
            animationAdapter.notifyDataSetChanged();
            progressLoader.hide();
        }
    }

    /**
     * Restore the previous instance state.
     *
     * @param savedInstanceState The state to restore to.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Only a bundle containing "KEY_ITEMS" replaces the adapter's list, and the adapter then
        // holds the list taken from the bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_ITEMS")) {
            adapter.setItems(savedInstanceState.getParcelableArrayList("KEY_ITEMS"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Loads the Blogs from the network.
     */
    private void loadBlogs() {
        // restartLoader with id 12 drops any earlier loader under that id and its results, and
        // forceLoad makes the new one start fetching immediately.
        getLoaderManager().restartLoader(12, new Bundle(), this).forceLoad();
    }

    @Override
    public void doRefresh() {
        loadBlogs();
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader result = null;
        // Get the loader ID
        switch (id) {
            // If we are instantiating the blogs loader.
            case 12:
                // Pull-to-refresh sets forceRefresh before loading, so the swipe spinner shows
                // progress and the progress panel stays hidden.
                if (!forceRefresh) {
                    // Display the progress panel if it is not a forceRefresh.
                    progressLoader.showLoading();
                }
                forceRefresh = false;
                // Create a new loader with the remote URL to the server.
                String urlString = CricvizApplication.getInstance().getCurrentTournament().
                        getUrlManager().getBlogsUrl(20, 0, "BLOGPOST");
                result = new CmsContentLoaderTask(getActivity(), Bundle.EMPTY, urlString);
                break;

        }
        return result;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The swipe spinner is stopped for every result, success or failure.
        swipeRefreshLayout.setRefreshing(false);
        // Checks the loader ID and processes the event accordingly.
        switch (loader.getId()) {
            case 12:
                // A detached fragment's views are not updated.
                if (!isDetached()) {
                    // Cleared before adding so a refresh replaces the list instead of appending
                    // duplicates; a failed load also leaves it empty.
                    adapter.clear();
                    // Only an exact ContentList counts as success; null or any other type shows
                    // the error panel.
                    if (data != null && data.getClass() == ContentList.class) {
                        // Load Content Item from the Content List.
                        ContentList content = (ContentList) data;
                        Timber.d((content.content != null ? content.content.size() : 0) + "");
                        if (content.content != null) {
                            for (ContentItem item : content.content) {
                                // Every content item must be an ArticleItem; any other kind throws
                                // a ClassCastException here.
                                ArticleItem article = (ArticleItem) item;
                                adapter.add(article);
                            }
                        }
                        // Update the View.
                        adapter.notifyDataSetChanged();
                        animationAdapter.notifyDataSetChanged();
                        // A successful load with no items shows a "nothing to display" message
                        // instead of an empty grid.
                        if (adapter.getItemCount() == 0) {
                            progressLoader.showMessagePanel(getString(R.string.txt_nothing_to_display), R.mipmap.ic_launcher);
                        } else {
                            progressLoader.hide();
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        animationAdapter.notifyDataSetChanged();
                        progressLoader.showMessagePanel(R.drawable.ic_alert_error, true);
                    }
                }
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public static void refreshBlogs(BlogsListFragment fragment) {
        // Setting the flag before loadBlogs lets onCreateLoader leave the progress panel hidden
        // during the reload.
        fragment.forceRefresh = true;
        fragment.loadBlogs();
    }

    public static void openBlogEntry(BlogsListFragment fragment, int position, View view) {
        // The shared-element transition needs API 21 or later and a photo lead image. The row's
        // image and title are paired with the names "blog_image" and "blog_title", which the
        // started activity's views must carry to animate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fragment.adapter.getItems().get(position).leadMedia != null && fragment.adapter.getItems().get(position).leadMedia.getType().equals("photo")) {
            // Make transition awesome for SDK 21+
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), new Pair<View, String>(view.findViewById(R.id.img), "blog_image"), new Pair<View, String>(view.findViewById(R.id.txt_title), "blog_title"));
            // Started from the activity so the transition options bundle is applied to the launch.
            fragment.getActivity().startActivity(BlogEntryDetailActivity.getCallingIntent(fragment.getActivity(), fragment.adapter.getItems().get(position)), options.toBundle());
        } else {
            fragment.startActivity(BlogEntryDetailActivity.getCallingIntent(fragment.getActivity(), fragment.adapter.getItems().get(position)));
        }
    }

    /**
     * Reloads in the same way as the first load, with the progress panel shown.
     */
    public static void retryLoadBlogs(BlogsListFragment fragment) {
        fragment.loadBlogs();
    }
}
