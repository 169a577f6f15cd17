/*
 * Stand-in for Google Analytics v3's Tracker (com.google.analytics.tracking.android), not the real
 * library: only what this app calls. Nothing is sent over the network.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the fields set on it and logs each hit: the kept fields with the hit's own fields over them.
 */
public class Tracker {

	private static final String TAG = "Tracker";

	private final Map<String, String> fields = new HashMap<String, String>();

	protected Tracker() {
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		Log.i(TAG, "hit " + hit);
	}
}
