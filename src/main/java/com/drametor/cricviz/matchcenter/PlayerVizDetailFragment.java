/*
 * Shows one team's detail panel: its name and badge, a coloured fielding figure, and a scrolling
 * list of player rows. newInstance packs the player items, team and form into the arguments bundle
 * under three keys. onCreate reads them back from saved state if there is any, or else from the
 * arguments, and onSaveInstanceState writes the same keys again so a recreated fragment finds
 * them. onCreateView then fills the views from those three fields and hands the item list to a
 * PlayerVizPlayerRecyclerAdapter.
 */
package com.drametor.cricviz.matchcenter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.PlayerVizTeamItem;
import com.drametor.cricviz.data.match.TeamForm;
import com.drametor.cricviz.data.squad.SquadTeam;
import com.drametor.cricviz.util.ResourceMatcher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerVizDetailFragment extends Fragment
{
    /**
     * The same three keys are used in both the arguments bundle and the saved-state bundle, so
     * either one can feed onCreate.
     */
    static final String KEY_DATA = "key_data";
    static final String KEY_TEAM = "key_team";
    static final String KEY_FORM = "key_form";

    private ArrayList<PlayerVizTeamItem> items;
    private SquadTeam team;
    private TeamForm form;

    private TextView teamName;
    private TextView fieldingTitle;
    private TextView fieldingValue;
    private LinearLayout fieldingLayout;
    private ImageView teamBadge;
    private RecyclerView playerList;
    private PlayerVizPlayerRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This replaces rather than merges: when saved state exists, the arguments are not read at
        // all; they only matter on first creation.
        if(savedInstanceState == null)
            savedInstanceState = getArguments();

        if(savedInstanceState != null)
        {
            // Each key is checked on its own, so a missing entry leaves its field null, and the
            // null checks in onCreateView then skip or hide that part.
            if(savedInstanceState.containsKey(KEY_DATA))
                items = savedInstanceState.getParcelableArrayList(KEY_DATA);
            if(savedInstanceState.containsKey(KEY_TEAM))
                team = savedInstanceState.getParcelable(KEY_TEAM);
            if(savedInstanceState.containsKey(KEY_FORM))
                form = savedInstanceState.getParcelable(KEY_FORM);

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_player_viz_detail,container, false);

        teamName = (TextView) layout.findViewById(R.id.txt_team_name);
        fieldingTitle = (TextView) layout.findViewById(R.id.txt_fielding_title);
        fieldingValue = (TextView) layout.findViewById(R.id.txt_fielding_value);
        fieldingLayout = (LinearLayout) layout.findViewById(R.id.layout_fielding);
        teamBadge = (ImageView) layout.findViewById(R.id.img);
        playerList = (RecyclerView) layout.findViewById(R.id.recycler);

        // With no team, the name and badge keep whatever the layout gives them.
        if(team != null)
        {
            teamName.setText(team.fullName);
            Picasso.with(getContext()).load(ResourceMatcher.getTeamBadge(team.abbreviation)).into(teamBadge);
        }

        if(form != null)
        {
            float value = form.fielding;
            // Only strictly negative values take the primary colour; zero falls through to the
            // green branch along with positives.
            if(value < 0f)
            {
                // SRC_IN recolours the background drawable while keeping its shape, so the same
                // drawable serves both colours.
                fieldingLayout.getBackground().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
            }
            else
            {
                //Green
                fieldingLayout.getBackground().setColorFilter(getResources().getColor(R.color.green_2), PorterDuff.Mode.SRC_IN);
            }
            // A plus sign is added only for values above zero, and negatives carry their own minus
            // from the format: 1.5 gives "+1.50%", -2.3 gives "-2.30%" and 0 gives "0.00%"; the
            // decimal separator follows the default locale.
            fieldingValue.setText((value > 0f ? "+" : "") + String.format("%.2f%%", value));
            fieldingLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            fieldingLayout.setVisibility(View.GONE);
        }

        // A fresh adapter is built each time the view is created; setItems stores the same list
        // reference the fragment holds, not a copy.
        adapter = new PlayerVizPlayerRecyclerAdapter();

        playerList.setLayoutManager(new LinearLayoutManager(getContext()));
        playerList.setAdapter(adapter);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        return layout;
    }

    public static PlayerVizDetailFragment newInstance(Context context, ArrayList<PlayerVizTeamItem> data, SquadTeam team, TeamForm form)
    {
        PlayerVizDetailFragment detail = new PlayerVizDetailFragment();

        Bundle bundle = new Bundle();
        // Null values are stored as they are, and onCreate will read them back as null fields.
        bundle.putParcelableArrayList(KEY_DATA, data);
        bundle.putParcelable(KEY_TEAM, team);
        bundle.putParcelable(KEY_FORM, form);

        detail.setArguments(bundle);

        return detail;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Writes back whatever the fields hold now, so the next onCreate sees the same state
        // whether it reads saved state or arguments.
        outState.putParcelableArrayList(KEY_DATA, items);
        outState.putParcelable(KEY_TEAM, team);
        outState.putParcelable(KEY_FORM, form);
    }
}
