/*
 * Reads all stored notifications on a background thread, then on the UI thread swaps them into the
 * fragment's shared notifications list, tells its adapter to redraw, and dismisses the fragment's
 * progress dialog if one is showing.
 */
package com.lanleto.connect.screens;

import android.os.AsyncTask;

import com.lanleto.connect.database.NotificationHelper;

import java.util.List;

public class NotificationsLoadTask extends AsyncTask<Void, Void, List> {
	
	final NotificationsFragment nf;
	
	public NotificationsLoadTask(NotificationsFragment nf) {
		this.nf = nf;
	}
	
	@Override
	protected List doInBackground(Void... params) {
		return loadNotifications();
	}

	@Override
	protected void onPostExecute(List notifications) {
		publishNotifications(notifications);
	}
	
	/**
	 * 
	 * @return the notifications stored in the database.
	 */
	protected List loadNotifications () {
		NotificationHelper notificationDb = new NotificationHelper(nf.getActivity());
		return notificationDb.getAllNotifications();
	}
	
	/**
	 * Replaces the list content and hides the progress dialog.
	 * 
	 * @param notifications notifications
	 */
	protected void publishNotifications (List notifications) {
		// Clearing first makes the list mirror the database exactly instead of appending
		// duplicates from earlier loads.
		nf.notifications.clear();
		nf.notifications.addAll(notifications);
		nf.notificationAdapter.notifyDataSetChanged();
		if (nf.progressDialog!=null) {
			nf.progressDialog.dismiss();
			// Nulling the field lets the check above skip dismissal on any later run.
			nf.progressDialog = null;
		}
	}

}
