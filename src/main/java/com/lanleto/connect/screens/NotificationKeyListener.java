/*
 * Key listener for the notifications root view. It passes every key event to the shared
 * BackKeyHandler and returns its result, which tells Android whether the event was consumed.
 */
package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

class NotificationKeyListener implements View.OnKeyListener {
	final NotificationsFragment nf;
    private final BackKeyHandler keyHandler;

    NotificationKeyListener (NotificationsFragment nf, BackKeyHandler keyHandler ) {
        this.nf = nf ;
    	this.keyHandler =  keyHandler;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyHandler.handleKey(v, keyCode, event);
    }
}
