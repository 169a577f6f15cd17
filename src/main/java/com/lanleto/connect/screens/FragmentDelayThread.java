package com.lanleto.connect.screens;

import android.support.v4.app.Fragment;

import com.lanleto.connect.MainActivity;

/** Waits about a second, then shows the given fragment. */
class FragmentDelayThread extends Thread {
	private final Fragment displayFragment;
	final BadgeFragment fragment;

	FragmentDelayThread(final BadgeFragment badgeFragment, Fragment displayFragment) {
		this.fragment = badgeFragment;
		this.displayFragment = displayFragment;
	}

	/**
	 * Sleeps in ten 100 ms steps, 1000 ms in total. The finally block switches content even after
	 * an interrupt. The switch is called from this thread, and context must be a MainActivity.
	 */
	public void run() {
		int wait = 1000;
		int startTime = 0;
		try {
			while (startTime < wait) {
				sleep(100);
				startTime = startTime + 100;
			}
		} catch (InterruptedException e) {
			// an interrupted wait still shows the fragment
		} finally {
			((MainActivity)fragment.context).switchContent(this.displayFragment);
		}
	}
}
