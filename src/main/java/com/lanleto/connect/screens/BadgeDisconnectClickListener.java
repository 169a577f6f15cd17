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
		fragment.dataStore.markLoggedOut(1);
		fragment.dataStore.clearLogStatements();
		fragment.cacheStore.clearMecards();
		fragment.statusStore.clearUserTypes();
		Intent intent = fragment.getActivity().getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivity(intent);
	}

}
