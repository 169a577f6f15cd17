/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android), not the real
 * library: only what this app calls.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the fields of a hit.
 */
public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	/**
	 * @return a builder of an app view hit ("&t" = "appview")
	 */
	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.map.put("&t", "appview");
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
