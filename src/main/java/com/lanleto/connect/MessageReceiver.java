package com.lanleto.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanleto.connect.inbox.InboxManager;

/**
 * GCM
 *
 * New messages listener.
 */

class MessageReceiver extends BroadcastReceiver{
    final MainActivity activity;

    MessageReceiver( MainActivity mainActivity ){
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getExtras().getString("message");
    	InboxManager.acquire(activity.getApplicationContext());
        Toast.makeText(activity.getApplicationContext(), "New Message: "+ token, Toast.LENGTH_LONG).show();
        InboxManager.release();    
    }
}
