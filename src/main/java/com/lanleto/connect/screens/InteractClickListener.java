/*
 * Handles the interact dialog's confirm button. It closes the dialog first. Signed-in users with a
 * connection get the interact web page, signed-in users without one get the error alert, and
 * signed-out users are sent to the profile login screen.
 */
package com.lanleto.connect.screens;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class InteractClickListener implements View.OnClickListener {
    final InteractDialogFragment adf;

    InteractClickListener(InteractDialogFragment adf) {
        this.adf = adf;
    }

    @Override
    public void onClick(View v) {
        adf.getDialog().dismiss();
        if(adf.loggedIn){
        	if(adf.connectivity.isOnline()){
        		// The inner return path is built from already-encoded values and is then encoded
        		// again as the ReturnUrl parameter; credentials[2] becomes the lpec parameter.
        		adf.currentFragment = new WebFragment("https://portal.conference.example/SilentLogin.aspx?" + "lpec="+encode(adf.credentials[2])+"&ReturnUrl="+encode("/msecured/minteract.aspx?f_id_ws="+encode(adf.customValue)+"&f_type="+ encode(adf.workshopId)), "Interact");
	             adf.navigator.switchContent(adf.currentFragment);
        	}else adf.errorNotifier.show();
        }else{
		   //user is not signed in
	   		adf.currentFragment = new ProfileFragment();
			adf.navigator.switchContent(adf.currentFragment);
	   }
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns null into the text "null", so a missing value is sent as that
            // word. UTF-8 support is guaranteed by Java, so the catch is not expected to run.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
