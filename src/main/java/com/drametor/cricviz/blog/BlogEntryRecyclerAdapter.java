/*
 * A RecyclerView adapter over a list of BlogItem. Each row shows the item's name, its updatedAt
 * text and an image loaded by Picasso, with a placeholder while loading or when there is no image.
 * Taps on a row's card are passed to an optional listener together with the row position. The list
 * can be appended to, replaced or cleared, but only getItemCount and binding read it, so callers
 * must notify the adapter themselves after any change.
 */
package com.drametor.cricviz.blog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.blog.BlogItem;
import com.drametor.cricviz.util.cinterface.RecyclerViewItemExtendedClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Blog Entry Adapter for the RecyclerView.
 */
public class BlogEntryRecyclerAdapter extends RecyclerView.Adapter<BlogEntryRecyclerAdapter.ViewHolder> {

    private ArrayList<BlogItem> items;
    private RecyclerViewItemExtendedClick clickListener;

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_blog_entry, parent, false);
        return new ViewHolder(v);
    }

    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
        final BlogItem item = items.get(position);
        holder.titleView.setText(item.name);
        holder.dateView.setText(item.updatedAt);

        if (item.image != null) {
            Picasso.with(holder.itemView.getContext()).load(item.image).placeholder(R.drawable.placeholder_bw).into(holder.thumbnail);
        } else {
            // Recycled rows would otherwise keep the previous item's picture, so the placeholder
            // is set explicitly.
            holder.thumbnail.setImageResource(R.drawable.placeholder_bw);
        }
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Reports the position captured when this row was bound, together with the
                    // clicked card view.
                    clickListener.itemClick(position, view);
                }
            }
        });
    }

    public void add(BlogItem item) {
        items.add(item);
    }

    /**
     * Replaces the list reference instead of appending. The adapter then shares the caller's list,
     * so later changes the caller makes to it show up here.
     */
    public void add(ArrayList<BlogItem> _items) {
        items = _items;
    }

    public BlogItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the stable id, so an id changes whenever items shift.
        return position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        // Clearing does not notify the RecyclerView; callers must call notifyDataSetChanged, or
        // the view keeps the old row count.
        items.clear();
    }

    public ArrayList<BlogItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BlogItem> items) {
        this.items = items;
    }

    public void setClickListener(RecyclerViewItemExtendedClick clickListener) {
        this.clickListener = clickListener;
    }

    public BlogEntryRecyclerAdapter() {
        this.items = new ArrayList<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleView;
        TextView dateView;
        LinearLayout card;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
            card = (LinearLayout) itemView.findViewById(R.id.card);
        }
    }
}
