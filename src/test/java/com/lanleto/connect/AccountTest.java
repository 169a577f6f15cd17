/*
 * Drives the account flows through the running activity under Robolectric: login from the profile
 * screen against the UserServiceStub service, a refused password, the forgot-password and badge
 * buttons online and offline, logout, and push registration. Each test starts the app with
 * TestSupport.start, acts through real views and clicks, and lets posted work run with idle or
 * waitUntil. It then checks the stored account, user type and registration id tables, the tokens
 * the stub received, toasts, alert dialogs and the next started activity.
 */
package com.lanleto.connect;

import static com.lanleto.connect.TestSupport.app;
import static com.lanleto.connect.TestSupport.content;
import static com.lanleto.connect.TestSupport.idle;
import static com.lanleto.connect.TestSupport.start;
import static com.lanleto.connect.TestSupport.url;
import static com.lanleto.connect.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanleto.connect.database.GcmRegIdHelper;
import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.database.UserTypeHelper;
import com.lanleto.connect.screens.BadgeFragment;
import com.lanleto.connect.screens.HomeFragment;
import com.lanleto.connect.screens.ProfileFragment;
import com.lanleto.connect.screens.WebFragment;
import com.lanleto.connect.services.AccountHelper;
import com.lanleto.connect.services.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.UserServiceStub;

@RunWith(AppTestRunner.class)
public class AccountTest {

	@Test
	public void loginStoresTheAccountSendsTheTokenAndRestartsOnHome() throws Exception {
		UserServiceStub service = TestSupport.webService();
		final MainActivity activity = start();
		final GcmRegIdHelper regIds = new GcmRegIdHelper(app());
		// The token sent after login must end with the stored registration id, so the test waits
		// until registration has stored one.
		waitUntil(() -> regIds.getRegIdCount() > 0);
		logInWith(activity, "visitor", "visit123");
		// The restart intent is polled for, since it appears only once the login work has
		// finished.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

		// The order is MECARD, user name, encoded login, badge id, which is the order
		// getCredentials returns.
		assertArrayEquals(new String[] { TestSupport.VISITOR_MECARD, "visitor", TestSupport.VISITOR_LOGIN, "A-1001" },
				new AccountStore(app()).getCredentials());
		assertTrue(new AccountStore(app()).isLoggedIn());
		assertEquals("visiteur", new UserTypeHelper(app()).getUserType().getUserType());
		String regId = regIds.getRegId(1).getGcmRegId();
		// Exactly one token reaches the stub, and it ends with the arrow and this device's
		// registration id.
		assertEquals(1, service.userTokens().size());
		assertTrue(service.userTokens().get(0).endsWith(" -> " + regId));
		waitUntil(() -> app().getString(R.string.profil_connection).equals(ShadowToast.getTextOfLatestToast()));

		// The restart intent is replayed as a new activity to show that a logged-in start lands on
		// the home screen.
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		idle();
		assertTrue(content(restarted) instanceof HomeFragment);
	}

	@Test
	public void wrongPasswordIsRefusedWithNothingStored() throws Exception {
		UserServiceStub service = TestSupport.webService();
		final MainActivity activity = start();
		final String refusal = app().getString(R.string.user_password_incorrect);
		logInWith(activity, "visitor", "wrong");
		waitUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
		// Nothing is restarted and every store stays empty; getMecard returns the empty string
		// that getCredentials uses when no account row exists.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(new AccountStore(app()).isLoggedIn());
		assertEquals("", new AccountStore(app()).getMecard());
		assertNull(new UserTypeHelper(app()).getUserType());
		// A refused login sends no token to the service.
		assertTrue(service.userTokens().isEmpty());
	}

	@Test
	public void forgotPasswordOpensItsPageOnlineAndTheAlertOffline() throws Exception {
		final MainActivity activity = start();
		openProfile(activity);
		activity.findViewById(R.id.btn_forgotpassword).performClick();
		waitUntil(() -> content(activity) instanceof WebFragment);
		assertEquals("http://portal.conference.example/recoverpassword.aspx", url(content(activity)));

		// After going offline, the same button shows the connection alert and leaves the profile
		// screen in place.
		openProfile(activity);
		TestSupport.offline();
		activity.findViewById(R.id.btn_forgotpassword).performClick();
		idle();
		assertAlertShown();
		assertTrue(content(activity) instanceof ProfileFragment);
	}

	@Test
	public void badgeShowsTheQrCodeAndNameAndOpensTheAccountPageOrTheAlert() throws Exception {
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		clickMenu(activity, 1);
		assertTrue(content(activity) instanceof BadgeFragment);
		// The QR image is read back from the ImageView's pixels and decoded with ZXing; it must
		// yield the badge id.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_view)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals("A-1001", new QRCodeReader().decode(image).getText());
		// Name and organisation are joined by the platform line separator.
		assertEquals("Claire Martin" + System.getProperty("line.separator") + "Maison Martin",
				((TextView) activity.findViewById(R.id.contents_text_view)).getText().toString());

		activity.findViewById(R.id.btn_voir_profil).performClick();
		idle();
		// Online, the account button opens the silent-login page, which carries the encoded login
		// and the account return path.
		assertEquals("https://app.badgeportal.example/SilentLogin.aspx?lpec=" + TestSupport.VISITOR_LOGIN
				+ "&ReturnUrl=/msecured/maccount.aspx", url(content(activity)));

		// Clicking row 1 again returns to the badge screen before going offline.
		clickMenu(activity, 1);
		TestSupport.offline();
		activity.findViewById(R.id.btn_voir_profil).performClick();
		idle();
		assertAlertShown();
		assertTrue(content(activity) instanceof BadgeFragment);
	}

	@Test
	public void badgeOfAUserWithoutFirstNameOrOrganisationShowsTheLastName() {
		TestSupport.logIn("visiteur");
		// Overwrites the stored account with a MECARD whose N field has only a last name and whose
		// ORG is empty.
		new AccountHelper().saveAccount(app(), "MECARD:N:Martin,;NICKNAME: Martin;TEL:;TEL:;EMAIL:;NOTE:,;URL:http://;ADR:,,,,;ORG:;ECID:1001;;",
				TestSupport.VISITOR_LOGIN, "visitor", "A-1001");
		MainActivity activity = start();
		clickMenu(activity, 1);
		// The expected text keeps a leading space before the last name and ends with the
		// separator, with nothing after it for the organisation.
		assertEquals(" Martin" + System.getProperty("line.separator"),
				((TextView) activity.findViewById(R.id.contents_text_view)).getText().toString());
	}

	@Test
	public void disconnectClearsTheAccountAndRestartsOnTheAboutPage() {
		TestSupport.logIn("exposant");
		MainActivity activity = start();
		clickMenu(activity, 1);
		activity.findViewById(R.id.btn_disconnect).performClick();
		idle();
		assertFalse(new AccountStore(app()).isLoggedIn());
		// Login statement row 1 is removed outright, not just marked logged out.
		assertNull(new LogStatementHelper(app()).getLogStatement(1));
		assertArrayEquals(new String[] { "", "", "", "" }, new AccountStore(app()).getCredentials());
		assertNull(new UserTypeHelper(app()).getUserType());

		Intent restart = shadowOf(activity).getNextStartedActivity();
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		idle();
		// A logged-out restart shows the about page as a web screen.
		assertEquals("http://portal.conference-site.example/about.aspx", url(content(restarted)));
	}

	@Test
	public void registrationStoresANewIdAndSendsAStoredOneAgain() throws Exception {
		final UserServiceStub service = TestSupport.webService();
		// Registration keeps its id and an int under the key "1.0" in the MainActivity
		// preferences; the int is 1 after a first registration.
		final SharedPreferences prefs = app().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
		start();
		// Registration runs in the background, so the test waits until the stub has received the
		// id held in preferences.
		waitUntil(() -> service.tokens().contains(prefs.getString("registration_id", "")));
		final String regId = prefs.getString("registration_id", "");
		assertEquals(1, prefs.getInt("1.0", 0));
		assertEquals(regId, new GcmRegIdHelper(app()).getRegId(1).getGcmRegId());

		// stored for this version: sent again as it is
		service.clear();
		start();
		waitUntil(() -> service.tokens().contains(regId));
		assertEquals(regId, prefs.getString("registration_id", ""));

		// stored by another version: registered anew
		service.clear();
		// Setting the int to 0 makes the stored id count as stored by another version, so a new id
		// is requested.
		prefs.edit().putInt("1.0", 0).commit();
		start();
		// Both conditions are needed: the new id must differ from the old one and must have
		// reached the stub.
		waitUntil(() -> !regId.equals(prefs.getString("registration_id", ""))
				&& service.tokens().contains(prefs.getString("registration_id", "")));
		// The new id also replaces row 1 of the registration id table.
		assertEquals(prefs.getString("registration_id", ""), new GcmRegIdHelper(app()).getRegId(1).getGcmRegId());
	}

	/** Shows the profile screen from the top bar and logs in with these fields. */
	private static void logInWith(MainActivity activity, String userName, String password) {
		openProfile(activity);
		((EditText) activity.findViewById(R.id.et_username)).setText(userName);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	private static void openProfile(MainActivity activity) {
		// While logged out, the top bar's start button leads to the profile screen.
		activity.findViewById(R.id.starthomebutton).performClick();
		idle();
		assertTrue(content(activity) instanceof ProfileFragment);
	}

	private static void clickMenu(MainActivity activity, int row) {
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		// Clicks a freshly built row view from the adapter, passing the row index as both position
		// and id.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		idle();
	}

	/**
	 * Checks that the latest dialog is showing the offline message that AlertHelper uses.
	 */
	private static void assertAlertShown() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert != null && alert.isShowing());
		assertEquals("Cette page nécessite une connexion Internet.", shadowOf(alert).getMessage().toString());
	}
}
