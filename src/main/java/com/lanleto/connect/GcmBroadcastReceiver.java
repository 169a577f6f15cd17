package com.lanleto.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push intent and hands it to GcmIntentService, holding a wake lock until the
 * service releases it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
		startWakefulService(context, intent);
	}

	public static boolean releaseWakeLock(Intent intent) {
		return completeWakefulIntent(intent);
	}
}
