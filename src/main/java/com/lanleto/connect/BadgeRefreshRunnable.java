package com.lanleto.connect;

import android.os.Handler;

class BadgeRefreshRunnable implements Runnable{
    private final Handler handler;
    final MainActivity activity;

    BadgeRefreshRunnable ( MainActivity mainActivity, Handler messageHandler ) {
        handler						= messageHandler;
        activity 					= mainActivity;
    }
    @Override
    public void run() {
        while (true)
            try{

                Thread.sleep(1000);
                handler.post( new BadgeUpdater ( this ) );
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) { }
    }

}
