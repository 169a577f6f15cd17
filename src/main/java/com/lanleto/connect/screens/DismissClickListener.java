/*
 * Dismiss button handler for the interact dialog: it navigates to a fresh notifications screen,
 * then closes the dialog.
 */
package com.lanleto.connect.screens;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InteractDialogFragment adf;

    DismissClickListener(InteractDialogFragment adf) {
        this.adf = adf;
    }

    @Override
    public void onClick(View v) {
		 adf.currentFragment = new NotificationsFragment();
		 adf.navigator.switchContent(adf.currentFragment);
		 adf.getDialog().dismiss();
    }
}
