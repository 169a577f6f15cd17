/*
 * Dialog button listener that builds a scan screen, with the hosting activity as its result
 * listener. It stores the screen as the contact dialog's pending screen and passes it to
 * saveContact.
 */
package com.lanleto.connect.screens;

import android.content.DialogInterface;

import com.lanleto.connect.ScanResultListener;

class ShowFragmentOnClick implements DialogInterface.OnClickListener {
	final AddContactDialog owner;

	ShowFragmentOnClick( AddContactDialog aDialog ) {
		this.owner = aDialog;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		owner.pendingFragment = new ScanFragment();
		( (ScanFragment)owner.pendingFragment ).setResultListener( (ScanResultListener)owner
		        .getActivity() );
		owner.saveContact( owner.pendingFragment );

	}
}
