package com.lanleto.connect;

import android.support.v4.app.Fragment;

/*
 * Switches to the fragment pending when it is made
 * after 1 second, on the main thread
 * */

class FragmentLoaderThread extends Thread{
    final MainActivity activity;
    final Fragment fragment;

    FragmentLoaderThread ( MainActivity mainActivity ){
        activity 						= mainActivity;
        fragment 						= mainActivity.pendingFragment;
    }
    @Override
    public void run() {
        try{
            int delay = 1000;
            for(int i = 0;i < delay;i += 100)
                sleep( 100 );

        } catch(InterruptedException e) { } finally{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.switchContent(fragment);
                }
            });
        }
    }
}
