/*
 * Login button handler: it Base64-encodes the text "username|password" and starts a LoginTask with
 * that encoded string and the plain username as its two parameters.
 */
package com.lanleto.connect.screens;

import android.view.View;

import org.apache.commons.codec.binary.Base64;

class LoginClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    LoginClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        LoginTask loginTask = new LoginTask(profileFragment);
    	// Example: username "u1" and password "p1" become the bytes of "u1|p1" before encoding;
    	// getBytes uses the platform default charset.
    	byte[] credentialsToEncrypt = Base64.encodeBase64(((profileFragment.usernameField.getText().toString()+"|") + profileFragment.passwordField.getText().toString()).getBytes()) ;
        loginTask.execute(new String(credentialsToEncrypt),profileFragment.usernameField.getText().toString());
    }
}
