/*
 * Backs a ListView navigation drawer with two row kinds: normal rows with an icon and label, and
 * separator rows with a label and an optional background colour. Items are appended with add.
 * getItemViewType, getViewTypeCount, isEnabled and getView all branch on
 * DrawerMenuItem.isSeparator, so separators are drawn differently and cannot be clicked.
 */
package com.drametor.cricviz.adapter.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.home.DrawerMenuItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuAdapter extends BaseAdapter
{

	/**
	 * internal classes
	 */
	public class Holder
	{
		ImageView icon;
		TextView  label;
		View      rowView;
	}


	public static final int ITEM_TYPE_NORMAL    = 0;
	public static final int ITEM_TYPE_SEPARATOR = 1;
	private List<DrawerMenuItem> items   = new ArrayList<DrawerMenuItem>();
	private Context              context = null;

	public DrawerMenuAdapter(Context context)
	{
		this.context = context;
	}

	public void add(DrawerMenuItem item)
	{
		items.add(item);
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes the ListView consult isEnabled for each row, which is what turns
		// separators off.
		return false;
	}

	@Override
	public boolean isEnabled(int i)
	{
		return !items.get(i).isSeparator();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public DrawerMenuItem getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return items.get(i).getId();
	}

	@Override
	public boolean hasStableIds()
	{
		// Row ids come from DrawerMenuItem.getId, so each item needs a distinct id for the ids to
		// stay stable.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		int viewType = getItemViewType(position);
		Holder holder;
		DrawerMenuItem entry = items.get(position);

		switch(viewType)
		{
			case ITEM_TYPE_SEPARATOR:
				// Separator rows are inflated anew each time and never reuse convertView; this
				// inflater needs the context to be an Activity, otherwise the cast throws.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				convertView = inflater.inflate(R.layout.template_drawermenu_separator, parent, false);
				TextView labelText = (TextView) convertView.findViewById(R.id.lblText);
				labelText.setText(entry.getLabel());
				LinearLayout separatorLayout = (LinearLayout) convertView.findViewById(R.id.lnSeparator);
				// A colour of 0 keeps the layout's own background.
				if(entry.getColor() != 0) separatorLayout.setBackgroundColor(entry.getColor());
				break;
			case ITEM_TYPE_NORMAL:
				// Because getViewTypeCount reports two types, a convertView passed here always
				// comes from a normal row and carries a Holder tag.
				if(convertView == null)
				{
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_drawermenu_item, parent, false);
					holder = new Holder();
					holder.icon = (ImageView)convertView.findViewById(R.id.image);
					holder.label = (TextView)convertView.findViewById(R.id.txtLabel);
					holder.rowView = convertView;
					convertView.setTag(holder);
				} else
				{
					holder = (Holder) convertView.getTag();
				}

				holder.label.setText(entry.getLabel());
				holder.icon.setImageResource(entry.getImage());
				break;
		}



		return convertView;
	}

	@Override
	public int getItemViewType(int position)
	{
		return items.get(position).isSeparator() ? ITEM_TYPE_SEPARATOR : ITEM_TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
}
