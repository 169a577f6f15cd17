package com.lanleto.connect.screens;

import android.content.DialogInterface;

class AddDocumentClickListener implements DialogInterface.OnClickListener {
	final DocumentDialogFragment owner;

	AddDocumentClickListener( DocumentDialogFragment dialogFragement ) {
		this.owner = dialogFragement;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {

		owner.saveDocument();
	}
}
