/*
 * Shows the current tournament's squads in a swipe-refreshable list. The squads come from one of
 * three sources: a list handed to newInstance, which also turns swipe refresh off; the "Squads"
 * list from saved state or arguments; or loader 2, which fetches SquadsList JSON from the
 * tournament's squads URL. onStart starts a load only when the adapter is empty. onLoadFinished
 * sorts the result, marks the favourite team and refills the adapter, and showLoadedSquads then
 * refreshes the list and hides the progress panel. The static helpers take the fragment as a
 * parameter and reach its private state directly.
 */
package com.drametor.cricviz.squad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.data.squad.SquadsList;
import com.drametor.cricviz.loader.GenericJsonLoader;
import com.drametor.cricviz.matchcenter.McPlayersListActivity;
import com.drametor.cricviz.util.RefreshableFragmentListener;
import com.drametor.cricviz.view.recycler.DividerItemDecoration;
import com.drametor.library.contentloaderlibrary.ProgressLoader;

import java.util.ArrayList;

import unnamed.SquadsRetryListener;
import unnamed.SquadsRefreshListener;
import unnamed.SquadClickListener;

public class SquadsFragment extends Fragment implements
        LoaderManager.LoaderCallbacks, RefreshableFragmentListener {

    public static final String KEY_SQUAD = "Squad";
    /**
     * Set only by newInstance(data); a fragment rebuilt through the empty constructor has it null
     * and gets its list back from the "Squads" bundle entry.
     */
    ArrayList<Squad> squads;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private SquadRecyclerAdapter adapter;
    private ProgressLoader progressLoader;
    /**
     * One-shot flag read and reset in onCreateLoader, so only the next load skips the progress
     * panel.
     */
    private boolean forceRefresh = false;

    public SquadsFragment() {
    }

    /**
     * The list goes both into the arguments, where it survives recreation, and into the field,
     * which onCreateView uses directly.
     */
    public static SquadsFragment newInstance(ArrayList<Squad> data) {
        Bundle args = new Bundle();
        SquadsFragment fragment = new SquadsFragment();
        args.putParcelableArrayList("Squads", data);
        fragment.setArguments(args);
        fragment.squads = data;
        return fragment;
    }

    public static SquadsFragment newInstance() {
        SquadsFragment fragment = new SquadsFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_squads, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_squads);
        progressLoader = (ProgressLoader) root.findViewById(R.id.progress_panel);
        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The adapter outlives the view, so a rebuilt view shows the rows already loaded instead
        // of starting empty.
        if (adapter == null) {
            adapter = new SquadRecyclerAdapter();
        }

        // Saved state takes priority over the arguments because it holds the list as it was last
        // shown, including any loaded data.
        Bundle data = savedInstanceState;
        if (data == null) {
            data = getArguments();
        }
        if (data != null) {
            if (data.containsKey("Squads")) {
                adapter.setItems(data.<Squad>getParcelableArrayList("Squads"));
            }
        }
        adapter.setFavorite(CricvizApplication.getInstance().getFavoriteTeamId());
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeResources(R.color.match_live_commentary_info_blue, R.color.secondary);

        swipeRefresh.setOnRefreshListener(SquadsRefreshListener.create(this));
        progressLoader.setProgressLoaderListener(SquadsRetryListener.create(this));
        adapter.setClickListener(SquadClickListener.create(this));

        // A list handed in directly replaces anything taken from the bundle, and refreshing is
        // turned off because that list is not reloaded from the squads URL.
        if (squads != null) {
            adapter.setItems(squads);
            swipeRefresh.setEnabled(false);
        }

        // With rows already present, the list is shown at once; an empty adapter is left for
        // onStart to load.
        if (adapter.getItemCount() > 0) {
            showLoadedSquads();
        }

        return root;
    }

    /**
     * The flag has to be set before loadSquads, because the progress panel is decided inside
     * onCreateLoader during the restart.
     */
    public static void refreshFromSwipe(SquadsFragment fragment) {
        fragment.forceRefresh = true;
        fragment.loadSquads();
    }


    /**
     * The progress panel is shown here after the restart, so it appears even though onCreateLoader
     * skips it when a swipe refresh is pending.
     */
    public static void reloadWithProgress(SquadsFragment fragment) {
        fragment.loadSquads();
        fragment.progressLoader.showLoading();
    }

    public static void onSquadClicked(SquadsFragment fragment, int position) {
        Squad s = fragment.adapter.getItem(position);


        // Only a null player array blocks the details screen; an empty array still opens it,
        // although the adapter shows that row disabled.
        if (s.players != null)
            fragment.startActivity(McPlayersListActivity.getCallingIntent(fragment.getActivity(), s));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but only loads when nothing is displayed, so returning to the
        // screen keeps the current list.
        if (adapter.getItemCount() == 0) {
            loadSquads();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "Squads" key that onCreateView reads, so a recreated view restores
        // the current rows.
        outState.putParcelableArrayList("Squads", adapter.getItems());
    }


    @Override
    public void doRefresh() {
        loadSquads();

    }

    private void loadSquads() {
        // restartLoader replaces any earlier loader with id 2, and forceLoad starts it at once
        // instead of waiting for a content change.
        getLoaderManager().restartLoader(2, null, this).forceLoad();
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        GenericJsonLoader loader = null;
        switch (id) {

            case 2:

                // A swipe refresh skips the progress panel once; later loads show it again.
                if (!forceRefresh) {
                    progressLoader.showLoading();
                    progressLoader.setVisibility(View.VISIBLE);
                }
                forceRefresh = false;

                loader = new GenericJsonLoader(getActivity(),
                        null,
                        CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getSquadsUrl(),

                        SquadsList.class, true);
                break;


        }


        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {

            case 2:
                // The exact class is required, so a null result or any other type goes to the
                // error branch.
                if (data != null && data.getClass() == SquadsList.class) {

                    // A detached fragment shows the no-content panel instead of updating the list
                    // with the result.
                    if (!isDetached()) {

                        SquadsList squads = (SquadsList) data;

                        progressLoader.hide();

                        adapter.clear();
                        // Sorting runs before the adapter is refilled, so the rows follow
                        // SquadsList's order.
                        squads.sort();
                        for (Squad s : squads.squads) {
                            // The favourite flag is only ever set to true here; setFavorite in the
                            // adapter is what clears it on other teams.
                            if (CricvizApplication.getInstance().getFavoriteTeamId() == s.team.id) {
                                s.setFavorite(true);
                            }
                            adapter.add(s);
                        }
                    } else {

                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        progressLoader.showMessagePanel(getString(R.string.msg_no_content_message), R.drawable.ic_alert_error);
                        swipeRefresh.setRefreshing(false);

                    }

                    // Refreshing happens once after all rows are added, because add itself doesn't
                    // notify the view.
                    if (adapter.getItemCount() > 0) {
                        showLoadedSquads();
                    }
                } else {
                    // The rows are emptied and refreshed so the error panel doesn't sit over
                    // squads from an older load.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    progressLoader.showMessagePanel(R.drawable.ic_alert_error, true);
                    swipeRefresh.setRefreshing(false);
                }
                break;
        }


    }

    /**
     * Shared by the initial display and the loader result, and it also stops a running swipe
     * spinner.
     */
    private void showLoadedSquads() {
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
        progressLoader.hide();
    }


    @Override
    public void onLoaderReset(Loader loader) {

    }


}
