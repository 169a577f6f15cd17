/*
 * Stand-in for Google Analytics v3's Fields (com.google.analytics.tracking.android), not the real
 * library: only what this app calls.
 */
package com.google.analytics.tracking.android;

/**
 * Names of hit fields.
 */
public class Fields {

	/** Screen name of an app view. */
	public static final String SCREEN_NAME = "&cd";
}
