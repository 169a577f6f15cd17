package com.lanleto.connect;

import android.os.AsyncTask;

class SendMessageTask extends AsyncTask<Object,Object,Object> {
	
	private final String registrationId;
	
	final MainActivity activity;
	

	SendMessageTask( MainActivity mainActivity, String regId ){
		activity 								= mainActivity;
		registrationId 								= regId;		
	}
	
	protected String sendMessage(Object... params){
		activity.webService.registerDevice(registrationId,"MiceConnect 2016",activity.senderId);
        return "ok";
    }
    @Override
    protected Object doInBackground(Object... params) {
        return sendMessage(params);
    }
    @Override
    protected void onPostExecute(Object result) {
    }
	
}
