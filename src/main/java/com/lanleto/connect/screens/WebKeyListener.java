/*
 * Key listener for the web screen. A back key while the web view has history goes to the handler's
 * four-argument form together with the web view; every other key goes to the three-argument form.
 * The handler's result is returned in both cases.
 */
package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

class WebKeyListener implements View.OnKeyListener {
	final WebFragment webFragment;
	private final BackKeyHandler keyHandler;

	WebKeyListener( WebFragment aFragment, BackKeyHandler aKeyHandler ) {
		this.webFragment = aFragment;
		this.keyHandler = aKeyHandler;
	}

	@Override
	public boolean onKey( View aView, int keyCode, KeyEvent anEvent ) {
		if( ( keyCode == KeyEvent.KEYCODE_BACK ) && ( webFragment.webView.canGoBack() ) )
			return keyHandler
			        .handleKey( aView, keyCode, anEvent, webFragment.webView );
		return keyHandler.handleKey( aView, keyCode, anEvent );
	}
}
