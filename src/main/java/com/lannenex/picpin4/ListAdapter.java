/*
 * Turns a list of Menu_List entries into grid cells. Each cell is inflated from grid_item and
 * filled with the entry's icon resource and title. The list is kept by reference and is never
 * copied, so the grid always reads the caller's current list.
 */
package com.lannenex.picpin4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

	Context context;
	ArrayList<Menu_List> menu;

	ListAdapter(Context context, ArrayList<Menu_List> menu) {
		this.context = context;
		this.menu = menu;
	}

	@Override
	public int getCount() {
		return menu.size();
	}

	@Override
	public Object getItem(int position) {
		return menu.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also the id, so an id only matches the same entry while the list keeps
		// its order.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused without re-inflating. Both the icon and the title are set
		// again below, so nothing from the view's previous position is left on screen.
		if (view == null)
			view = View.inflate(context, R.layout.grid_item, null);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(menu.get(position).image);
		((TextView) view.findViewById(R.id.title)).setText(menu.get(position).title);
		return view;
	}
}
