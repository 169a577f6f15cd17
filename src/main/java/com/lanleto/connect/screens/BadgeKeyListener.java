/*
 * Forwards every key event on the badge screen's root view to the shared BackKeyHandler and
 * returns its answer, so a true result marks the event as consumed.
 */
package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

class BadgeKeyListener implements View.OnKeyListener {
	final BadgeFragment fragment;
	private final BackKeyHandler keyHandler;
	
	BadgeKeyListener(BadgeFragment mBadgeFragment, BackKeyHandler keyHandler) {
		this.fragment = mBadgeFragment;
		this.keyHandler = keyHandler;
	}
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	return keyHandler.handleKey(v, keyCode, event);
	}
}
