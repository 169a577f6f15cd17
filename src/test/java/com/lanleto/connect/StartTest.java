/*
 * Checks which screen MainActivity shows at start, depending on login and network state, and that
 * destroying it ends its badge refresh thread. Each test arranges the device state through
 * TestSupport, then starts the activity and reads what its content frame holds.
 */
package com.lanleto.connect;

import static com.lanleto.connect.TestSupport.content;
import static com.lanleto.connect.TestSupport.start;
import static com.lanleto.connect.TestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lanleto.connect.screens.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void loggedOutOfflineShowsTheBundledAboutPageAndTheMenu() {
		// Clears the active network so the activity starts offline.
		TestSupport.offline();
		MainActivity activity = start();
		assertEquals("file:///android_asset/www/about.html", url(content(activity)));
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		assertEquals(9, menu.getCount());
		assertEquals("Accueil", ((MenuEntry) menu.getItemAtPosition(0)).getTitle());
		assertEquals("SOS Séminaire", ((MenuEntry) menu.getItemAtPosition(8)).getTitle());
	}

	@Test
	public void loggedOutOnlineShowsThePortalAboutPage() {
		// Without offline(), the test runtime's default network state applies.
		assertEquals("http://portal.conference-site.example/about.aspx", url(content(start())));
	}

	@Test
	public void destroyingTheActivityEndsItsBadgeRefresh() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Thread refresh = controller.get().badgeRefreshThread;
		controller.pause().stop().destroy();
		// Waits at most 3 s, so a refresh thread that never ends fails the test instead of hanging
		// it.
		refresh.join(3000);
		assertFalse(refresh.isAlive());
	}

	@Test
	public void loggedInShowsHome() {
		// Stores the account, the logged-in mark and the "visiteur" user type before the activity
		// starts.
		TestSupport.logIn("visiteur");
		assertTrue(content(start()) instanceof HomeFragment);
	}
}
