/*
 * A RecyclerView adapter over ArticleItem, used by the blog list grid. Each row shows the title
 * and subtitle plus either the photo lead image, cropped to fill, or a small logo centred on a
 * tinted background. Card taps are passed with the row position to an optional listener. Like the
 * other adapter, changes to the list are not announced, so callers notify after add, clear or
 * setItems.
 */
package com.drametor.cricviz.blog;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;
import com.drametor.cricviz.util.cinterface.RecyclerViewItemExtendedClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Blog Entry Adapter for the RecyclerView.
 */
public class BlogsRecyclerAdapter extends RecyclerView.Adapter<BlogsRecyclerAdapter.ViewHolder> {

    private ArrayList<ArticleItem> items;
    private RecyclerViewItemExtendedClick clickListener;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;


    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its view type, is inflated from template_blog_header.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_blog_header, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports TYPE_HEADER and all others TYPE_NORMAL.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
        //Setup the ViewHolder to display the article data
        final ArticleItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.subtitle);

        // Each branch sets the scale type and background itself, so a recycled row never keeps the
        // other branch's settings.
        if (item.leadMedia != null && item.leadMedia.getType().equals("photo")) {
            holder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
            String url = ((PhotoItem)item.leadMedia).getPhotoByType("ARTICLE LEAD IMAGE").url;
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The photo is cropped to fill the thumbnail and has no placeholder while loading.
            Picasso.with(holder.thumbnail.getContext()).load(url).into(holder.thumbnail);
        }
        else {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Picasso.with(holder.thumbnail.getContext()).load(R.drawable.logo_small_white).into(holder.thumbnail);
            // The tinted background fills the space that CENTER_INSIDE leaves around the small
            // logo.
            holder.thumbnail.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.primary_lighten_20));
        }
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position passed is the one captured when the row was bound.
                    clickListener.itemClick(position, view);
                }
            }
        });
    }

    public void add(ArticleItem item) {
        items.add(item);
    }

    public ArticleItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the item id, so ids follow list order, not article identity.
        return position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear(){
        items.clear();
    }

    public ArrayList<ArticleItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ArticleItem> items) {
        // The adapter keeps this exact list, so restoreState's bundle list becomes the live data
        // source.
        this.items = items;
    }

    public void setClickListener(RecyclerViewItemExtendedClick clickListener) {
        this.clickListener = clickListener;
    }

    public BlogsRecyclerAdapter() {
        this.items = new ArrayList<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleView;
        TextView subtitleView;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            subtitleView = (TextView) itemView.findViewById(R.id.txt_subtitle);
            card = (CardView) itemView.findViewById(R.id.card);
        }
    }
}
