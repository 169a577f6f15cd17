/*
 * Thread that waits about one second, then builds a scan screen and asks the dialog to show it,
 * using the dialog's context as the scan result listener.
 */
package com.lanleto.connect.screens;

import com.lanleto.connect.ScanResultListener;

class AddDocumentDelayThread extends Thread {
	final DocumentDialogFragment owner;

	AddDocumentDelayThread( DocumentDialogFragment aDialog ) {
		this.owner = aDialog;
	}

	@Override
	public void run() {

		int DELAY_INCREMENT = 100;
		int timer = 0;
		try {
			// Ten sleeps of 100 ms each: timer goes 0, 100, … 1000, and the loop stops at 1000.
			while( timer < 1000 ) {
				sleep( DELAY_INCREMENT );
				timer += DELAY_INCREMENT;
			}
		} catch( InterruptedException e ) {
			// the scan screen is shown below in every case
		} finally {
			// The dialog's context must implement ScanResultListener, or the cast below throws.
			owner.pendingFragment = new ScanFragment();
			( (ScanFragment)owner.pendingFragment ).setResultListener( (ScanResultListener)owner
			        .context );
			owner.showFragment( owner.pendingFragment );
		}
	}

}
