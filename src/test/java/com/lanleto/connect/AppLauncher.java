/*
 * Builds the main activity under Robolectric and runs the main looper so the first screen is
 * attached. It then prints the content screen's class, plus its last loaded URL when it holds the
 * web view, then every side-menu title, then each top-bar button's description with a mark when
 * the button is not visible.
 */
package com.lanleto.connect;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host, Robolectric, and prints what the first screen shows (see README).
 * Not a test: surefire runs it only when asked with -Dtest=AppLauncher.
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks and fragment transactions posted during setup before the content frame is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		View webView = content.getView().findViewById(R.id.webView2);
		System.out.println("Screen: " + content.getClass().getSimpleName()
				+ (webView != null ? " " + shadowOf((WebView) webView).getLastLoadedUrl() : ""));
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		for (int i = 0; i < menu.getCount(); i++)
			System.out.println("Menu: " + ((MenuEntry) menu.getItemAtPosition(i)).getTitle());
		for (int id : new int[] { R.id.myhomebutton, R.id.starthomebutton, R.id.search_navbar_button, R.id.notifications_btn_bar }) {
			View button = activity.findViewById(id);
			// A button that is INVISIBLE or GONE is printed with the hidden mark.
			System.out.println("Top bar: " + button.getContentDescription() + (button.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
	}
}
