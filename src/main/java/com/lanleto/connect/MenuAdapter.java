/*
 * Feeds a list view with rows inflated from menu_list_item, each filled with the icon and title of
 * a MenuEntry from the given list. The list is held by reference, so its size and rows are read
 * again on every call.
 */
package com.lanleto.connect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the side menu's rows.
 */
public class MenuAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Every element must be a MenuEntry, because getView casts it and fails on anything else.
	 */
	private final ArrayList entries;

	public MenuAdapter(Context context, ArrayList entries) {
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and only its icon and title are set below, so any other
		// state it carries stays.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false);
		MenuEntry entry = (MenuEntry) entries.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(entry.getIcon());
		((TextView) convertView.findViewById(R.id.title)).setText(entry.getTitle());
		return convertView;
	}
}
