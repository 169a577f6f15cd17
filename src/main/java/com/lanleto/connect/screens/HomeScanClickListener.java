/*
 * Opens a ScanFragment from the home menu with the hosting activity as its result listener and
 * switches at once, unlike the badge screen's delayed switch; the cast fails unless the activity
 * implements ScanResultListener.
 */
package com.lanleto.connect.screens;

import android.view.View;

import com.lanleto.connect.ScanResultListener;

class HomeScanClickListener implements View.OnClickListener{
	final HomeFragment fragment;

	HomeScanClickListener(final HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.currentFragment = new ScanFragment();
		((ScanFragment) fragment.currentFragment).setResultListener((ScanResultListener)fragment.getActivity());
		fragment.navigator.switchContent(fragment.currentFragment); 
	}

}
