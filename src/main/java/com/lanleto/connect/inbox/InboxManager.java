/*
 * Holds one process-wide partial wake lock, created on the first acquire and shared by all
 * callers.
 */
package com.lanleto.connect.inbox;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a new message is shown.
 */
public class InboxManager {

	private static PowerManager.WakeLock wakeLock;

	public static synchronized void acquire(Context context) {
		if (wakeLock == null)
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "connect:inbox");
		// Wake locks count acquisitions by default, so each acquire needs its own release.
		wakeLock.acquire();
	}

	public static synchronized void release() {
		// The isHeld check makes an unmatched release a no-op.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}
}
