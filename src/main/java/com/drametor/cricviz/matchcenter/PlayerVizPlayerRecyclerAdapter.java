/*
 * Binds each PlayerVizTeamItem to one row showing the player's name and batting, bowling and
 * overall values as text. The list is supplied from outside and kept by reference, so setItems,
 * add and clear act on the caller's own list, and none of them notify the RecyclerView: the caller
 * must do that afterwards. A row click goes through a PlayerVizClickListener made for that row,
 * which calls handleItemClick; that forwards the row's current position to the registered
 * listener, if there is one.
 */
package com.drametor.cricviz.matchcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.PlayerVizTeamItem;
import com.drametor.cricviz.util.cinterface.RecyclerViewItemExtendedClick;

import java.util.ArrayList;

import unnamed.PlayerVizClickListener;

public class PlayerVizPlayerRecyclerAdapter extends RecyclerView.Adapter<PlayerVizPlayerRecyclerAdapter.ViewHolder>
{
    /**
     * Shared with whoever passed it in; it must be set before the RecyclerView asks for the item
     * count.
     */
    private ArrayList<PlayerVizTeamItem> items;
    private RecyclerViewItemExtendedClick clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        TextView batting;
        TextView bowling;
        TextView overall;

        public ViewHolder(View layout)
        {
            super(layout);
            name = (TextView)layout.findViewById(R.id.txt_player1_name);
            batting = (TextView)layout.findViewById(R.id.txt_player1_batting);
            bowling = (TextView)layout.findViewById(R.id.txt_player1_bowling);
            overall = (TextView)layout.findViewById(R.id.txt_player1_overall);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_playerviz_player, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        PlayerVizTeamItem item = items.get(position);

        holder.name.setText(item.getFullName());
        // The values are printed with String.valueOf, with no rounding or units.
        holder.batting.setText(String.valueOf(item.getBatting()));
        holder.bowling.setText(String.valueOf(item.getBowling()));
        holder.overall.setText(String.valueOf(item.getOverall()));

        // The listener is set again on every bind, so a recycled row always reports the holder it
        // now belongs to.
        holder.itemView.setOnClickListener(PlayerVizClickListener.create(this, holder));
    }

    /**
     * The position is read at click time with getAdapterPosition rather than captured at bind
     * time, so it follows later moves; it can be RecyclerView.NO_POSITION while the row is being
     * updated.
     */
    public static void handleItemClick(PlayerVizPlayerRecyclerAdapter adapter, ViewHolder holder, View view)
    {
        if (adapter.clickListener != null)
        {
            adapter.clickListener.itemClick(holder.getAdapterPosition(), view);
        }
    }

    /**
     * Adds to the shared list without notifying; call a notify method afterwards.
     */
    public void add(PlayerVizTeamItem item)
    {
        items.add(item);
    }

    public PlayerVizTeamItem getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void clear()
    {
        items.clear();
    }

    public ArrayList<PlayerVizTeamItem> getItems()
    {
        return items;
    }

    public void setItems(ArrayList<PlayerVizTeamItem> items)
    {
        this.items = items;
    }

    public void setClickListener(RecyclerViewItemExtendedClick clickListener)
    {
        this.clickListener = clickListener;
    }
}
