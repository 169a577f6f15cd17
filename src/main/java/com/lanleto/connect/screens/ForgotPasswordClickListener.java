/*
 * Click handler for the profile screen's forgot-password button. When the device is online it
 * opens a password-recovery web page through the fragment's one-second delayed switch; otherwise
 * it shows the connectivity error alert.
 */
package com.lanleto.connect.screens;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    ForgotPasswordClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        if (profileFragment.connectivity.isOnline()) {
            profileFragment.currentFragment = new WebFragment("http://portal.conference.example/recoverpassword.aspx", "Mot de passe oublié");
            profileFragment.showFragmentDelayed(profileFragment.currentFragment);
        } else {
            profileFragment.errorNotifier.show();
        }
    }
}
