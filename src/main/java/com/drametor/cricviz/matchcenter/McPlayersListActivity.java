/*
 * Shows the players of one squad in a list. The squad arrives as a Parcelable under the
 * "KEY_SQUAD" extra, which getCallingIntent puts on the intent. onSaveInstanceState stores it
 * again under the same key, so a recreated activity reads it from the saved bundle instead of the
 * intent. When the squad has players, the list is filled through SquadRecyclerAdapter; otherwise a
 * message view replaces the list.
 */
package com.drametor.cricviz.matchcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.player.SquadPlayerDetailActivity;
import com.drametor.cricviz.squad.SquadRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class McPlayersListActivity extends CoreActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SquadRecyclerAdapter squadAdapter;
    private Squad squad;
    private View noPlayersMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the inherited animation field to 0 on Lollipop and later, before super.onCreate
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animation = ANIMATION_DEFAULT;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        noPlayersMessage = findViewById(R.id.no_players_message);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // On first launch there is no saved state, so the intent extras are read through the same
        // key instead.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(
                "KEY_SQUAD")) {
            this.squad = savedInstanceState.getParcelable("KEY_SQUAD");
        }

        if (squad != null) {
            // The toolbar title is built from the team's short name; without a squad the title is
            // left as it is.
            actionBar.setTitle(
                    getString(R.string.title_activity_players_list, squad.team.shortName));
        }

        if (squad != null && squad.players != null) {
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            squadAdapter = new SquadRecyclerAdapter();
            // The player array is copied into a new ArrayList before it is handed to the adapter.
            squadAdapter.setPlayers(new ArrayList<>(Arrays.asList(squad.players)));
            squadAdapter.notifyDataSetChanged();
            squadAdapter.setClickListener((position, view) -> startActivity(new Intent(this, SquadPlayerDetailActivity.class)
                    .putExtra(SquadPlayerDetailActivity.KEY_SQUAD_PLAYER, (Parcelable) squadAdapter.getPlayer(position))
                    .putExtra(SquadPlayerDetailActivity.KEY_SQUAD, (Parcelable) squad)));

            recyclerView.setAdapter(squadAdapter);
        } else {
            // no squad response
            noPlayersMessage.setVisibility(View.VISIBLE);
            // Shown both when no squad was passed and when the squad has no player array.
            recyclerView.setVisibility(View.GONE);
        }
    }

    public static Intent getCallingIntent(Context context, Squad squad) {
        Intent intent = new Intent(context, McPlayersListActivity.class);
        intent.putExtra("KEY_SQUAD", (Parcelable) squad);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The squad is written even when it is null, so the key is always present after a save.
        outState.putParcelable("KEY_SQUAD", squad);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as the back button.
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
