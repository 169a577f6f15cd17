/*
 * Forwards every key event on the scan screen's root view to the shared BackKeyHandler and returns
 * its answer, so a true result marks the event as consumed.
 */
package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

class ScanKeyListener implements View.OnKeyListener {
	final ScanFragment scanFragment;
	private final BackKeyHandler keyHandler;
	
	ScanKeyListener(ScanFragment scanFragment, BackKeyHandler keyHandler) {
		this.scanFragment = scanFragment;
		this.keyHandler = keyHandler;
	}
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	return keyHandler.handleKey(v, keyCode, event);
	}
}
