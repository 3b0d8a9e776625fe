/*
 * Feeds a RecyclerView with one of two lists: team squads while the squad list has entries,
 * otherwise players. The same emptiness test picks the row layout in onCreateViewHolder, the row
 * count and the bind branch, so the three stay in step. The mutators add, clear, setItems and
 * setPlayers don't notify the view, so the caller runs notifyDataSetChanged afterwards. Each bind
 * attaches a click listener for that row's position, and handleItemClick passes clicks to the
 * registered RecyclerViewItemClick and, when team selection is on, records the clicked index and
 * redraws.
 */
package com.drametor.cricviz.squad;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.util.CropCircleTransformation;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.util.cinterface.RecyclerViewItemClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SquadRowClickListener;

public class SquadRecyclerAdapter extends RecyclerView.Adapter<SquadRecyclerAdapter.ViewHolder> {

    /**
     * Squads take priority: while this list is non-empty the players list is neither counted nor
     * bound.
     */
    private ArrayList<Squad> items = new ArrayList<>();
    private ArrayList<Player> players = new ArrayList<>();
    /**
     * The squad row layout can be replaced through the int constructor; the player row layout is
     * fixed.
     */
    private int squadItemLayout = R.layout.template_squads_item;
    private int playerItemLayout = R.layout.template_player_item;
    private RecyclerViewItemClick clickListener;
    private boolean useFullName = true;
    private boolean teamSelectionEnabled;
    /**
     * -1 means no team is selected; it changes only through setSelectedTeam, which checks the
     * range, or through handleItemClick.
     */
    private int selectedTeamIndex = -1;

    public SquadRecyclerAdapter() {

    }

    public SquadRecyclerAdapter(int templateId) {
        this.squadItemLayout = templateId;
    }

    public void setUseFullName(boolean useFullName) {
        this.useFullName = useFullName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the layout depends only on whether squads are present when the
        // holder is created.
        int templateId = squadItemLayout;
        if (items.isEmpty()) {
            templateId = playerItemLayout;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(templateId, parent, false);
        final ViewHolder holder = new ViewHolder(v);


        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (!items.isEmpty()) {
            final Squad item = items.get(position);
            final int imgRes = ResourceMatcher.getTeamBadge(item.team.abbreviation);
            // -1 is treated as "no bundled badge", and the holder then shows the placeholder
            // background instead of loading an image.
            if (imgRes != -1) {
                Picasso.with(holder.itemView.getContext())
                        .load(imgRes)
                        .placeholder(R.drawable.team_placeholder)
                        .into(holder.flagImage);
            } else {
                // A recycled holder drops the last team's badge and any load still due for it.
                Picasso.with(holder.itemView.getContext()).cancelRequest(holder.flagImage);
                holder.flagImage.setImageDrawable(null);
                holder.flagImage.setBackgroundResource(R.drawable.team_placeholder);
            }

            holder.nameText.setText(useFullName ? item.team.fullName : item.team.abbreviation);
            // Squads with a null or empty player array get a disabled row; a recycled holder is
            // enabled again for a squad with players.
            holder.rootView.setEnabled(!(item.players == null || item.players.length == 0));

        } else if (!players.isEmpty()) {
            final Player player = players.get(position);
            // A new transformation is built on every bind, and its fill colour sits behind the
            // cropped photo.
            final CropCircleTransformation transformation = new CropCircleTransformation(holder.itemView
                    .getContext().getResources().getColor(R.color.circle_image_background));

            Picasso.with(holder.itemView.getContext())
                    .load(player.getPictureUrl(0))
                    .placeholder(R.drawable.missing_player)
                    .transform(transformation)
                    .into(holder.flagImage);
            holder.nameText.setText(player.getFirstName() + " " + player.getSurname());
        }

        // rootView is null when the inflated layout has no view with id root, and such rows get no
        // click handling. The listener is set again on every bind, so a recycled holder reports
        // its new position.
        if (holder.rootView != null) {
            holder.rootView.setOnClickListener(SquadRowClickListener.create(this, position));
        }

    }

    /**
     * Static so it can be called with the adapter passed in. The item listener runs first, then
     * the selection update, which redraws every row.
     */
    public static void handleItemClick(SquadRecyclerAdapter adapter, int position, View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.itemClick(position, v);
        }
        if (adapter.teamSelectionEnabled) {
            adapter.selectedTeamIndex = position;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without notifying the view, so a batch of adds costs one refresh by the caller.
     */
    public void add(Squad item) {
        items.add(item);
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    /**
     * Players are shown only while the squad list is empty.
     */
    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public Squad getItem(int position) {
        return items.get(position);
    }

    public Player getPlayer(int position) {
        return players.get(position);
    }


    /**
     * The ID is the position, so it moves with the row when the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Example: 0 squads and 11 players gives 11 rows; 3 squads and 11 players gives 3.
        return !items.isEmpty() ? items.size() : players.size();
    }


    /**
     * Only squads are cleared, so a set players list takes over the rows once the squads are gone.
     */
    public void clear() {
        items.clear();
    }


    public ArrayList<Squad> getItems() {
        return items;
    }

    /**
     * The list itself is kept, so later add and clear calls change the caller's list as well.
     */
    public void setItems(ArrayList<Squad> items) {
        this.items = items;
    }

    public void setClickListener(RecyclerViewItemClick listener) {
        this.clickListener = listener;
    }

    /**
     * Every squad is rewritten: the squads whose team id matches are marked and all others are
     * unmarked.
     */
    public void setFavorite(int teamId) {
        for (Squad squad : items) {
            squad.setFavorite(squad.team.id == teamId);
        }
    }

    public void setTeamSelectionEnabled(boolean enabled) {
        this.teamSelectionEnabled = enabled;
    }

    /**
     * Linear scan that skips null squads and squads without a team, returning the first match or
     * null.
     */
    @Nullable
    public Squad getSquadById(int teamId) {
        Iterator<Squad> iterator = items.iterator();
        while (iterator.hasNext()) {
            Squad squad = iterator.next();
            if (squad != null && squad.team != null && squad.team.id == teamId) {
                return squad;
            }
        }
        return null;
    }

    /**
     * Same scan as getSquadById, but it returns the index and -1 when nothing matches.
     */
    @Nullable
    public int getSquadPositionById(int teamId) {
        for (int i = 0; i < items.size(); i++) {
            Squad squad = items.get(i);
            if (squad != null && squad.team != null && squad.team.id == teamId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Indexes outside the squad list are ignored, and the list is not redrawn.
     */
    public void setSelectedTeam(int index) {
        if (index >= 0 && index < items.size()) {
            this.selectedTeamIndex = index;
            notifyDataSetChanged();
        }
    }

    public int getSelectedTeamIndex() {
        return selectedTeamIndex;
    }

    /**
     * Views are looked up once per holder; a field stays null when the layout lacks that id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        TextView nameText;
        ViewGroup rootView;

        public ViewHolder(View v) {
            super(v);
            flagImage = (ImageView) v.findViewById(R.id.img_flag);
            nameText = (TextView) v.findViewById(R.id.txt_name);
            rootView = (ViewGroup) v.findViewById(R.id.root);

        }


    }
}
