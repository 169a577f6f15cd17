/*
 * Handles the badge screen's disconnect button: marks the account logged out, empties the stored
 * log statements, mecards and user types, then starts the hosting activity's own intent again with
 * flags that clear the activities above it.
 */
package com.lanleto.connect.screens;

import android.content.Intent;
import android.view.View;

class BadgeDisconnectClickListener implements View.OnClickListener {
	final BadgeFragment fragment;

	BadgeDisconnectClickListener(final BadgeFragment badgeFragment) {
		fragment = badgeFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logStatementHelper.markLoggedOut(1);
		fragment.logStatementHelper.clearLogStatements();
		fragment.mecardHelper.clearMecards();
		fragment.userTypeHelper.clearUserTypes();
		Intent intent = fragment.getActivity().getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivity(intent);
	}

}
