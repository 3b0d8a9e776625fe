/*
 * Shows a squad's players in a single-choice list, reports taps to the host activity and can
 * highlight one player chosen by code. The squad comes from the saved state or the arguments set
 * by newInstance, or from setSquad, and is turned into adapter rows by addPlayers. The lifecycle
 * gives the order: onAttach binds the listener, onCreate fills the adapter, and onActivityCreated
 * styles the list view. setCurrentPlayer works only once the list view exists.
 */
package com.drametor.cricviz.player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.squad.Squad;

public class SquadPlayerDetailListFragment extends ListFragment {

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null while the
     * fragment is detached.
     */
    private OnSquadPlayerSelected listener;

    /**
     * Stays null when neither bundle holds the squad, and addPlayers then adds no rows.
     */
    private Squad squad;


    /**
     * Built with the fragment and refilled from the current squad by onCreate and setSquad.
     */
    private SquadPlayerAdapter adapter = new SquadPlayerAdapter();


    /**
     * The squad goes into the arguments bundle under "key_squad", the key that onCreate and
     * onSaveInstanceState also use.
     */
    public static SquadPlayerDetailListFragment newInstance(Squad squad) {
        SquadPlayerDetailListFragment fragment = new SquadPlayerDetailListFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_squad", squad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state is read before the arguments; onSaveInstanceState puts the squad into it,
        // so a restore keeps the squad last set.
        Bundle argsBundle = savedInstanceState;
        if (argsBundle == null) {
            argsBundle = getArguments();
        }
        if (argsBundle != null) {
            if (argsBundle.containsKey("key_squad")) {
                squad = argsBundle.getParcelable("key_squad");
            }
        }
        adapter.setShowFakeDivider(false);
        // The adapter is filled before setListAdapter, so the list shows the players on its first
        // layout.
        addPlayers(squad);
        setListAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null squad is stored too, so on restore containsKey is true and squad stays null
        // rather than falling back to the arguments.
        outState.putParcelable("key_squad", squad);
    }

    /**
     * Players are appended in list order, so adapter positions follow the order of squad.players.
     */
    private void addPlayers(Squad squad) {
        if (squad != null && squad.players != null) {
            for (Player player : squad.players) {
                adapter.add(player);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Single choice lets setItemChecked mark one row at a time, and the divider is a one-pixel
        // gray line.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setDivider(new ColorDrawable(Color.GRAY));
        getListView().setDividerHeight(1);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements OnSquadPlayerSelected, and the rethrown
            // exception names the activity.
            listener = (OnSquadPlayerSelected) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSquadPlayerSelected");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (listener != null) {
            // The clicked row's position is passed to adapter.getItem to find the Player.
            listener.onPlayerSelected(adapter.getItem(position));
        }
    }

    /**
     * Clearing first keeps the old squad's players from staying, and notifyDataSetChanged redraws
     * the list with the new rows.
     */
    public void setSquad(Squad squad) {
        this.squad = squad;
        adapter.clear();
        addPlayers(squad);
        adapter.notifyDataSetChanged();
    }


    // Listener
    public interface OnSquadPlayerSelected {
        void onPlayerSelected(Player player);
    }

    /**
     * Only acts while added and with no item selected, so a selection the user already made is
     * kept. IllegalStateException from getListView before the content view exists is caught and
     * printed instead of thrown.
     */
    public void setCurrentPlayer(Player player) {
        try {
            if (getListView() != null && isAdded() && getListView().getSelectedItem() == null) {
                getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The same index drives the check mark, the selection and the scroll.
                int index = adapter.indexOfPlayer(player);
                getListView().setItemChecked(index, true);
                getListView().setSelection(index);
                getListView().smoothScrollToPosition(index);
            }
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
    }
}
