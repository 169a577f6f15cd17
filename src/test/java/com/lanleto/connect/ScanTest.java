/*
 * Exercises the scan flow of MainActivity under Robolectric, from decoded text or camera frames to
 * stored contacts, opened pages, add dialogs and the lead or document records of the web-service
 * stub. Most tests pass text through scan, which parses it as a QR result, hands it to
 * onScanResult and then lets posted work run. One test drives the real ScanFragment with synthetic
 * preview frames built by frame. Login, offline state and the stub come from TestSupport and are
 * set up before start. storedPersons reads the app's database directly, and awaitNewScanner waits
 * for the scanner screen to be replaced once a dialog closes.
 */
package com.lanleto.connect;

import static com.lanleto.connect.TestSupport.app;
import static com.lanleto.connect.TestSupport.content;
import static com.lanleto.connect.TestSupport.idle;
import static com.lanleto.connect.TestSupport.start;
import static com.lanleto.connect.TestSupport.url;
import static com.lanleto.connect.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanleto.connect.barcode.client.android.capture.result.ScanResultParser;
import com.lanleto.connect.screens.ProfileFragment;
import com.lanleto.connect.screens.ScanFragment;
import com.lanleto.connect.screens.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import webservice.UserServiceStub;

@RunWith(AppTestRunner.class)
public class ScanTest {

	@Test
	public void scannerFromTheMenuReadsAQrCodeFromTheCameraAndStoresTheMecard() throws Exception {
		final MainActivity activity = start();
		// an earlier URL scan's page
		scan(activity, "http://www.visitor.example/stand");
		// The page loads asynchronously, so the test polls for its URL; this page is what a wrong
		// screen switch after the MECARD scan would bring back.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "http://www.visitor.example/stand".equals(url(content(activity)));
			}
		});
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		// Row 4 of the side menu opens the scanner, and the cast below fails if any other screen
		// appears.
		menu.performItemClick(menu.getChildAt(4), 4, menu.getItemIdAtPosition(4));
		idle();
		ScanFragment scanner = (ScanFragment) content(activity);
		// The surface callback is called by hand because no real surface is created under
		// Robolectric; the call is what gets the camera previewing, as asserted below.
		SurfaceView surface = ReflectionHelpers.getField(scanner, "surfaceView");
		scanner.surfaceCreated(surface.getHolder());
		Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		// a frame without a code: the scanner asks for the next one
		final Object cameraManager = scanner.getCameraManager();
		// A null text gives an all-white frame with nothing to decode; the test then waits for the
		// camera manager to hold a preview handler again, its sign that another frame was
		// requested.
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ReflectionHelpers.getField(cameraManager, "previewHandler") != null;
			}
		});

		// Only this frame carries a code, so the first row in personscanned must come from it.
		shadowOf(camera).invokePreviewCallback(frame(camera, TestSupport.VISITOR_MECARD));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !storedPersons().isEmpty();
			}
		});
		// The expected row follows the column order of the SELECT in storedPersons, ending with
		// the origin column.
		assertEquals(Collections.singletonList(Arrays.asList("Martin Claire", "Claire Martin", "+33 1 23 45 67 89",
				"claire.martin@visitor.example", "Acheteuse Maison Martin", "http://www.visitor.example",
				"12 rue des Lilas Lyon Rhone 69003 France", "Maison Martin", "2")), storedPersons());
		// a MECARD sets no screen: the scanner stays, not the earlier page
		Thread.sleep(1500);
		// The pause before idle gives any delayed screen switch time to be posted, so assertSame
		// would catch a return to the earlier page.
		idle();
		assertSame(scanner, content(activity));

		// leaving the scanner stops the decoding and releases the camera
		menu.performItemClick(menu.getChildAt(2), 2, menu.getItemIdAtPosition(2));
		idle();
		// Row 2 opens another screen, and the released camera shows that the replaced scanner gave
		// it up.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void loggedOutUrlCodesOpenThePageAndOtherCodesTheProfile() throws Exception {
		final MainActivity activity = start();
		scan(activity, "http://www.visitor.example/stand");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content(activity) instanceof WebFragment
						&& "http://www.visitor.example/stand".equals(url(content(activity)));
			}
		});

		// Offline, the https page is not opened: the alert shows first and the screen falls back
		// to the local about page.
		TestSupport.offline();
		scan(activity, "https://www.visitor.example/stand");
		assertEquals("Cette page nécessite une connexion Internet.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "file:///android_asset/www/about.html".equals(url(content(activity)));
			}
		});

		// a badge code needs a login
		scan(activity, "A-2002");
		// Without a login the badge text leads to the profile screen, and nothing is written to
		// personscanned.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content(activity) instanceof ProfileFragment;
			}
		});
		assertTrue(storedPersons().isEmpty());
	}

	@Test
	public void loggedInBadgeCodeAsksToAddTheContactThenReturnsToTheScanner() throws Exception {
		// The stub is obtained before start so it records the calls the activity makes; logging in
		// as a visitor makes a badge scan offer to add the contact.
		UserServiceStub service = TestSupport.webService();
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		scan(activity, "A-2002");
		click(activity, "add contact dialog", AlertDialog.BUTTON_POSITIVE);
		// previous is read right after the click, so the wait only ends once a different scanner
		// has replaced the screen shown at that moment.
		ScanFragment scanner = awaitNewScanner(activity, content(activity));
		assertEquals(Collections.singletonList("A-1001 -> A-2002"), service.leads());

		// the scanner it returns to hands its codes on
		scanner.handleDecode(new Result("A-3003", null, null, BarcodeFormat.QR_CODE), null, 1f);
		idle();
		click(activity, "add contact dialog", AlertDialog.BUTTON_NEGATIVE);
		scanner = awaitNewScanner(activity, scanner);
		scanner.handleDecode(new Result("A-4004", null, null, BarcodeFormat.QR_CODE), null, 1f);
		idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("add contact dialog"));
		assertEquals(Collections.singletonList("A-1001 -> A-2002"), service.leads());
	}

	@Test
	public void loggedInDocumentCodeAsksToAddTheDocumentThenReturnsToTheScanner() throws Exception {
		UserServiceStub service = TestSupport.webService();
		TestSupport.logIn("visiteur");
		MainActivity activity = start();
		scan(activity, "D-0042");
		click(activity, "add document dialog", AlertDialog.BUTTON_POSITIVE);
		ScanFragment scanner = awaitNewScanner(activity, content(activity));
		// Document codes are recorded in documentScans; leads stays empty throughout this test.
		assertEquals(Collections.singletonList("A-1001 -> D-0042"), service.documentScans());

		scanner.handleDecode(new Result("D-0043", null, null, BarcodeFormat.QR_CODE), null, 1f);
		idle();
		click(activity, "add document dialog", AlertDialog.BUTTON_NEGATIVE);
		scanner = awaitNewScanner(activity, scanner);
		scanner.handleDecode(new Result("D-0044", null, null, BarcodeFormat.QR_CODE), null, 1f);
		idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("add document dialog"));
		assertEquals(Collections.singletonList("A-1001 -> D-0042"), service.documentScans());
		assertTrue(service.leads().isEmpty());
	}

	@Test
	public void aMecardWithoutCommasOrWithAShortAddressIsStoredAsItReads() {
		MainActivity activity = start();
		// Address parts are separated by a comma here, and the card has a second, empty TEL.
		scan(activity, "MECARD:N:Dupont;NICKNAME:Jo;TEL:0102;TEL:;EMAIL:jo@visitor.example;NOTE:Acheteur;URL:visitor.example;ADR:Paris,France;ORG:Acme;ECID:9;;");
		// The expected row keeps trailing spaces and blank address parts, and phone holds the
		// first TEL, 0102.
		assertEquals(Collections.singletonList(Arrays.asList("Dupont ", "Jo", "0102", "jo@visitor.example", "Acheteur ",
				"visitor.example", "Paris France   ", "Acme", "2")), storedPersons());
	}

	@Test
	public void theAddDialogsComeBackWhenTheSystemMakesTheActivityAgain() throws Exception {
		UserServiceStub service = TestSupport.webService();
		TestSupport.logIn("visiteur");
		// A controller is kept so recreate can rebuild the activity; click then looks the dialog
		// up on the new instance, so the dialog must survive the rebuild.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		scan(controller.get(), "A-2002");
		controller.recreate();
		idle();
		click(controller.get(), "add contact dialog", AlertDialog.BUTTON_POSITIVE);
		// A null previous accepts any scanner, as the rebuilt activity has no earlier scanner to
		// compare with.
		awaitNewScanner(controller.get(), null);
		assertEquals(Collections.singletonList("A-1001 -> A-2002"), service.leads());

		scan(controller.get(), "D-0042");
		controller.recreate();
		idle();
		click(controller.get(), "add document dialog", AlertDialog.BUTTON_POSITIVE);
		awaitNewScanner(controller.get(), content(controller.get()));
		assertEquals(Collections.singletonList("A-1001 -> D-0042"), service.documentScans());
	}

	/** A preview frame of the camera's size: white, with the code's QR dark modules in the middle. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A luminance plane of width*height bytes followed by half as many chroma bytes, the NV21
		// preview layout; at 640 by 480 that is 307200 plus 153600 bytes.
		byte[] yuv = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(yuv, (byte) 0xFF);
		if (text != null) {
			// The matrix includes the quiet zone; left and top centre it, for example (640 - 300)
			// / 2 = 170 for a 300-wide matrix.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			int left = (size.width - code.getWidth()) / 2;
			int top = (size.height - code.getHeight()) / 2;
			// Only luminance bytes are written: each dark module sets the byte at row top + y,
			// column left + x to black on the white (0xFF) background.
			for (int y = 0; y < code.getHeight(); y++)
				for (int x = 0; x < code.getWidth(); x++)
					if (code.get(x, y))
						yuv[(top + y) * size.width + left + x] = 0;
		}
		return yuv;
	}

	private static void scan(MainActivity activity, String text) {
		// Wraps the text as a QR_CODE result with no raw bytes or points and runs the parser the
		// scanner uses, skipping the camera.
		activity.onScanResult(ScanResultParser.parse(new Result(text, null, null, BarcodeFormat.QR_CODE)));
		idle();
	}

	private static void click(MainActivity activity, String dialogTag, int button) {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
		assertNotNull(dialogTag, dialog);
		((AlertDialog) dialog.getDialog()).getButton(button).performClick();
		idle();
	}

	/** Waits for a scan screen other than the one given. */
	private static ScanFragment awaitNewScanner(final MainActivity activity, final Fragment previous) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content(activity) instanceof ScanFragment && content(activity) != previous;
			}
		});
		return (ScanFragment) content(activity);
	}

	/** The rows of the app's personscanned table. */
	private static java.util.List<java.util.List<String>> storedPersons() {
		java.util.List<java.util.List<String>> rows = new java.util.ArrayList<java.util.List<String>>();
		// Before anything is stored the database file may not exist; the empty list then lets
		// callers poll without an exception.
		if (!app().getDatabasePath("connect.db").exists())
			return rows;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("connect.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT name, nickname, phone, email, note, url, address, organization, origin"
				+ " FROM personscanned", null);
		while (cursor.moveToNext()) {
			java.util.List<String> row = new java.util.ArrayList<String>();
			// Every column is read as a string, so numeric columns such as origin compare as text.
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.add(cursor.getString(i));
			rows.add(row);
		}
		cursor.close();
		db.close();
		return rows;
	}
}
