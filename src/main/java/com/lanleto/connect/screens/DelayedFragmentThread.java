/*
 * Background thread that waits about one second, then asks the profile fragment's activity to show
 * a given fragment. ProfileFragment starts it from showFragmentDelayed.
 */
package com.lanleto.connect.screens;

import android.support.v4.app.Fragment;

import com.lanleto.connect.MainActivity;

class DelayedFragmentThread extends Thread {
    final ProfileFragment profileFragment;
	private final Fragment delayedFragment;

    DelayedFragmentThread(ProfileFragment profileFragment, Fragment delayedFragment) {
        this.profileFragment = profileFragment;
		this.delayedFragment = delayedFragment;
    }

    @Override
    public void run() {
        int sleepDone = 0;
        int sleepTime = 100;
        int sleepMax = 1000;
        try {
            // Ten 100 ms sleeps make the 1000 ms wait. The finally block switches content whether
            // the wait finished or was interrupted.
            while (sleepDone < sleepMax) {
                sleep(sleepTime);
                sleepDone += sleepTime;
            }
        } catch (InterruptedException e) {
            // interrupted early: the fragment is still shown below
        } finally {
        	((MainActivity) profileFragment.context).switchContent(delayedFragment);
        }

    }
}
