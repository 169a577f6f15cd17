package com.lanleto.connect;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterGcmTask extends AsyncTask<Object,Object,Object> {

	final MainActivity activity;
	
	RegisterGcmTask(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	protected String registerDevice( Object... params ){
        String message;
        try{
            if(activity.gcmClient==null){
                activity.gcmClient=GoogleCloudMessaging.getInstance(activity.context);
            }
            activity.registrationId=activity.gcmClient.register(activity.senderId);
            message="Device registered";
            activity.storeRegistrationId(activity.context,activity.registrationId);
            activity.postMessage(activity.registrationId);
        }catch(IOException ex){
            message="Error :"+ex.getMessage();
        }
        return message;
    }
	
	@Override
    protected Object doInBackground(Object... params) {
        return registerDevice(params);
    }
    @Override
    protected void onPostExecute(Object result) {    	
        
    	Log.i("result ******************** ",result+" ");
    }
	
}
