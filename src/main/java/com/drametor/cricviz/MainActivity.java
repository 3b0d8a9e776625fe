/*
 * Hosts the home screen: a tabbed ViewPager fed by HomePagerAdapter, a toolbar wired to the
 * navigation drawer fragment, three quick-select tournament buttons and a drawer list of all
 * available tournaments. onCreate reads the tournament list from CricvizApplication. On a fresh
 * start it picks a default tournament and applies it through onApplicationModeChange, which stores
 * it as the application's current tournament and rebuilds the pager and tabs. The static
 * onTournamentSelected and onTournamentButtonClicked entry points both lead into
 * onApplicationModeChange and then refresh the button labels or the selection highlight. Selection
 * is read back from button tags holding tournament ids, so updateTournamentButtons has to run
 * before updateSelectedButtons.
 */
package com.drametor.cricviz;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.drametor.cricviz.adapter.HomePagerAdapter;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournament;
import com.drametor.cricviz.home.TournamentRecyclerAdapter;
import com.drametor.cricviz.util.BusManager;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.IconSlidingTabLayout;
import com.drametor.cricviz.view.SlidingTabLayout;
import com.drametor.cricviz.view.recycler.TransparentItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TournamentButtonClickListener;
import unnamed.TournamentSelectionListener;
import unnamed.OpenDrawerClickListener;

/**
 * Implementing NavigationDrawerCallbacks is required: the drawer fragment casts its host to that
 * interface in onAttach and throws ClassCastException otherwise.
 */
public class MainActivity extends CoreActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private final String logTag = MainActivity.class.getSimpleName();

    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private IconSlidingTabLayout tabLayout;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private Button tournamentButton1;
    private Button tournamentButton2;
    private Button tournamentButton3;
    private Button moreTournamentsButton;
    private RecyclerView tournamentRecycler;
    private DrawerLayout drawerLayout;
    private TournamentRecyclerAdapter tournamentAdapter;
    /**
     * Snapshot of the available tournaments taken in onCreate; findTournamentExcluding searches it
     * in list order, so this order decides which tournaments reach the quick buttons.
     */
    private List<GlobalSettingsTournament> tournaments;
    /**
     * One listener instance is shared by all three quick buttons; each button carries its
     * tournament id as a tag, which onTournamentButtonClicked reads back.
     */
    private View.OnClickListener tournamentButtonListener = TournamentButtonClickListener.create(this);

    protected void onCreate(Bundle savedInstanceState) {
        // The inherited animation field is set before super.onCreate, so it already holds
        // ANIMATION_DEFAULT when CoreActivity.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            animation = ANIMATION_DEFAULT;
        }


        super.onCreate(savedInstanceState);

        UiUtils.forcePortraitonPhones(this);

        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.pagerContent);

        tabLayout = findViewById(R.id.indicatorContent);

        toolbar = findViewById(R.id.toolbar);

        tournamentButton1 = findViewById(R.id.btn_tournament_1);
        tournamentButton2 = findViewById(R.id.btn_tournament_2);
        tournamentButton3 = findViewById(R.id.btn_tournament_3);
        moreTournamentsButton = findViewById(R.id.btn_tournament_more);

        tournamentRecycler = findViewById(R.id.recycler_tournaments);
        drawerLayout = findViewById(R.id.drawer_layout);

        BusManager.getInstance();

        // The toolbar is installed as the action bar before the drawer fragment's setUp, which
        // ties the same toolbar to the drawer; the fragment is looked up by id, so activity_main
        // must declare it.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)).setUp(R.id.navigation_drawer, drawerLayout, toolbar);

        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayShowTitleEnabled(false);
        tabLayout.setCustomTabView(R.layout.home_tab_layout, R.id.tabText);

        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);


        // Every tab gets the same indicator and divider colour; the position argument is ignored.
        SlidingTabLayout.TabColorizer tabColorizer = new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tertiary);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.white_transparent_20);
            }
        };

        // Supplies one fixed tab colour for all positions; the scroll callback does nothing.
        tabLayout.setTabScrollListener(new SlidingTabLayout.OnTabScrollListener() {

            @Override
            public int getTabColor(int position) {
                return getResources().getColor(R.color.primary);
            }

            @Override
            public void didScroll(int pageIndex, float positionOffset, int pagerHeightOffset) {

            }
        });


        tabLayout.setCustomTabColorizer(tabColorizer);

        // Construct the data source
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        // Attach the adapter to a ViewPager
        viewPager.setAdapter(pagerAdapter);

        // The adapter is attached first so that setViewPager has pages to build tabs from.
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        tournaments = CricvizApplication.getInstance().getAvailableTournaments();

        CricvizApplication.getInstance().storeLastAnnouncedTournament();

        // A default tournament is chosen only on a fresh launch; on recreation the code relies on
        // the application still holding its current tournament and only rebuilds the buttons.
        if (savedInstanceState == null) {
            // The default tournament name takes precedence over the last active one; whichever is
            // used is compared against tournament ids below.
            String lastTournamentId = CricvizApplication.getInstance().getDefaultTournamentName() != null ? CricvizApplication.getInstance().getDefaultTournamentName() : CricvizApplication.getInstance().getLastActiveTournamentName();
            GlobalSettingsTournament defaultTournament = null;
            // The loop does not break, so if several entries share the id the last one wins. With
            // no match, including a null id (equals(null) is false), the first entry is used: for
            // ids A and B and a stored value C, A becomes the default. An empty list applies
            // nothing and leaves the buttons unfilled.
            for (int i = 0; i < tournaments.size(); i++) {
                if (tournaments.get(i).getTournamentId().equals(lastTournamentId)) {
                    defaultTournament = tournaments.get(i);
                }
            }
            if (defaultTournament == null && tournaments.size() > 0) {
                defaultTournament = tournaments.get(0);
            }
            if (defaultTournament != null) {
                onApplicationModeChange(defaultTournament);
                updateTournamentButtons();
                updateSelectedButtons();
            }
        } else {
            updateTournamentButtons();
            updateSelectedButtons();
        }


        tournamentRecycler.setLayoutManager(new LinearLayoutManager(this));
        tournamentRecycler.addItemDecoration(new TransparentItemDecoration(UiUtils.dpToPx(this, 10)));

        // The adapter is created after the block above, so onApplicationModeChange calls made from
        // there find tournamentAdapter still null and skip its notify step.
        tournamentAdapter = new TournamentRecyclerAdapter();
        tournamentAdapter.setTournamentSelectedListener(TournamentSelectionListener.create(this));

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The cast requires getAvailableTournaments to return an ArrayList; any other List type
        // throws ClassCastException here.
        tournamentAdapter.setItems((ArrayList<GlobalSettingsTournament>) CricvizApplication.getInstance().getAvailableTournaments());

        tournamentRecycler.setAdapter(tournamentAdapter);
        moreTournamentsButton.setOnClickListener(OpenDrawerClickListener.create(this));
        // The more button appears only with more than three tournaments, the number the quick
        // buttons can show; with exactly three it is GONE.
        moreTournamentsButton.setVisibility(CricvizApplication.getInstance().getAvailableTournaments().size() > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Picking the tournament that is already current (same id) changes nothing except closing the
     * drawer. getCurrentTournament must be non-null here, since getId is called on its result.
     */
    public static void onTournamentSelected(MainActivity activity, GlobalSettingsTournament tournament){
        if (tournament.getId() != CricvizApplication.getInstance().getCurrentTournament().getId()) {
            activity.onApplicationModeChange(tournament);
            activity.updateTournamentButtons();
            activity.updateSelectedButtons();
        }
        activity.drawerLayout.closeDrawers();
    }

    public static void openDrawer(MainActivity activity){
        activity.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Fills the quick buttons: button 3 shows the current tournament, button 1 the best other one
     * from findTournamentExcluding, and button 2 the next best excluding both. An empty slot is
     * hidden with GONE, and the shared listener is attached again on each call.
     */
    private void updateTournamentButtons() {
        GlobalSettingsTournament current = CricvizApplication.getInstance().getCurrentTournament();
        tournamentButton1.setOnClickListener(tournamentButtonListener);
        tournamentButton2.setOnClickListener(tournamentButtonListener);
        tournamentButton3.setOnClickListener(tournamentButtonListener);

        if (current != null) {
            tournamentButton3.setTag(current.getId());
            tournamentButton3.setText(current.getName());
            // A live tournament gets the stream icon on the left; passing null otherwise clears an
            // icon left from an earlier call.
            tournamentButton3.setCompoundDrawablesWithIntrinsicBounds(current.isLive() ? ResourcesCompat.getDrawable(getResources(), R.drawable.icon_stream, getTheme()) : null, null, null, null);
            tournamentButton3.setSelected(true);
        } else {
            tournamentButton3.setVisibility(View.GONE);
        }

        // Without a current tournament a null id goes into the exclusion list; it equals no boxed
        // tournament id, so nothing is excluded.
        GlobalSettingsTournament second = findTournamentExcluding(current != null ? current.getId() : null);

        if (second != null) {
            tournamentButton1.setTag(second.getId());
            tournamentButton1.setText(second.getName());
            tournamentButton1.setCompoundDrawablesWithIntrinsicBounds(second.isLive() ? ResourcesCompat.getDrawable(getResources(), R.drawable.icon_stream, getTheme()) : null, null, null, null);
        } else {
            tournamentButton1.setVisibility(View.GONE);
        }

        GlobalSettingsTournament third = findTournamentExcluding(current != null ? current.getId() : null, second != null ? second.getId() : null);

        if (third != null) {
            tournamentButton2.setTag(third.getId());
            tournamentButton2.setText(third.getName());
            tournamentButton2.setCompoundDrawablesWithIntrinsicBounds(third.isLive() ? ResourcesCompat.getDrawable(getResources(), R.drawable.icon_stream, getTheme()) : null, null, null, null);
        } else {
            tournamentButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the tournament whose id is stored in the clicked button's tag; a button never
     * filled by updateTournamentButtons has no tag and is ignored. Unlike onTournamentSelected,
     * only the highlight is refreshed, not the labels, and clicking the tournament that is already
     * current applies it again.
     */
    public static void onTournamentButtonClicked(MainActivity activity, View view){
        if (view.getTag() != null) {
            GlobalSettingsTournament selected = CricvizApplication.getInstance().getTournament((int) view.getTag());
            if (selected != null) {
                activity.onApplicationModeChange(selected);
                activity.updateSelectedButtons();
            }
        }
    }

    /**
     * Returns the first tournament whose id is not excluded, preferring live over upcoming over
     * completed and keeping list order within each group, or null. Example: for [A completed, B
     * upcoming, C live] with A excluded it returns C; excluding C as well gives B. A tournament in
     * none of the three states is never returned.
     */
    private GlobalSettingsTournament findTournamentExcluding(Integer... toExclude) {
        List<Integer> excluded = Arrays.asList(toExclude);

        for (GlobalSettingsTournament tournament : tournaments) {
            if (tournament.isLive() && !excluded.contains(tournament.getId())) {
                return tournament;
            }
        }

        for (GlobalSettingsTournament tournament : tournaments) {
            if (tournament.isUpcoming() && !excluded.contains(tournament.getId())) {
                return tournament;
            }
        }

        for (GlobalSettingsTournament tournament : tournaments) {
            if (tournament.isCompleted() && !excluded.contains(tournament.getId())) {
                return tournament;
            }
        }
        return null;

    }

    /**
     * Highlights each button whose tag equals the current tournament's id and clears the others.
     * Tags are Integer ids set by updateTournamentButtons, and getCurrentTournament must be
     * non-null.
     */
    private void updateSelectedButtons() {
        GlobalSettingsTournament current = CricvizApplication.getInstance().getCurrentTournament();

        tournamentButton1.setSelected(tournamentButton1.getTag() != null && (int) tournamentButton1.getTag() == current.getId());
        tournamentButton2.setSelected(tournamentButton2.getTag() != null && (int) tournamentButton2.getTag() == current.getId());
        tournamentButton3.setSelected(tournamentButton3.getTag() != null && (int) tournamentButton3.getTag() == current.getId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Rebuilds the pages and then has the tab layout re-read its titles from the adapter.
     */
    public void forceViewPagerRefresh() {
        pagerAdapter.notifyDataSetChanged();
        tabLayout.updateTitles();
    }

    /**
     * Refreshes only the team page through the adapter, then re-reads the tab titles.
     */
    public void forceFavoriteTeamRefresh() {

        pagerAdapter.forceTeamFragmentRefresh();
        tabLayout.updateTitles();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
    }

    /**
     * The tournament is stored as current before the pager, menu and tabs are refreshed, so any of
     * them that read it from CricvizApplication see the new value.
     */
    @Override
    public void onApplicationModeChange(GlobalSettingsTournament
                                                selectedTournament) {
        CricvizApplication.getInstance().
                setCurrentTournament(selectedTournament);

        pagerAdapter.forcePagerUpdate();
        pagerAdapter.updateMenu();
        tabLayout.forceIndicatorRecreation();

        tabLayout.updateTabsFadeState();

        // Null while onCreate is still applying the default tournament, because the adapter is
        // created later.
        if(tournamentAdapter != null){
            tournamentAdapter.notifyDataSetChanged();
        }
    }

}
