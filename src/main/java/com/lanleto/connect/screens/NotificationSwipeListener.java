/*
 * Swipe callbacks for the notifications list. A dismiss removes the swiped rows from the
 * fragment's shared list and refreshes the adapter; some events are only logged under the "swipe"
 * tag, and the rest do nothing.
 */
package com.lanleto.connect.screens;

import android.util.Log;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class NotificationSwipeListener extends BaseSwipeListViewListener {
    final NotificationsFragment nf;

    NotificationSwipeListener(NotificationsFragment nf) {
        this.nf = nf;
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
        // Positions arrive highest first, so each removal leaves the lower indexes valid. For [5,
        // 2], removing 5 and then 2 hits the right rows, whereas removing 2 first would shift row
        // 5 to index 4.
        for (int position : reverseSortedPositions) {
        	nf.notifications.remove(position);
        }
        // A single refresh after all removals updates the list view once.
        nf.notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOpened(int position, boolean toRight) {
    }

    @Override
    public void onMove(int position, float x) {
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
        Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
    }

    @Override
    public void onClickFrontView(int position) {
        Log.d("swipe", String.format("onClickFrontView %d", position));
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
    }

    @Override
    public void onClickBackView(int position) {
        Log.d("swipe", String.format("onClickBackView %d", position));
    }

    @Override
    public void onStartClose(int position, boolean right) {
        Log.d("swipe", String.format("onStartClose %d", position));
    }
}
