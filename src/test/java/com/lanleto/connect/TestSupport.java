package com.lanleto.connect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.database.UserTypeHelper;
import com.lanleto.connect.services.AccountHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import webservice.UserServiceStub;

/**
 * What the tests share: the device's state, the app's start and the web-service stand-in.
 */
public final class TestSupport {

	/** The visitor of the stand-in's users.txt, as the app stores it after logging in. */
	public static final String VISITOR_MECARD = "MECARD:N:Martin,Claire;NICKNAME:Claire Martin;TEL:+33 1 23 45 67 89;TEL:;EMAIL:claire.martin@visitor.example;NOTE:Acheteuse,Maison Martin;URL:http://www.visitor.example;ADR:12 rue des Lilas,Lyon,Rhone,69003,France;ORG:Maison Martin;ECID:1001;;";
	public static final String VISITOR_LOGIN = "dmlzaXRvcnx2aXNpdDEyMw==";

	private TestSupport() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static UserServiceStub webService() throws Exception {
		UserServiceStub service = UserServiceStub.start(443, new File("stubs/server/webservice/users.txt"));
		service.clear();
		return service;
	}

	public static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Stores the visitor's account as a login does. */
	public static void logIn(String userType) {
		new AccountHelper().saveAccount(app(), VISITOR_MECARD, VISITOR_LOGIN, "visitor", "A-1001");
		new LogStatementHelper(app()).markLoggedIn(1);
		new UserTypeHelper(app()).saveUserType(userType);
	}

	public static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background threads and tasks go on meanwhile). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (condition.call())
				return;
		}
		fail("condition not reached in 10 s");
	}

	public static Fragment content(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The page a web screen loaded. */
	public static String url(Fragment fragment) {
		return shadowOf((WebView) fragment.getView().findViewById(R.id.webView2)).getLastLoadedUrl();
	}
}
