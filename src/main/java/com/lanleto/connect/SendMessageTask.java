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
        String res="ok";
        return res;
    }
    @Override
    protected Object doInBackground(Object... params) {
        String res=sendMessage(params);
        return res;
    }
    @Override
    protected void onPostExecute(Object result) {
    }
	
}
