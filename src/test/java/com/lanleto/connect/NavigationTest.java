/*
 * Exercises navigation of the running activity under Robolectric. It covers side-menu rows when
 * logged out, as a visitor and as an exhibitor, online and offline; the top-bar buttons; the
 * large-screen layout; the web page's settings, touch, download and history handling; and the back
 * key on several screens. The helpers row, open, bar and back click or send keys, run the main
 * looper, and return the screen then shown in the content frame. open also asserts that the menu
 * closed, which tells a row that opens a screen from one that does not.
 */
package com.lanleto.connect;

import static com.lanleto.connect.TestSupport.content;
import static com.lanleto.connect.TestSupport.idle;
import static com.lanleto.connect.TestSupport.start;
import static com.lanleto.connect.TestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanleto.connect.screens.BadgeFragment;
import com.lanleto.connect.screens.HomeFragment;
import com.lanleto.connect.screens.InformationsFragment;
import com.lanleto.connect.screens.MesSelectionsExposantFragment;
import com.lanleto.connect.screens.MesSelectionsFragment;
import com.lanleto.connect.screens.NotificationsFragment;
import com.lanleto.connect.screens.ProfileFragment;
import com.lanleto.connect.screens.ProgrammeFragment;
import com.lanleto.connect.screens.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The side menu, the top bar, the large-screen layout, the web page and the back key, through the running activity.
 */
@RunWith(AppTestRunner.class)
public class NavigationTest {

	/**
	 * Local page that web rows and web screens show instead of their remote address while offline.
	 */
	private static final String ABOUT = "file:///android_asset/www/about.html";
	/**
	 * Silent-login path used by logged-in web rows; the section page name is appended after the
	 * return path.
	 */
	private static final String LPEC = "SilentLogin.aspx?lpec=" + TestSupport.VISITOR_LOGIN + "&ReturnUrl=/msecured/";

	@Test
	public void menuRowsLoggedOutShowTitleAndIconAndOpenTheirScreens() {
		MainActivity activity = start();
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		String[] titles = activity.getResources().getStringArray(R.array.eventcatalyst_menu);
		TypedArray icons = activity.getResources().obtainTypedArray(R.array.eventcatalyst_menu_icons);
		// Each of the nine rows must show the title and icon found at its index in the two
		// resource arrays.
		for (int i = 0; i < 9; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(icons.getResourceId(i, 0), shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}
		icons.recycle();

		// Logged out, rows 0 and 1 both lead to the profile screen.
		assertTrue(open(activity, 0) instanceof ProfileFragment);
		assertTrue(open(activity, 1) instanceof ProfileFragment);
		assertTrue(open(activity, 2) instanceof ProgrammeFragment);
		assertEquals("http://app.conference-portal.example/mvendors.aspx", url(open(activity, 3)));
		assertTrue(open(activity, 4) instanceof ScanFragment);
		assertTrue(open(activity, 5) instanceof MesSelectionsFragment);
		assertTrue(open(activity, 6) instanceof InformationsFragment);
		assertEquals("http://app.conference-portal.example/mlive.aspx", url(open(activity, 7)));
		assertEquals("http://www.seminar-guide.example/organiser-seminaire", url(open(activity, 8)));

		TestSupport.offline();
		// Offline, the web rows fall back to the local about page.
		assertEquals(ABOUT, url(open(activity, 7)));
		open(activity, 2); // so that row 8 must replace a screen that is no web page
		assertEquals(ABOUT, url(open(activity, 8)));
	}

	@Test
	public void menuRowsOfAVisitorPassTheLoginAndOfflineKeepTheMenuWithAnAlert() {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		// For a visitor, row 1 opens the badge and row 0 the home screen, and web rows go through
		// the silent login over https.
		assertTrue(open(activity, 1) instanceof BadgeFragment);
		assertTrue(open(activity, 0) instanceof HomeFragment);
		assertEquals("https://app.conference-portal.example/" + LPEC + "mvendors.aspx", url(open(activity, 3)));
		assertTrue(open(activity, 5) instanceof MesSelectionsFragment);
		assertEquals("https://app.conference-portal.example/" + LPEC + "mlive.aspx", url(open(activity, 7)));

		TestSupport.offline();
		assertEquals(ABOUT, url(open(activity, 7)));
		open(activity, 2);
		// Offline, row 3 only raises the alert: the screen stays the same and the menu stays open,
		// which is why row is used here rather than open.
		Fragment before = content(activity);
		assertSame(before, row(activity, 3));
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void menuRowsOfAnExhibitorOpenThePublicExhibitorsAndTheExhibitorSelections() {
		TestSupport.logIn("exposant");
		MainActivity activity = start();
		// An exhibitor gets the public exhibitor page without the login, and row 5 opens the
		// exhibitor selections.
		assertEquals("http://app.conference-portal.example/mvendors.aspx", url(open(activity, 3)));
		assertTrue(open(activity, 5) instanceof MesSelectionsExposantFragment);
	}

	@Test
	public void topBarLoggedOut() {
		MainActivity activity = start();
		assertTrue(bar(activity, R.id.notifications_btn_bar) instanceof NotificationsFragment);
		assertTrue(bar(activity, R.id.search_navbar_button) instanceof ProfileFragment);
		open(activity, 2);
		assertTrue(bar(activity, R.id.starthomebutton) instanceof ProfileFragment);

		// The menu button toggles the sliding menu, and the action bar's home item does the same.
		bar(activity, R.id.myhomebutton);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		bar(activity, R.id.myhomebutton);
		assertFalse(activity.getSlidingMenu().isMenuShowing());

		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertFalse(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void topBarLoggedInSearchesWithTheLoginAndGoesHome() {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		// Logged in, search opens the silent-login search page, and the start button opens the
		// home screen.
		assertEquals("https://portal.conference-site.example/" + LPEC + "msearch.aspx", url(bar(activity, R.id.search_navbar_button)));
		assertTrue(bar(activity, R.id.starthomebutton) instanceof HomeFragment);
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenKeepsTheMenuBesideTheContent() {
		MainActivity activity = start();
		View menuFrame = activity.findViewById(R.id.menu_frame);
		// On a large screen the menu frame shares a parent with the content frame, so the menu
		// shows beside the content and the menu button is INVISIBLE.
		assertSame(activity.findViewById(R.id.content_frame).getParent(), menuFrame.getParent());
		assertTrue(menuFrame.isShown());
		assertNotNull(menuFrame.findViewById(R.id.list_slidermenu));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.myhomebutton).getVisibility());
		// Toggling then reports the sliding menu as not showing, and rows still open their
		// screens.
		activity.toggle();
		idle();
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertTrue(open(activity, 2) instanceof ProgrammeFragment);
	}

	@Test
	public void webPageSettingsFocusDownloadAndBackInHistory() {
		MainActivity activity = start();
		Fragment page = content(activity);
		WebView web = (WebView) page.getView().findViewById(R.id.webView2);
		WebSettings settings = web.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getBuiltInZoomControls());
		assertTrue(settings.getDatabaseEnabled());
		assertTrue(settings.getDomStorageEnabled());
		assertTrue(settings.getAllowFileAccess());
		assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
		// File access is on, but file URLs may not reach other files or other origins.
		assertFalse(settings.getAllowFileAccessFromFileURLs());
		assertFalse(settings.getAllowUniversalAccessFromFileURLs());

		// Robolectric's web view cannot take focus: the listener it was given gets a focusable view
		View other = new View(activity);
		other.setFocusableInTouchMode(true);
		long now = SystemClock.uptimeMillis();
		// The listener focuses the view it was given and returns false, so the touch is not
		// consumed.
		assertFalse(shadowOf(web).getOnTouchListener().onTouch(other, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertTrue(other.hasFocus());

		// A download whose URL has no f_uid parameter starts nothing.
		shadowOf(web).getDownloadListener().onDownloadStart("http://app.conference-portal.example/doc.aspx?x=1", "", "", "application/pdf", 10);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// With f_uid, the app builds a file-handler URL from it, URL-encodes that into an external
		// viewer address, and starts a VIEW intent typed text/html.
		shadowOf(web).getDownloadListener().onDownloadStart("http://app.conference-portal.example/doc.aspx?f_uid=42", "", "", "application/pdf", 10);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("text/html", viewer.getType());
		assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fapp.conference-portal.example%2FgetFile_android.ashx%3Ff_uid%3D42", viewer.getDataString());

		// a link followed in the page (Robolectric's web view keeps no history of its own)
		shadowOf(web).pushEntryToHistory(url(page));
		shadowOf(web).pushEntryToHistory("http://portal.conference-site.example/agenda.aspx");
		// With two history entries, the first back goes to the earlier page with no dialog; the
		// second finds no history and asks whether to leave.
		assertTrue(back(activity));
		assertEquals("http://portal.conference-site.example/about.aspx", web.getUrl());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(back(activity));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backKeyOnEveryScreenAsksToLeaveAndYesFinishes() {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		// The loop checks the start screen and then the screen of each of these four rows, five
		// screens in all.
		int[] rows = { 2, 6, 5, 1 };
		for (int i = 0; i <= rows.length; i++) {
			// A key other than back must not be used and must open no dialog.
			assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(back(activity));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			// No keeps the app open; reset clears the dialog record so the next round starts with
			// no dialog.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowAlertDialog.reset();
			if (i < rows.length)
				open(activity, rows[i]);
		}
		// Only the yes button finishes the activity.
		assertFalse(activity.isFinishing());
		back(activity);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	/** Clicks a menu row with the menu shown. */
	private static Fragment row(MainActivity activity, int position) {
		// The menu is shown first so the caller can see whether the click closed it.
		activity.getSlidingMenu().showMenu();
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		idle();
		return content(activity);
	}

	/** Clicks a menu row that opens a screen: the menu closes on it. */
	private static Fragment open(MainActivity activity, int position) {
		Fragment screen = row(activity, position);
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		return screen;
	}

	private static Fragment bar(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
		idle();
		return content(activity);
	}

	/** Presses and releases the back key; returns whether the screen used it. */
	private static boolean back(MainActivity activity) {
		// back returns true only when both the down and the up event are used; the up event is the
		// one that acts.
		boolean used = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		used &= activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		return used;
	}
}
