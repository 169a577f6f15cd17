/*
 * Waits about one second in 100 ms sleeps on its own thread. Then, interrupted or not, it puts a
 * new scan screen into the owning dialog's pendingFragment, makes the dialog's context its result
 * listener, and passes it to saveContact.
 */
package com.lanleto.connect.screens;

import com.lanleto.connect.ScanResultListener;

class AddContactDelayThread extends Thread {
	final AddContactDialog owner;

	AddContactDelayThread( AddContactDialog addContactDialog ) {
		this.owner = addContactDialog;
	}

	@Override
	public void run() {

		int DELAY_INCREMENT = 100;
		int timer = 0;
		try {
			while( timer < 1000 ) {
				sleep( DELAY_INCREMENT );
				timer += DELAY_INCREMENT;
			}
		} catch( InterruptedException e ) {
			// the scan screen is shown below in every case
		} finally {
			owner.pendingFragment = new ScanFragment();
			( (ScanFragment)owner.pendingFragment ).setResultListener( (ScanResultListener)owner
			        .context );
			owner.saveContact( owner.pendingFragment );
		}
	}

}
