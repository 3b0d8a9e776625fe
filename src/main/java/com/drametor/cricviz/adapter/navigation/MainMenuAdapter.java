/*
 * Holds an ordered list of DrawerMenuItem entries for a RecyclerView menu, inflating one
 * icon-and-label row per entry. Each add and removeItem updates the list and then sends the
 * matching notifyItemInserted or notifyItemRemoved call, which keeps the list and the view in
 * step. Changing items without these calls would leave the RecyclerView out of date.
 */
package com.drametor.cricviz.adapter.navigation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.home.DrawerMenuItem;

import java.util.ArrayList;

import unnamed.NoOpClickListener;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.ViewHolder>
{


	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView  txtLabel;

		public ViewHolder(View v)
		{
			super(v);
			image = (ImageView) v.findViewById(R.id.image);
			txtLabel = (TextView) v.findViewById(R.id.txtLabel);
		}


	}

	private ArrayList<DrawerMenuItem> items = new ArrayList<DrawerMenuItem>();
	private final RecyclerView recyclerView;

	public MainMenuAdapter(Context context, RecyclerView recyclerView)
	{
		this.recyclerView = recyclerView;
	}

	@Override
	public MainMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mainmenu_item, parent, false);

		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MainMenuAdapter.ViewHolder holder, int position)
	{
		DrawerMenuItem item = items.get(position);
		holder.txtLabel.setText(item.getLabel());
		holder.image.setImageResource(item.getImage());
		holder.image.setOnClickListener(NoOpClickListener.createListener());
		// The bound item is stored on the row view so code handling the row can recover which
		// entry it shows.
		holder.itemView.setTag(item);
	}

	public void add(int position, DrawerMenuItem menuItem)
	{
		items.add( position, menuItem );
		notifyItemInserted( position );
	}

	public void add(DrawerMenuItem menuItem)
	{
		items.add( menuItem );
		// After appending, the new entry sits at size minus one; for example, with three items the
		// new one is reported as inserted at position 3.
		notifyItemInserted( items.size() - 1 );
	}

	public DrawerMenuItem getItemAt(int position)
	{
		// Positions at or beyond the end yield null instead of throwing.
		return position < items.size() ? items.get( position ) : null;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public void removeItem(DrawerMenuItem itemToBeRemoved)
	{
		// indexOf finds the first entry equal to the given item, and that same position is both
		// removed and reported.
		int position = items.indexOf( itemToBeRemoved );
		items.remove( position );
		notifyItemRemoved( position );
	}
}
