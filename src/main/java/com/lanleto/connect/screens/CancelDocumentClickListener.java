/*
 * Handles the negative button by building a new scan screen, with the hosting activity as its
 * result listener. It stores the screen as pending and hands it to the dialog's delayed
 * showFragment.
 */
package com.lanleto.connect.screens;

import android.content.DialogInterface;

import com.lanleto.connect.ScanResultListener;

class CancelDocumentClickListener implements DialogInterface.OnClickListener {
	final DocumentDialogFragment owner;

	CancelDocumentClickListener( DocumentDialogFragment dialogFragment ) {
		this.owner = dialogFragment;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {

		owner.pendingFragment = new ScanFragment();
		( (ScanFragment)owner.pendingFragment ).setResultListener( (ScanResultListener)owner
		        .getActivity() );
		owner.showFragment( owner.pendingFragment );

	}
}
