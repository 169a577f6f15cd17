package com.lanleto.connect;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lanleto.connect.services.NotificationHelper;

/**
 * This class is started when the phone receives a GCM message. It creates a {@code Notification},
 * that will be displayed in the notification bar
 */
public class GcmIntentService extends IntentService {

    private NotificationManager notificationManager;
    NotificationHelper notificationHelper;
    long lastNotificationTime;


    public GcmIntentService() {
        super("GcmIntentService");
    }
    
    
    
    private void showNotification(String title, Bundle bundle){
    	Context ctx=getApplicationContext();
        notificationHelper= new NotificationHelper();
        notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder newBuilder;
        lastNotificationTime=System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
		intent.putExtra("notificationFragment", "isnotificationFragment");
		intent.putExtra("notificationcreatedtime", "" + lastNotificationTime);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this,(int)lastNotificationTime,intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        if(title.contains("custom=")){
            newBuilder=new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(ctx.getString(R.string.app_name))
                            
                    .setLights(Color.GREEN, 3000, 3000)
                    .setVibrate(new long[]{1000,1000,1000,1000,1000})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(bundle.getString("message").split("custom=")[0]);
            newBuilder.setContentIntent(resultPendingIntent); 
            notificationManager.notify((int)lastNotificationTime, newBuilder.build());
            notificationHelper.saveCustomNotification(this.getApplicationContext(),bundle.getString("message"),lastNotificationTime); 
        }else if(!(title.isEmpty())){
            newBuilder=new NotificationCompat.Builder(this)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(ctx.getString(R.string.app_name))
            .setLights(Color.GREEN, 3000, 3000)
            .setVibrate(new long[]{1000,1000,1000,1000,1000})
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentText(bundle.getString("message"));
            newBuilder.setContentIntent(resultPendingIntent); 
            notificationManager.notify((int)lastNotificationTime, newBuilder.build());
            notificationHelper.saveNotification(this.getApplicationContext(),bundle.getString("message"),lastNotificationTime); 
    	}
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras=intent.getExtras();
        String messageType=GoogleCloudMessaging.getInstance(this).getMessageType(intent);

        if(!extras.isEmpty()){
 				if("send_error".equals(messageType)){
                    showNotification("Send error: "+extras.toString(),extras);
                }
                else if("deleted_messages".equals(messageType)){
                    showNotification("Deleted messages on server: "+extras.toString(),extras);
                }
                else if("gcm".equals(messageType)){
                	// Waits 25 seconds before handling the message
                	for(int i=0;i<5;i++){
                	    Log.i("MyGcmIntentService","Working... " + (i+1)
                	        +"/5 @ "+SystemClock.elapsedRealtime());
                	    try{
                	        Thread.sleep(5000);
                	    }
                	    catch(InterruptedException e){}
                	}
                	Log.i("MyGcmIntentService","Completed work @ "+SystemClock.elapsedRealtime());
                	
                	Log.e("Jordan error received MyGcmIntentService","Received: "+extras.toString());

                		if(extras.getString("from").equals("YOUR_GCM_SENDER_ID")){
                			showNotification("Received: "+extras.toString(),extras);
                            Log.i("MyGcmIntentService","Received: "+extras.toString());
                            Log.e("Jordan not an error received MyGcmIntentService","Received: "+extras.toString());
                		}else{
                			Log.e("Jordan error received MyGcmIntentService","Received: "+extras.toString());

                		}
                }
           }

        GcmBroadcastReceiver.releaseWakeLock(intent);
        
    }

}
