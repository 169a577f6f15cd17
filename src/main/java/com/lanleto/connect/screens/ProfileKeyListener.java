/*
 * Passes every key event on the view it listens to straight to a BackKeyHandler.
 */
package com.lanleto.connect.screens;

import android.view.KeyEvent;
import android.view.View;

import com.lanleto.connect.services.BackKeyHandler;

class ProfileKeyListener implements View.OnKeyListener {
    final ProfileFragment profileFragment;
    private final BackKeyHandler keyHandler;

    ProfileKeyListener(ProfileFragment profileFragment, BackKeyHandler keyHandler) {
        this.profileFragment = profileFragment ;
        this.keyHandler = keyHandler;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The handler's result is returned as-is, so true marks the event consumed and stops
        // further dispatch.
        return keyHandler.handleKey(v, keyCode, event);
    }
}
