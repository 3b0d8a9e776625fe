/*
 * Backs a navigation drawer ListView with DrawerMenuItem rows added one at a time through add.
 * Each row is inflated from a shared template, its views cached in a Holder on the row's tag, and
 * filled with the item's label, icon and text colour. Separator items are reported as disabled so
 * the list cannot select them, and row ids come from each item's own id rather than its position.
 */
package com.drametor.cricviz.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerListAdapter extends BaseAdapter {

    public static final int DOMESTIC_LIVE = 2;
    public static final int DOMESTIC_SCHEDULE = 3;
    public static final int DOMESTIC_RESULTS = 4;
    public static final int IPL_AUCTION = 5;

    /**
     * Kept in insertion order, with list positions mapping straight to indices; add does not
     * notify the list, so items added after it is shown appear only once notifyDataSetChanged is
     * called.
     */
    private List<DrawerMenuItem> items = new ArrayList<DrawerMenuItem>();
    private Context context;

    /**
     * Constructor
     *
     * @param context
     */
    public DrawerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Add a DrawerMenuItem
     *
     * @param item DrawerMenuItem
     */
    public void add(DrawerMenuItem item) {
        items.add(item);
    }

    public boolean areAllItemsEnabled(){
        // Returning false makes ListView ask isEnabled for each row, which is how separators
        // become unclickable.
        return false;
    }

    public boolean isEnabled(int position){
        return !items.get(position).isSeparator();
    }

    public int getCount() {
        return items.size();
    }

    public DrawerMenuItem getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Returns the menu item's own id, so an item-click listener receives that id: an item made
        // with id 3 reports 3 wherever it sits.
        return items.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerMenuItem item = items.get(position);
        Holder holder;
        // A null convertView means no recycled row exists; a new one is inflated with attachToRoot
        // false because ListView attaches it itself, and its views are stored as the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mode_item, parent, false);
            holder = new Holder();
            holder.label = (TextView) convertView.findViewById(R.id.txt_label);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        holder.label.setText(item.getLabel());
        // Marks the item as shown once it has been bound to a row.
        item.setHasAnimated(true);

        holder.icon.setImageResource(item.getImage());
        // Set on every bind because a recycled row may still carry the colour of the item it
        // showed before.
        holder.label.setTextColor(item.getTextColor());

        return convertView;
    }

    public class Holder {
        TextView label;
        ImageView icon;
    }

}
