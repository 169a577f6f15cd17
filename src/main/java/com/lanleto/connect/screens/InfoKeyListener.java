package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

/*
 * Forwards key events of the fragment view to the back key handler
 */
class InfoKeyListener implements View.OnKeyListener {
	final InformationsFragment owner;
	InfoKeyListener(InformationsFragment owner, BackKeyHandler dialog) { this.owner = owner; this.dialog = dialog; }
	
	private final BackKeyHandler dialog;
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		 return dialog.handleKey(v, keyCode, event);
		
	}
}
