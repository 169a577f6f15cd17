/*
 * Both public methods store the message through the database helper of the same simple name as an
 * unread "non_lu" row, differing only in the type tag; the time is kept as its decimal string, so
 * lookups by time use that text.
 */
package com.lanleto.connect.services;

import android.content.Context;

import com.lanleto.connect.model.Notification;

/**
 * Stores a received push message as an unread notification.
 */
public class NotificationHelper {

	public void saveNotification(Context context, String message, long time) {
		save(context, message, "standard", time);
	}

	public void saveCustomNotification(Context context, String message, long time) {
		save(context, message, "custom", time);
	}

	private void save(Context context, String message, String type, long time) {
		new com.lanleto.connect.database.NotificationHelper(context).add(new Notification(message, "non_lu", type, String.valueOf(time)));
	}
}
