/*
 * Keeps push notifications in the notifications table. add inserts a row and lets SQLite assign
 * the id, and queries read rows back newest first. The payload column holds the creation time and
 * is the key for lookup and for marking a notification read. Each method opens and closes its own
 * connection.
 */
package com.lanleto.connect.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanleto.connect.model.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the received push notifications.
 */
public class NotificationHelper {

	private final ConnectDatabase database;

	public NotificationHelper(Context context) {
		database = new ConnectDatabase(context);
	}

	public void add(Notification notification) {
		ContentValues values = new ContentValues();
		values.put("message", notification.getMessage());
		values.put("status", notification.getStatus());
		values.put("type", notification.getType());
		values.put("payload", notification.getPayload());
		SQLiteDatabase db = database.getWritableDatabase();
		// No id is given, so AUTOINCREMENT assigns a new, larger one, and two identical
		// notifications become two rows.
		db.insert("notifications", null, values);
		db.close();
	}

	/**
	 * Newest first.
	 */
	public List<Notification> getAllNotifications() {
		return query(null, null);
	}

	public int getNotificationCount() {
		return database.count("notifications", null, null);
	}

	public int getUnreadCount() {
		// Counts any status beginning with non_lu. A row marked read holds lu, which this pattern
		// does not match.
		return database.count("notifications", "status LIKE ?", new String[] { "non_lu%" });
	}

	/**
	 * @param time the creation time stored as the payload
	 * @return the notification, or null when none has that time
	 */
	public Notification getNotificationByTime(String time) {
		List<Notification> found = query("payload = ?", new String[] { time });
		// Rows come back by descending id, so when several share the time the newest one is
		// returned.
		return found.isEmpty() ? null : found.get(0);
	}

	public void markAsRead(String payload) {
		ContentValues values = new ContentValues();
		values.put("status", "lu");
		SQLiteDatabase db = database.getWritableDatabase();
		// Every row with that payload is updated, not just one.
		db.update("notifications", values, "payload = ?", new String[] { payload });
		db.close();
	}

	public void deleteNotification(int id) {
		SQLiteDatabase db = database.getWritableDatabase();
		db.delete("notifications", "id = ?", new String[] { String.valueOf(id) });
		db.close();
	}

	public void deleteNotification(Notification notification) {
		deleteNotification(notification.getId());
	}

	private List<Notification> query(String selection, String[] arguments) {
		List<Notification> notifications = new ArrayList<Notification>();
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.query("notifications", new String[] { "id", "message", "status", "type", "payload" },
				selection, arguments, null, null, "id DESC");
		while (cursor.moveToNext()) {
			// Indexes 1 to 4 follow the projection order message, status, type, payload, and the
			// id at index 0 is set afterwards.
			Notification notification = new Notification(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
			notification.setId(cursor.getInt(0));
			notifications.add(notification);
		}
		cursor.close();
		db.close();
		return notifications;
	}
}
