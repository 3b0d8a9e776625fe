/*
 * Shows a player visualisation per team in a swipeable ViewPager with tabs. getCallingIntent packs
 * the PlayerViz, the starting tab, both squads and the TeamViz. onCreate reads them from the
 * intent or saved state, builds PlayerVizPagerAdapter and opens the starting tab. The adapter
 * shows one or two pages, depending on whether the PlayerViz has a second team, and builds each
 * page from that team's player data, squad and team viz.
 */
package com.drametor.cricviz.matchcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.PlayerViz;
import com.drametor.cricviz.data.match.TeamViz;
import com.drametor.cricviz.data.squad.SquadTeam;

public class PlayerVizActivity extends CoreActivity {

    public static final String KEY_PLAYERVIZ_DATA = "key_playerviz_data";
    public static final String KEY_PLAYERVIZ_TEAM1 = "key_playerviz_data_team1";
    public static final String KEY_PLAYERVIZ_TEAM2 = "key_playerviz_data_team2";
    public static final String KEY_TEAMVIZ = "key_playerviz_data_teamviz";

    /**
     * Page index opened first, as used by getItem: 0 for team one, any other value for team two.
     */
    public static final String KEY_START_TEAM = "key_start_team";

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PlayerViz playerViz;
    private PlayerVizPagerAdapter pagerAdapter;
    private SquadTeam team1;
    private SquadTeam team2;
    private TeamViz teamViz;
    private int startTeam;

    /**
     * Each argument goes under its own key; startTeam is the page index later passed to
     * setCurrentItem.
     */
    public static Intent getCallingIntent(Context ctx, PlayerViz data,
                                          int startTeam, SquadTeam squad1, SquadTeam squad2, TeamViz teamViz) {

        Intent intent = new Intent(ctx, PlayerVizActivity.class);
        intent.putExtra(KEY_PLAYERVIZ_DATA, data);
        intent.putExtra(KEY_START_TEAM, startTeam);
        intent.putExtra(KEY_PLAYERVIZ_TEAM1, (Parcelable) squad1);
        intent.putExtra(KEY_PLAYERVIZ_TEAM2, (Parcelable) squad2);
        intent.putExtra(KEY_TEAMVIZ, teamViz);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerviz);

        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();

        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_PLAYERVIZ_DATA)) {
                playerViz = savedInstanceState.getParcelable(KEY_PLAYERVIZ_DATA);
            }
            if (savedInstanceState.containsKey(KEY_PLAYERVIZ_TEAM1)) {
                team1 = savedInstanceState.getParcelable(KEY_PLAYERVIZ_TEAM1);
            }
            if (savedInstanceState.containsKey(KEY_PLAYERVIZ_TEAM2)) {
                team2 = savedInstanceState.getParcelable(KEY_PLAYERVIZ_TEAM2);
            }
            if (savedInstanceState.containsKey(KEY_TEAMVIZ)) {
                teamViz = savedInstanceState.getParcelable(KEY_TEAMVIZ);
            }
            // Falls back to 0, the first team's page, when the key is present but holds no int.
            if (savedInstanceState.containsKey(KEY_START_TEAM))
                startTeam = savedInstanceState.getInt(KEY_START_TEAM, 0);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter takes team1, team2 and teamViz as read above, while playerViz is read from
        // this activity's field by the inner class.
        pagerAdapter = new PlayerVizPagerAdapter(getSupportFragmentManager(), this, team1, team2, teamViz);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps this index to the page range, so a start of 1 with only one page opens
        // page 0.
        viewPager.setCurrentItem(startTeam);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PLAYERVIZ_DATA, playerViz);
        outState.putParcelable(KEY_PLAYERVIZ_TEAM1, team1);
        outState.putParcelable(KEY_PLAYERVIZ_TEAM2, team2);
        outState.putParcelable(KEY_TEAMVIZ, teamViz);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A pager adapter that represents one {@link PlayerVizDetailFragment}
     * per team, in sequence.
     */
    final class PlayerVizPagerAdapter extends FragmentStatePagerAdapter {
        private final Context context;
        private SquadTeam team1;
        private SquadTeam team2;
        private TeamViz teamViz;

        /**
         * FragmentStatePagerAdapter keeps only the saved state of pages out of view, not the
         * fragments themselves, and calls getItem again to rebuild them.
         */
        public PlayerVizPagerAdapter(FragmentManager fm, Context context, SquadTeam team1, SquadTeam team2, TeamViz data) {
            super(fm);
            this.context = context;
            this.team1 = team1;
            this.team2 = team2;

            teamViz = data;
        }

        @Override
        public int getCount() {

            // A PlayerViz without a second team gives one page, so position 1 and the team-two
            // fields are never reached; playerViz must be set.
            boolean hasSecondTeam = playerViz.hasTeam2();
            return hasSecondTeam ? 2 : 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 takes team one's player data, squad and viz, and any other position takes
            // team two's; teamViz must not be null.
            return PlayerVizDetailFragment.newInstance(context,
                    position == 0 ? playerViz.getTeam1() : playerViz.getTeam2(),
                    position == 0 ? team1 : team2,
                    position == 0 ? teamViz.teamOne : teamViz.teamTwo);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the squads' short names, so team1, and team2 when there are two
            // pages, must be set.
            return position == 0 ? team1.shortName : team2.shortName;
        }
    }


}
