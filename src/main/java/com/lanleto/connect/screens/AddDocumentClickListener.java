/*
 * Dialog button listener that sends any click, whichever button fired it, to the owning dialog's
 * saveDocument.
 */
package com.lanleto.connect.screens;

import android.content.DialogInterface;

class AddDocumentClickListener implements DialogInterface.OnClickListener {
	final DocumentDialogFragment owner;

	AddDocumentClickListener( DocumentDialogFragment dialogFragment ) {
		this.owner = dialogFragment;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {

		owner.saveDocument();
	}
}
