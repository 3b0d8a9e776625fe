/*
 * Backs a list of colored stat cards, each with a title, a value and an optional extra line.
 * Callers fill it with add, by appending or inserting, and empty it with clear. getView inflates a
 * row layout only when no recycled view is given and keeps the row's subviews in a Holder stored
 * as the view's tag.
 */
package com.drametor.cricviz.player;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drametor.cricviz.R;

import java.util.ArrayList;
import java.util.List;

public class SquadPlayerStatsAdapter extends BaseAdapter {


    /**
     * Display order is list order, and getItemId returns the index into this list.
     */
    private List<StatItem> items = new ArrayList<>();

    public SquadPlayerStatsAdapter() {

    }

    /**
     * Add item to end of list
     */
    public void add(String title, int color, String value, String extra) {
        items.add(new StatItem(title, color, value, extra));
    }

    /**
     * Add item at a position in list
     */
    public void add(int position, String title, int color, String value, String extra) {
        // position runs from 0 to the current size, and items from that index on move down one
        // place.
        items.add(position, new StatItem(title, color, value, extra));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StatItem getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a place in the list rather than a particular
        // StatItem.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatItem statItem = items.get(position);
        View view;
        Holder holder;

        // With no recycled view a row is inflated without attaching it to parent, and its Holder
        // is kept as the tag so reused rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.template_stats_player_item, parent, false);
            holder = new Holder();
            holder.cardView = (CardView) view.findViewById(R.id.card_view);
            holder.titleView = (TextView) view.findViewById(R.id.txt_title);
            holder.extraView = (TextView) view.findViewById(R.id.txt_extra);
            holder.valueView = (TextView) view.findViewById(R.id.txt_value);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        // color is a color resource id resolved through the parent's resources, and the same color
        // tints the extra text.
        holder.cardView.setCardBackgroundColor(parent.getResources().getColor(statItem.color));
        holder.titleView.setText(statItem.title);
        holder.valueView.setText(statItem.value);
        // Every field is rewritten on each call because a recycled row still holds the values of
        // the item it showed before.
        if (statItem.extra != null) {
            holder.extraView.setText(statItem.extra);
            holder.extraView.setTextColor(parent.getResources().getColor(statItem.color));
            holder.extraView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the extra view's space, so rows with and without an
            // extra line have the same layout.
            holder.extraView.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * No change is notified here, so the caller calls notifyDataSetChanged after refilling.
     */
    public void clear() {
        items.clear();
    }


    public class Holder {
        TextView titleView;
        TextView valueView;
        TextView extraView;
        CardView cardView;
    }


    /**
     * A plain holder of one card's display values.
     */
    final class StatItem {
        String title;
        String extra;
        String value;
        int color;

        public StatItem(String title, int color, String value, String extra) {
            this.title = title;
            this.value = value;
            this.extra = extra;
            this.color = color;
        }
    }
}
