/*
 * Delete action for one list row: on click it removes the notification from storage through the
 * helper, drops the entry at the captured position from the adapter's list, then refreshes the
 * list.
 */
package com.lanleto.connect.notification.list;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.model.Notification;

class DeleteClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    private final NotificationHelper helper;
    private final Notification item;
    private final int position;

    DeleteClickListener(NotificationAdapter adapter, NotificationHelper helper, Notification item, int position) {
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View viewCaller) {
        helper.deleteNotification(item);
        // remove(int) shifts later entries down, and the refresh rebinds rows so their listeners
        // get current positions.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
