/*
 * Download listener for the web screen that ignores any URL without an f_uid parameter. For the
 * rest, it rebuilds a file URL from the text after the first f_uid=. It wraps that URL in the
 * Google Docs viewer and opens it in an outside viewing activity.
 */
package com.lanleto.connect.screens;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

class DownloadHandler implements DownloadListener {
	final WebFragment owner;

	DownloadHandler( WebFragment fragment ) {
		owner = fragment;
	}

	@Override
	public void onDownloadStart( String url, String userAgent, String contentDisposition,
	        String mimetype, long contentLength ) {
		Intent intent = new Intent( Intent.ACTION_VIEW );

		if( url.contains( "f_uid" ) ) {

			url = "http://app.conference-portal.example/getFile_android.ashx?f_uid="
			        + url.split( "f_uid=" )[ 1 ];

			String urlWithGoogleDoc = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode( url );

			intent.setDataAndType( Uri.parse( urlWithGoogleDoc ), "text/html" );
			Log.e( "urlurlurlurlurlurl", "" + urlWithGoogleDoc );

			owner.startActivity( intent );
		}
	}
}
