/*
 * Drives the multi-select action mode of the notifications list. It keeps the mode title showing
 * how many rows are checked, offers a delete action that dismisses the checked rows, and clears
 * the checked states when the mode ends.
 */
package com.lanleto.connect.screens;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.lanleto.connect.R;

class NotificationChoiceListener implements AbsListView.MultiChoiceModeListener {
    final NotificationsFragment nf;

    NotificationChoiceListener(NotificationsFragment nf) {
        this.nf = nf;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        mode.setTitle("Selected (" + nf.listView.getCountSelected() + ")");
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_choice_items, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu needed no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
           	 nf.listView.dismissSelected();
                break;
            // Items other than delete return false, so they count as not handled here.
            default :
            	return false ;
        }
        return true ;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    	nf.listView.unselectedChoiceStates();
    }
}
