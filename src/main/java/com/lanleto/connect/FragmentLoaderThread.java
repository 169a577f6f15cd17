package com.lanleto.connect;

/*
 * Switches to the pending fragment
 * after 1 second
 * */

class FragmentLoaderThread extends Thread{
    final MainActivity activity;

    FragmentLoaderThread ( MainActivity mainActivity ){
        activity 						= mainActivity;
    }
    @Override
    public void run() {
        try{
            int delay = 1000;
            for(int i = 0;i < delay;i += 100)
                sleep( 100 );

        } catch(InterruptedException e) { } finally{
            activity.switchContent(activity.pendingFragment);
        }
    }
}
