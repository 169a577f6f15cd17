/*
 * Handles clicks on the information screen's LinkedIn button. Online, it opens the group page in a
 * WebFragment; offline, it shows the owner's error alert and leaves currentFragment as it was.
 */
package com.lanleto.connect.screens;

import android.view.View;

class InfoLinkedInLinkListener implements View.OnClickListener {
	final InformationsFragment owner;
	InfoLinkedInLinkListener(InformationsFragment owner) { this.owner = owner; }
		
		@Override
		public void onClick(View v) {
			
				if(owner.connectivity.isOnline()){
					owner.currentFragment =  new WebFragment("https://www.linkedin.com/grp/home?gid=0000000","LinkedIn");
					owner.navigator.switchContent(owner.currentFragment);
				}
				
				else{
					owner.errorNotifier.show();
				}
			
		}
		
}
