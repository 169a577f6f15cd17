package com.lanleto.connect.screens;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    LoginClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        LoginTask loginTask = new LoginTask(profileFragment);
    	byte[] credentialsToEncrypt = shared.codec.binary.text.encoding.BinaryEncoder.encode(((profileFragment.usernameField.getText().toString()+"|") + profileFragment.passwordField.getText().toString()).getBytes()) ;
        loginTask.execute(new String(credentialsToEncrypt),profileFragment.usernameField.getText().toString());
    }
}
