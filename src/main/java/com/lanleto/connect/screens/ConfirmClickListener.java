/*
 * Ignores which button was pressed and calls syncContacts on the given AddContactDialog, which
 * decides what the sync does.
 */
package com.lanleto.connect.screens;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AddContactDialog adf;

    ConfirmClickListener(AddContactDialog adf) {
        this.adf = adf;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adf.syncContacts();
    }
}
