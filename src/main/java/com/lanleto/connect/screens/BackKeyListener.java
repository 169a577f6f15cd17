/*
 * Key listener for the programme screen that passes every key event unchanged to a back-key
 * handler. It returns the handler's answer on whether the event was consumed.
 */
package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

class BackKeyListener implements View.OnKeyListener {
	final ProgrammeFragment owner;

	private final BackKeyHandler keyHandler;

	BackKeyListener( ProgrammeFragment aFragment, BackKeyHandler aKeyHandler ) {
		this.owner = aFragment;
		this.keyHandler = aKeyHandler;
	}

	@Override
	public boolean onKey( View aView, int keyCode, KeyEvent anEvent ) {
		return keyHandler.handleKey( aView, keyCode, anEvent );
	}
}
