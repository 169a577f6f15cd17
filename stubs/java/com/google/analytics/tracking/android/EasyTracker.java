/*
 * Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android), not the real
 * library: only what this app calls.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * The app's one tracker.
 */
public class EasyTracker extends Tracker {

	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}
}
