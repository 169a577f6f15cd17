/*
 * Opens the event programme in a web screen and stores it as the owner's current screen. Online,
 * it loads the programme page from the event site; offline, the bundled about page. Either way, it
 * switches the owner's content to that screen.
 */
package com.lanleto.connect.screens;

import android.view.View;

class ProgrammeClickListener implements View.OnClickListener {
	final ProgrammeFragment owner;

	ProgrammeClickListener( ProgrammeFragment aFragment ) {
		this.owner = aFragment;
	}

	@Override
	public void onClick( View aView ) {
		if( owner.connectivity.isOnline() ) {
			owner.currentFragment = new WebFragment( "http://app.conference-portal.example/program.aspx",
			        "Programme de l'\u00e9v\u00e9nement" );

			owner.navigator.switchContent( owner.currentFragment );
		}else {
			owner.currentFragment = new WebFragment(
			        "file:///android_asset/www/about.html",
			        "Programme de l'\u00e9v\u00e9nement" );
			owner.navigator.switchContent( owner.currentFragment );
		}
	}
}
