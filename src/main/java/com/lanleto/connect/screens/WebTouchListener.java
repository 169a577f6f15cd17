/*
 * Touch listener that gives the touched view focus on finger down or up if it lacks it. It returns
 * false, so the web view still handles the touch itself.
 */
package com.lanleto.connect.screens;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
	final WebFragment owner;

	WebTouchListener( WebFragment fragment ) {
		owner = fragment;
	}

	@Override
	public boolean onTouch( View view, MotionEvent event ) {
		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if( !view.hasFocus() )
				view.requestFocus();
			break;
		}
		return false;
	}
}
