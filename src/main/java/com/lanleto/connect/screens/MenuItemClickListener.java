/*
 * Passes a tap on a menu row to the menu screen's selectMenuItem with the row position, ignoring
 * the view and the item id.
 */
package com.lanleto.connect.screens;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment owner;

	MenuItemClickListener( MenuFragment fragment ) {
		owner = fragment;
	}

	@Override
	public void onItemClick( AdapterView aAdapter, View view, int position, long itemId ) {
		owner.selectMenuItem( position );

	}
}
