/*
 * Checks where each button of the Home, Programme, Informations and selections screens leads, by
 * opening the screen from the side menu, clicking the button and checking the fragment or page URL
 * then shown. Each test logs in as a visitor, an exhibitor or nobody before start, checks the
 * online targets, then switches TestSupport offline. Offline, some buttons fall back to the local
 * about page while others stay on their screen and show the connection alert, which alerts checks.
 * The visitor selections test ends by marking the user logged out, after which two of its buttons
 * lead to the profile screen.
 */
package com.lanleto.connect;

import static com.lanleto.connect.TestSupport.content;
import static com.lanleto.connect.TestSupport.idle;
import static com.lanleto.connect.TestSupport.start;
import static com.lanleto.connect.TestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.screens.MesSelectionsExposantFragment;
import com.lanleto.connect.screens.MesSelectionsFragment;
import com.lanleto.connect.screens.ProfileFragment;
import com.lanleto.connect.screens.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The buttons of Home, Programme, Informations and the selections screens, online then offline.
 */
@RunWith(AppTestRunner.class)
public class ScreensTest {

	private static final String ABOUT = "file:///android_asset/www/about.html";
	/**
	 * The path part shared by the pages that need a login, embedding the visitor's login; the
	 * expected URLs are host, then LPEC, then page.
	 */
	private static final String LPEC = "SilentLogin.aspx?lpec=" + TestSupport.VISITOR_LOGIN + "&ReturnUrl=/msecured/";
	private static final String TWITTER = "https://twitter.com/ExampleEvents";
	private static final String FACEBOOK = "https://www.facebook.com/ExampleEvents";
	private static final String LINKEDIN = "https://www.linkedin.com/grp/home?gid=0000000";

	// menu rows
	private static final int HOME = 0, SELECTIONS = 5, PROGRAMME = 2, INFORMATIONS = 6;

	@Test
	public void homeButtonsOfAVisitor() {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		// For a visitor the exhibitor and agenda buttons go through the login path over https,
		// while the programme is a plain http page.
		assertEquals("http://app.badgeportal.example/program.aspx", url(press(activity, HOME, R.id.home_eventprogramme)));
		assertEquals("https://app.badgeportal.example/" + LPEC + "mvendors.aspx", url(press(activity, HOME, R.id.home_exposant)));
		assertTrue(press(activity, HOME, R.id.home_scan) instanceof ScanFragment);
		assertEquals("https://app.badgeportal.example/" + LPEC + "mapassport.aspx", url(press(activity, HOME, R.id.home_agenda)));
		assertTrue(press(activity, HOME, R.id.home_messelections) instanceof MesSelectionsFragment);
		assertEquals(TWITTER, url(press(activity, HOME, R.id.twitter)));
		assertEquals(FACEBOOK, url(press(activity, HOME, R.id.facebook)));
		assertEquals(LINKEDIN, url(press(activity, HOME, R.id.linkedin)));

		// Offline, the site pages fall back to the local about page, but the social links open
		// nothing and alert instead.
		TestSupport.offline();
		assertEquals(ABOUT, url(press(activity, HOME, R.id.home_eventprogramme)));
		assertEquals(ABOUT, url(press(activity, HOME, R.id.home_exposant)));
		assertEquals(ABOUT, url(press(activity, HOME, R.id.home_agenda)));
		alerts(activity, HOME, R.id.twitter, R.id.facebook, R.id.linkedin);
	}

	@Test
	public void homeButtonsOfAnExhibitor() {
		TestSupport.logIn("exposant");
		MainActivity activity = start();
		// For an exhibitor the exhibitor button is a plain http page without the login path, and
		// selections opens the exhibitor variant of the screen.
		assertEquals("http://app.badgeportal.example/mvendors.aspx", url(press(activity, HOME, R.id.home_exposant)));
		assertTrue(press(activity, HOME, R.id.home_messelections) instanceof MesSelectionsExposantFragment);
		TestSupport.offline();
		assertEquals(ABOUT, url(press(activity, HOME, R.id.home_exposant)));
	}

	@Test
	public void programmeButtons() {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		assertEquals("http://app.conference-portal.example/program.aspx", url(press(activity, PROGRAMME, R.id.programme_eventprogramme)));
		assertEquals("https://app.conference-portal.example/" + LPEC + "mapassport.aspx", url(press(activity, PROGRAMME, R.id.programme_myagenda)));
		assertEquals("https://app.conference-portal.example/" + LPEC + "mameetings.aspx", url(press(activity, PROGRAMME, R.id.programme_rendezvous)));

		TestSupport.offline();
		assertEquals(ABOUT, url(press(activity, PROGRAMME, R.id.programme_eventprogramme)));
		alerts(activity, PROGRAMME, R.id.programme_myagenda, R.id.programme_rendezvous);
	}

	@Test
	public void informationsButtons() {
		// No login is set here, and these pages take no login path.
		MainActivity activity = start();
		assertEquals("http://app.events.example/about.aspx", url(press(activity, INFORMATIONS, R.id.event)));
		assertEquals("http://app.events.example/access.aspx", url(press(activity, INFORMATIONS, R.id.access)));
		assertEquals("http://app.events.example/planner.aspx", url(press(activity, INFORMATIONS, R.id.organisation)));
		assertEquals(TWITTER, url(press(activity, INFORMATIONS, R.id.twitter)));
		assertEquals(FACEBOOK, url(press(activity, INFORMATIONS, R.id.facebook)));
		assertEquals(LINKEDIN, url(press(activity, INFORMATIONS, R.id.linkedin)));

		TestSupport.offline();
		assertEquals(ABOUT, url(press(activity, INFORMATIONS, R.id.event)));
		assertEquals(ABOUT, url(press(activity, INFORMATIONS, R.id.access)));
		assertEquals(ABOUT, url(press(activity, INFORMATIONS, R.id.organisation)));
		alerts(activity, INFORMATIONS, R.id.twitter, R.id.facebook, R.id.linkedin);
	}

	@Test
	public void selectionsButtonsOfAVisitorThenLoggedOut() {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		assertEquals("https://app.events.example/" + LPEC + "mvendors.aspx", url(press(activity, SELECTIONS, R.id.mesexposants)));
		assertEquals("https://app.events.example/" + LPEC + "mcontactlist.aspx", url(press(activity, SELECTIONS, R.id.mescontacts)));
		assertEquals("https://app.events.example/" + LPEC + "mdocuments.aspx", url(press(activity, SELECTIONS, R.id.madocumentation)));

		TestSupport.offline();
		alerts(activity, SELECTIONS, R.id.mesexposants);
		// Once the session is marked logged out, these buttons open the profile screen even though
		// the app is offline, instead of showing the alert.
		new LogStatementHelper(activity).markLoggedOut(1);
		assertTrue(press(activity, SELECTIONS, R.id.mescontacts) instanceof ProfileFragment);
		assertTrue(press(activity, SELECTIONS, R.id.madocumentation) instanceof ProfileFragment);
	}

	@Test
	public void selectionsButtonOfAnExhibitor() {
		TestSupport.logIn("exposant");
		MainActivity activity = start();
		assertEquals("https://app.events.example/" + LPEC + "mcontactlist.aspx", url(press(activity, SELECTIONS, R.id.mescontacts)));
		TestSupport.offline();
		alerts(activity, SELECTIONS, R.id.mescontacts);
	}

	/** Opens a screen from the side menu, clicks one of its buttons, and returns the screen then shown. */
	private static Fragment press(MainActivity activity, int menuRow, int button) {
		// The screen is reopened from the menu for every press, so one button's navigation never
		// decides where the next click lands.
		return click(activity, open(activity, menuRow), button);
	}

	private static Fragment open(MainActivity activity, int menuRow) {
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		// The row view comes from the adapter rather than the list's laid-out children, so any row
		// can be clicked whether or not it has been drawn.
		menu.performItemClick(menu.getAdapter().getView(menuRow, null, menu), menuRow, menuRow);
		idle();
		return content(activity);
	}

	private static Fragment click(MainActivity activity, Fragment screen, int button) {
		// The button is found inside this screen's own view, so ids used on several screens, such
		// as the social links, resolve to this screen's button.
		screen.getView().findViewById(button).performClick();
		idle();
		return content(activity);
	}

	/** Each button keeps its screen and tells that the page needs a connection. */
	private static void alerts(MainActivity activity, int menuRow, int... buttons) {
		Fragment screen = open(activity, menuRow);
		for (int button : buttons) {
			// Clearing the latest dialog before each click makes the checks below see the dialog
			// this button showed, not one left by the previous button.
			ShadowAlertDialog.reset();
			// assertSame proves the offline click kept the same fragment instance and did not
			// navigate.
			assertSame(screen, click(activity, screen, button));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Cette page nécessite une connexion Internet.", shadowOf(dialog).getMessage().toString());
		}
	}
}
