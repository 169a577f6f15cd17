/*
 * Web view client whose URL override always returns false, so every link the page follows loads
 * inside the same web view.
 */
package com.lanleto.connect.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {
	final WebFragment owner;

	WebClient( WebFragment fragment ) {
		owner = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String urlString ) {
		return false;

	}
}
