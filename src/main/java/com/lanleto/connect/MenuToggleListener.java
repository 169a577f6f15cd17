package com.lanleto.connect;

import android.view.View;

/* Toggles the sliding menu
 * */

class MenuToggleListener implements View.OnClickListener{
    final MainActivity activity;

    MenuToggleListener( MainActivity mainActivity ){
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.getSlidingMenu().toggle();
    }
}
