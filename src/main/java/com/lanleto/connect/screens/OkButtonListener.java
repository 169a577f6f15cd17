/*
 * Handles the OK button of the notification dialog: it opens a new NotificationsFragment through
 * the owner's navigator, then dismisses the dialog.
 */
package com.lanleto.connect.screens;

import android.view.View;

class OkButtonListener implements View.OnClickListener {
	final NotificationDialogFragment owner;
	OkButtonListener(NotificationDialogFragment owner) { this.owner = owner; }	
	
	@Override
	public void onClick(View v) {
		
		owner.currentFragment = new NotificationsFragment();
		owner.navigator.switchContent(owner.currentFragment);
		owner.getDialog().dismiss();
}
}
