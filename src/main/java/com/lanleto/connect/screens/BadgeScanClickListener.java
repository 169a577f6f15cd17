/*
 * Starts scanning from the badge screen: builds a ScanFragment that reports results to the hosting
 * activity, which must implement ScanResultListener, and shows it through the delayed thread
 * rather than at once.
 */
package com.lanleto.connect.screens;

import android.view.View;

import com.lanleto.connect.ScanResultListener;

class BadgeScanClickListener implements View.OnClickListener {
	final BadgeFragment fragment;

	BadgeScanClickListener(final BadgeFragment badgeFragment) {
		fragment = badgeFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.currentFragment = new ScanFragment();
		((ScanFragment) fragment.currentFragment).setResultListener((ScanResultListener)fragment.getActivity());
		fragment.showFragmentDelayed(fragment.currentFragment);
	}

}
