/*
 * Display action for one list row: on click it shows the notification in a dialog, marks it read
 * in storage, swaps the adapter entry for the record read back from storage, and refreshes the
 * list. The item's payload string is the key passed to both the mark and the reload call.
 */
package com.lanleto.connect.notification.list;

import android.view.View;

import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.model.Notification;
import com.lanleto.connect.screens.InteractDialogFragment;
import com.lanleto.connect.screens.NotificationDialogFragment;

class ShowDialogListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    private final Notification item;
    private final NotificationHelper helper;
    private final int position;

    ShowDialogListener(NotificationAdapter adapter, Notification item, NotificationHelper helper, int position) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void onClick(View viewCaller) {
        // The adapter's context is cast to MainActivity to reach its support fragment manager, so
        // the list must run inside that activity or the cast throws.
        adapter.fragmentManager = ((MainActivity) adapter.context).getSupportFragmentManager();
        // A null type would throw NullPointerException here; custom notifications show the full
        // message in an interactive dialog.
        if (item.getType().equals("custom")) {
            new InteractDialogFragment(adapter.context.getString(R.string.app_name), item.getMessage())
                    .show(adapter.fragmentManager, "custom notification dialog");
        } else {
            // Other types show only the text before the first custom= marker, so "Hi custom=x"
            // shows "Hi ".
            String messageToDisplay = item.getMessage().split("custom=")[0];

            new NotificationDialogFragment(adapter.context.getString(R.string.app_name), messageToDisplay)
                    .show(adapter.fragmentManager, "notification dialog");
        }

        //Marks the notification as viewed to be able to modify information at listview
        helper.markAsRead(item.getPayload());

        //Update the notification with the viewed state
        adapter.items.set(position, helper.getNotificationByTime(item.getPayload()));
        adapter.setItems(adapter.items);//force update the view data
    }
}
