/*
 * Ends the given activity when the dialog it listens to is either clicked or cancelled, so the
 * screen closes whichever way the dialog is dismissed.
 */
package com.lanleto.connect.barcode.client.android.capture;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when a dialog is answered or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activityToFinish;

	public FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		activityToFinish.finish();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Any button finishes the activity, since which is not checked.
		activityToFinish.finish();
	}
}
