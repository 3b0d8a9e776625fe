/*
 * Shows a schedule of matches in a list without a featured-match header, optionally filtered by a
 * set of filter modes. The schedule comes from saved state or arguments, or from a sticky
 * ScheduleEvent on the bus, which the fragment listens to only between onStart and onStop.
 * Whenever a schedule arrives, refreshMatches refills the adapter and switches the progress loader
 * to the list, a loading-failed message or a nothing-to-display message. Tapping a match opens its
 * match centre, and a floating button scrolls the list back to the top.
 */
package com.drametor.cricviz.home;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.bus.ScheduleEvent;
import com.drametor.cricviz.data.schedule.Schedule;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.util.BusManager;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.recycler.FabScrollListener;
import com.drametor.cricviz.view.recycler.ScrollableRecyclerView;
import com.drametor.library.contentloaderlibrary.ProgressLoader;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleFragment extends Fragment {

    private ScrollableRecyclerView recycler;
    private LinearLayoutManager layoutManager;
    private HomeRecyclerAdapter adapter;
    private String tag = ScheduleFragment.class.getSimpleName();
    private ProgressLoader progressLoader;

    /**
     * Key for the filter-mode set in both the arguments and the saved state; the schedule itself
     * is stored under "KEY_SCHEDULE".
     */
    public static final String KEY_MATCH_MODES = "KEY_SCHEDULE_MODE";

    private Schedule schedule;
    /**
     * Null means no filtering, so the whole schedule is shown.
     */
    private HashSet<Schedule.FilterMode> scheduleModes;
    private FloatingActionButton scrollUpButton;

    @Override
    public void onStart() {
        super.onStart();
        // With the sticky subscription below, a schedule posted before registration is still
        // delivered here.
        BusManager.getInstance().register(this);
    }

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    /**
     * Writes the filter modes into the caller's bundle and uses that same bundle as the fragment's
     * arguments.
     */
    public static ScheduleFragment newInstance(Bundle bundle, HashSet<Schedule.FilterMode> filterModes) {
        ScheduleFragment instance = new ScheduleFragment();
        bundle.putSerializable(KEY_MATCH_MODES, filterModes);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        recycler = (ScrollableRecyclerView) view.findViewById(R.id.recycler_schedule);
        progressLoader = (ProgressLoader) view.findViewById(R.id.progress_panel);
        scrollUpButton = (FloatingActionButton) view.findViewById(R.id.btn_scroll_up);

        // Saved state takes precedence over the arguments; the arguments carry a schedule only if
        // the caller put one under "KEY_SCHEDULE".
        restoreState(savedInstanceState == null ? getArguments() : savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        // Passing false removes the header and separator, so adapter positions equal item indexes
        // and an empty list shows no rows.
        adapter = new HomeRecyclerAdapter(false);
        adapter.setShowMatchResult(true);
        recycler.setAdapter(adapter);

        recycler.addOnScrollListener(new FabScrollListener(getActivity(), 150, scrollUpButton));
        scrollUpButton.setOnClickListener(v -> scrollToTop(this));

        // The loading panel stays up until refreshMatches chooses what to show.
        progressLoader.showLoading();
        adapter.setEventsListener(new HomeRecyclerAdapter.HomeRecyclerEventsClickInterface() {
            @Override
            public void predictionsClick() {

            }

            @Override
            public void scoreClick() {

            }

            @Override
            public void itemClick(int position) {
                // With no header offset, getItem returns items at this same index.
                UiUtils.launchMatchCenter(ScheduleFragment.this.getActivity(), adapter.getItem(position));
            }
        });
        // Without a schedule yet the loading panel stays until the bus delivers one.
        if (schedule != null) {
            refreshMatches();
        }
        return view;
    }

    private static void scrollToTop(ScheduleFragment self) {
        self.recycler.smoothScrollToPosition(0);
    }

    /**
     * Accepts either bundle; a key that is absent leaves its field unchanged.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("KEY_SCHEDULE")) {
                schedule = (Schedule) savedInstanceState.getParcelable("KEY_SCHEDULE");
            }
            if (savedInstanceState.containsKey(KEY_MATCH_MODES)) {
                scheduleModes = (HashSet<Schedule.FilterMode>) savedInstanceState.getSerializable(KEY_MATCH_MODES);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values may be null; restoreState later reads them back under the same keys.
        outState.putParcelable("KEY_SCHEDULE", schedule);
        outState.putSerializable(KEY_MATCH_MODES, scheduleModes);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        BusManager.getInstance().unregister(this);
    }

    @Subscribe(sticky = true)
    public void scheduleAvailable(final ScheduleEvent event) {
        schedule = event.getSchedule();
        refreshMatches();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Outcomes: any matches hide the loader and refresh the list; no schedule shows
     * loading-failed; a schedule with a null or empty array, after filtering or with a null
     * schedule.schedule, shows nothing-to-display. The work is skipped while the fragment is
     * detached.
     */
    private void refreshMatches() {
        ScheduleMatch[] scheduledMatches = null;
        if (!isDetached()) {
            adapter.clear();
            if (schedule != null && schedule.schedule != null) {
                // With filter modes set, the filtered array is used; otherwise the raw array is
                // used. reverseSort is called only for its effect on the array.
                scheduledMatches = scheduleModes != null ? schedule.filter(scheduleModes) : schedule.schedule;
                if (scheduledMatches != null) {
                    Schedule.reverseSort(scheduledMatches);
                    for (ScheduleMatch match : scheduledMatches) {
                        adapter.add(match);
                    }
                }
            }
            if (adapter.getItemCount() > 0) {
                progressLoader.hide();
                adapter.notifyDataSetChanged();
            } else if (schedule == null && scheduledMatches == null) {
                progressLoader.showMessagePanel(getString(R.string.txt_loading_failed), "", R.drawable.ic_alert_error, false);
            } else if (schedule != null && (scheduledMatches == null || scheduledMatches.length == 0)) {
                progressLoader.showMessagePanel(getString(R.string.txt_nothing_to_display), "", R.drawable.ic_alert_error, false);
            }
        }
    }
}
