/*
 * When the owner reports a connection, opens a web screen on the meetings page, with the third
 * credentials entry in the query, and switches to it. Offline, it shows the error notifier.
 */
package com.lanleto.connect.screens;

import android.view.View;

class MeetingClickListener implements View.OnClickListener {
	final ProgrammeFragment owner;

	MeetingClickListener( ProgrammeFragment aFragment ) {
		this.owner = aFragment;
	}

	@Override
	public void onClick( View aView ) {
		if( owner.connectivity.isOnline() ) {
			owner.currentFragment = new WebFragment( "https://app.conference-portal.example/SilentLogin.aspx?lpec="
			        + owner.credentials[ 2 ] + "&ReturnUrl=/msecured/mameetings.aspx", "Prise de RDV" );

			owner.navigator.switchContent( owner.currentFragment );
		}else
			owner.errorNotifier.show();
	}
}
