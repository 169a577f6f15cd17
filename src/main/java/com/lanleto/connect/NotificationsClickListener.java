package com.lanleto.connect;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanleto.connect.screens.NotificationsFragment;

/* 
 * Shows Notifications Fragment
 */

class NotificationsClickListener implements View.OnClickListener{
    final MainActivity activity;

    NotificationsClickListener( MainActivity mainActivity ){
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        Fragment messageFragment = new NotificationsFragment();
        activity.switchContent(messageFragment);
    }
}
