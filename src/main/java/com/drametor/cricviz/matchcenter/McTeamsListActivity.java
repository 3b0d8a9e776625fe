/*
 * Shows the two teams of a match in a SquadsFragment, taking the ScoringMatchInfo from the intent
 * built by getCallingIntent or from saved state. onCreate reads that info, then adds the fragment
 * only when the container is empty, so a recreated activity keeps its restored fragment.
 * onSaveInstanceState writes the info back under the same key, and the toolbar's up arrow behaves
 * like back.
 */
package com.drametor.cricviz.matchcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.scoring.ScoringMatchInfo;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.squad.SquadsFragment;

import java.util.ArrayList;

public class McTeamsListActivity extends CoreActivity {

    private static final String TAG_MATCH_INFO = "TAG_MATCH_INFO";
    ScoringMatchInfo matchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These steps run before super.onCreate, and animation is set to 0 only on Lollipop and
        // later.
        prepareForChangeTransformTransitions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animation = ANIMATION_DEFAULT;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_teams_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG_MATCH_INFO))
            matchInfo = savedInstanceState.getParcelable(TAG_MATCH_INFO);

        // With no match info, nothing is added and the container stays empty.
        if (matchInfo != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment f = fragmentManager.findFragmentById(R.id.content_list_squads);
            if (f == null) {
                // Only the first two entries of matchInfo.teams are used, so the array must hold
                // at least two.
                ArrayList<Squad> teams = new ArrayList<>();
                teams.add(matchInfo.teams[0]);
                teams.add(matchInfo.teams[1]);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_list_squads,
                        SquadsFragment.newInstance(teams));
                transaction.commit();
            }
        }
    }

    /**
     * Puts matchInfo under the key that onCreate reads from the intent extras.
     */
    public static Intent getCallingIntent(Context context, ScoringMatchInfo matchInfo) {
        Intent intent = new Intent(context, McTeamsListActivity.class);
        intent.putExtra(TAG_MATCH_INFO, matchInfo);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TAG_MATCH_INFO, matchInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
