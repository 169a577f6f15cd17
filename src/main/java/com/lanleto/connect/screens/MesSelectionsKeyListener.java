package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

/*
 * Forwards key events of the fragment view to the back key handler
 */
class MesSelectionsKeyListener implements View.OnKeyListener {
	final MesSelectionsExposantFragment owner;
	MesSelectionsKeyListener(MesSelectionsExposantFragment owner, BackKeyHandler keyHandler) { this.owner = owner; this.keyHandler = keyHandler; }
	
	private final BackKeyHandler keyHandler;
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		 return keyHandler.handleKey(v, keyCode, event);
		
	}
}
