/*
 * Hosts the detail screen for one player. It reads the chosen Player and its Squad from the
 * launching intent, or from saved state when the intent has no extras, makes the toolbar the
 * action bar titled with the player's full name, and passes both objects to the
 * SquadPlayerDetailFragment declared in the layout. Later selections arrive through
 * onPlayerSelected, and the current player and squad are written to the saved state so a recreated
 * activity restores the newest choice. getToolbar exposes the toolbar so the fragment can fade its
 * background as the content scrolls.
 */
package com.drametor.cricviz.player;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.util.ToolbarActivity;

public class SquadPlayerDetailActivity extends CoreActivity implements SquadPlayerDetailListFragment.OnSquadPlayerSelected, ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default animation is selected only on Lollipop and newer, before the base class's
        // onCreate runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            animation = ANIMATION_DEFAULT;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squad_player_detail_single);
        toolbar = (Toolbar) findViewById(R.id.toolbar_player_detail);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Intent extras take priority: if the intent carries any extras, the saved bundle is not
        // read at all.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : savedInstanceState;
        if(extras != null){
            if(extras.containsKey(KEY_SQUAD_PLAYER)){
                currentPlayer = extras.getParcelable(KEY_SQUAD_PLAYER);
            }
            if(extras.containsKey(KEY_SQUAD)){
                squad = extras.getParcelable(KEY_SQUAD);
            }
        }
        // One of the two bundles must have supplied KEY_SQUAD_PLAYER, because the title is read
        // from currentPlayer without a null check.
        actionBar.setTitle(currentPlayer.fullName);
        // The fragment is declared in the layout, so it can be found as soon as setContentView
        // returns.
        detailFragment = (SquadPlayerDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        detailFragment.setCurrentPlayer(currentPlayer, squad);
        if(listFragment != null && squad != null){
            listFragment.setSquad(squad);
            listFragment.setCurrentPlayer(currentPlayer);
            listBound = true;
        } else if(listContainer != null){
            listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow acts like the back key and does not navigate to a parent activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPlayerSelected(Player player) {
        if(detailFragment != null){
            // Tracked here so that onSaveInstanceState stores the latest selection instead of the
            // player the screen was opened with.
            currentPlayer = player;
            detailFragment.setCurrentPlayer(player, squad);
        }
    }

    private View listContainer;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private SquadPlayerDetailFragment detailFragment;
    private SquadPlayerDetailListFragment listFragment;
    private Player currentPlayer;
    private boolean listBound;
    public static final String KEY_SQUAD_PLAYER = "squad_player";
    private Squad squad;
    public static final String KEY_SQUAD = "key_squad";


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_SQUAD_PLAYER, currentPlayer);
        outState.putParcelable(KEY_SQUAD, squad);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
