package com.lanleto.connect;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanleto.connect.screens.ProfileFragment;
import com.lanleto.connect.screens.WebFragment;

/*
 *  Loads search page from the website.
 *  If the user is not signed on to Mice Connect,
 *  the profile page is shown
 */

class SearchClickListener implements View.OnClickListener{
    final MainActivity activity;

    SearchClickListener( MainActivity mainActivity ){
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        Fragment mFragment;
        if(activity.loggedIn2){                             
            mFragment = new WebFragment("https://portal.conference-site.example/SilentLogin.aspx?lpec=" + activity.credentials[2] + "&ReturnUrl=/msecured/msearch.aspx","Search");
        }else{
            mFragment = new ProfileFragment();
        }
        activity.switchContent(mFragment);

    }
}
