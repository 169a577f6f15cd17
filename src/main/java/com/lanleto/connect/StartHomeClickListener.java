package com.lanleto.connect;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanleto.connect.screens.HomeFragment;
import com.lanleto.connect.screens.ProfileFragment;

/**
 *  Shows the home fragment.
 *  If the user is not signed on to Mice Connect,
 *  shows profile page instead.
 *  
 */

class StartHomeClickListener implements View.OnClickListener{
    final MainActivity activity;

    
    StartHomeClickListener( MainActivity mainActivity ){
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        Fragment baseFragment;
        if(activity.loggedIn2){
            baseFragment = new HomeFragment();
        }else{
            baseFragment = new ProfileFragment();
        }
        activity.switchContent(baseFragment);

    }
}
