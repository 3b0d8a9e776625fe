/*
 * Runs the navigation drawer: fixed menu entries that open pages in a web view, a collapsible mode
 * panel, and about and settings buttons. The host activity must implement
 * NavigationDrawerCallbacks, which onAttach checks. It must also call setUp with its DrawerLayout
 * and Toolbar once the fragment exists. setUp registers this fragment as the drawer's listener,
 * and every drawer event is forwarded to an ActionBarDrawerToggle that keeps the toolbar icon in
 * step. The selected position survives recreation through the saved-instance bundle.
 */
package com.drametor.cricviz;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournament;
import com.drametor.cricviz.home.DrawerListAdapter;
import com.drametor.cricviz.home.DrawerMenuItem;
import com.drametor.cricviz.util.UiUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements DrawerLayout.DrawerListener {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Null until setUp runs; isDrawerOpen and selectItem test for that before using it.
     */
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private DrawerListAdapter drawerAdapter;
    /**
     * The fragment's own container, found by the id passed to setUp; it is the drawer that
     * isDrawerOpen and selectItem test and close.
     */
    private View drawerView;
    private LinearLayout modeLayout;
    private LinearLayout modeSelectLayout;
    private ImageView arrowImage;
    private Button bcciButton;
    private Button iplButton;
    private Button clt20Button;
    private Button aboutButton;
    private Button settingsButton;
    private TextView currentModeText;
    private ImageView currentModeImage;

    private boolean fromSavedState;
    private int selectedPosition = 0;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the position written by onSaveInstanceState; a fresh start keeps 0.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Opts in to options-menu callbacks so onOptionsItemSelected can hand toolbar home clicks
        // to the drawer toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        drawerList = (ListView) rootView.findViewById(R.id.list_drawer);
        modeLayout = (LinearLayout) rootView.findViewById(R.id.layout_mode);
        modeSelectLayout = (LinearLayout) rootView.findViewById(R.id.layout_mode_select);
        arrowImage = (ImageView) rootView.findViewById(R.id.img_arrow);
        bcciButton = (Button) rootView.findViewById(R.id.btn_bcci);
        iplButton = (Button) rootView.findViewById(R.id.btn_ipl);
        clt20Button = (Button) rootView.findViewById(R.id.btn_clt20);
        aboutButton = (Button) rootView.findViewById(R.id.btn_about);
        settingsButton = (Button) rootView.findViewById(R.id.btn_settings);
        currentModeText = (TextView) rootView.findViewById(R.id.txt_current_mode);
        currentModeImage = (ImageView) rootView.findViewById(R.id.img_current_mode);

        // Entries are fixed, and each carries a DrawerListAdapter id that the click handler
        // switches on, so a new entry needs a matching case there.
        drawerAdapter = new DrawerListAdapter(getActivity());
        drawerAdapter.add(new DrawerMenuItem(DrawerListAdapter.DOMESTIC_LIVE, getString(R.string.menu_domestic_live), false));
        drawerAdapter.add(new DrawerMenuItem(DrawerListAdapter.DOMESTIC_SCHEDULE, getString(R.string.menu_domestic_schedule), false));
        drawerAdapter.add(new DrawerMenuItem(DrawerListAdapter.DOMESTIC_RESULTS, getString(R.string.menu_domestic_results), false));
        drawerAdapter.add(new DrawerMenuItem(DrawerListAdapter.IPL_AUCTION, getString(R.string.menu_ipl_auction), false));
        drawerList.setAdapter(drawerAdapter);

        // Each click flips the arrow between 0 and 180 degrees and the panel between GONE and
        // VISIBLE; the two are toggled independently, so they match only if they start out
        // matching.
        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(arrowImage, "rotation", arrowImage.getRotation() == 0 ? 180f : 0f).start();
                modeSelectLayout.setVisibility(modeSelectLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before the about screen is launched.
                drawerLayout.closeDrawers();
                UiUtils.launchAboutActivity(getActivity());
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the item's id rather than its row, so reordering entries keeps
                // their targets. Each opens a web view with a fixed address and the entry's title.
                // The drawer closes afterwards for any item, including ids with no case.
                switch (drawerAdapter.getItem(position).getId()) {
                    case DrawerListAdapter.DOMESTIC_LIVE:
                        UiUtils.launchWebViewActivity(getActivity(), "http://board.example/domestic/live?webview", getString(R.string.menu_domestic_live), null);
                        break;
                    case DrawerListAdapter.DOMESTIC_SCHEDULE:
                        UiUtils.launchWebViewActivity(getActivity(), "http://board.example/domestic/schedule?webview", getString(R.string.menu_domestic_schedule), null);
                        break;
                    case DrawerListAdapter.DOMESTIC_RESULTS:
                        UiUtils.launchWebViewActivity(getActivity(), "http://board.example/domestic/results?webview", getString(R.string.menu_domestic_results), null);
                        break;
                    case DrawerListAdapter.IPL_AUCTION:
                        UiUtils.launchWebViewActivity(getActivity(), "http://league.example/playerauction", getString(R.string.menu_ipl_auction), null);
                        break;
                }
                drawerLayout.closeDrawers();
            }
        });

        return rootView;
    }

    /**
     * False before setUp, while drawerLayout is still null.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The Toolbar for the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // getActivity must be non-null, so setUp works only while the fragment is attached.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerListener(this);
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(), /* host Activity */
                this.drawerLayout,                    /* DrawerLayout object */
                toolbar,             /* Toolbar to use for animation */
                R.string.navigation_drawer_open,       /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close       /* "close drawer" description for accessibility */
        );

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // syncState reads whether the drawer is open, so it waits until the posted
                // runnable runs after layout.
                drawerToggle.syncState();
            }
        });
    }

    /**
     * Records the position, then, for whichever parts already exist, checks the list row, closes
     * the drawer and notifies the host. When onCreate calls this, drawerList has not been inflated
     * and drawerLayout is still null, so only the position is stored and the callback fires.
     */
    private void selectItem(int position) {
        selectedPosition = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * A host that does not implement the interface fails here with a readable message instead of a
     * bare cast error.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Clearing callbacks makes selectItem skip notification while detached and stops the fragment
     * from holding the old activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Saved so onCreate can restore the selection after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // drawerToggle is created in setUp, so this needs setUp to have run.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-icon click to open or close the drawer; any other item
        // falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * setUp registered this fragment, not the toggle, as the drawer listener, so each drawer event
     * is passed on here to keep the toolbar icon animating.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        drawerToggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerToggle.onDrawerOpened(drawerView);

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerToggle.onDrawerClosed(drawerView);

    }

    @Override
    public void onDrawerStateChanged(int newState) {
        drawerToggle.onDrawerStateChanged(newState);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);

        /**
         * Lets the host switch to another tournament; MainActivity implements it by making the
         * tournament current and refreshing its pager and tabs.
         */
        void onApplicationModeChange(GlobalSettingsTournament selectedTournament);
    }

}
