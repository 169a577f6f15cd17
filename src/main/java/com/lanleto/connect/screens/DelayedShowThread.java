/*
 * Thread that waits about one second, in ten sleeps of 100 ms, then asks the contact dialog's
 * context, cast to the main activity, to switch its content to the given fragment.
 */
package com.lanleto.connect.screens;

import android.support.v4.app.Fragment;

import com.lanleto.connect.MainActivity;

class DelayedShowThread extends Thread {
	final AddContactDialog owner;
	private final Fragment fragment;

	DelayedShowThread( AddContactDialog addContactDialog, Fragment aFragment ) {
		this.owner = addContactDialog;
		this.fragment = aFragment;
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
			// the fragment is shown below in every case
		} finally {
			( (MainActivity)owner.context ).switchContent( fragment );
		}
	}

}
