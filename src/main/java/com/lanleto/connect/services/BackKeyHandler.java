/*
 * Handles the back key for screens. The WebView overload first steps back in the page history when
 * it can, and otherwise falls through to the plain overload, which asks in a dialog whether to
 * leave and finishes the activity on yes.
 */
package com.lanleto.connect.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanleto.connect.R;

/**
 * The back key of every screen: back in a web page's history, else asks whether to leave the app.
 */
public class BackKeyHandler {

	private final Activity activity;

	public BackKeyHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return whether the key was used
	 */
	public boolean handleKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		// The dialog opens only on key release, yet the down event also returns true, so the back
		// key never reaches the default handling.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			new AlertDialog.Builder(activity)
					.setTitle(R.string.app_name)
					.setMessage("Voulez-vous quitter l'application ?")
					.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					})
					.setNegativeButton("Non", null)
					.show();
		}
		return true;
	}

	public boolean handleKey(View view, int keyCode, KeyEvent event, WebView webView) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				webView.goBack();
			return true;
		}
		return handleKey(view, keyCode, event);
	}
}
