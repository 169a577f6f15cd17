/*
 * Tests push notifications end to end under Robolectric. It covers a received push being posted,
 * stored unread and counted on the top-bar badge; opening the app from a notification, which shows
 * that message's dialog and deletes its row; the list's display, delete and multi-select delete
 * actions; the custom dialog's interact and dismiss buttons; and dialogs coming back after
 * activity recreation. Messages are stored through the services NotificationHelper and checked
 * through the database helper of the same name. The intent service is driven by calling
 * onHandleIntent directly, and the badge is watched by running the main looper one task at a time.
 */
package com.lanleto.connect;

import static com.lanleto.connect.TestSupport.app;
import static com.lanleto.connect.TestSupport.content;
import static com.lanleto.connect.TestSupport.idle;
import static com.lanleto.connect.TestSupport.start;
import static com.lanleto.connect.TestSupport.url;
import static com.lanleto.connect.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.model.Notification;
import com.lanleto.connect.screens.InteractDialogFragment;
import com.lanleto.connect.screens.NotificationDialogFragment;
import com.lanleto.connect.screens.NotificationsFragment;
import com.lanleto.connect.screens.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NotificationTest {

	/**
	 * Sender id carried by the pushes; the message from another sender is neither stored nor
	 * posted.
	 */
	private static final String SENDER = "YOUR_GCM_SENDER_ID";
	/**
	 * Custom message: only the text before custom= is shown, and the two numbers come back as
	 * f_id_ws=42 and f_type=7 in the interact URL.
	 */
	private static final String CUSTOM = "Atelier custom=42;idworkshop=7";

	@Test
	public void aPushMessageIsPostedStoredUnreadAndCountedOnTheBadge() throws Exception {
		MainActivity activity = start();
		NotificationHelper store = new NotificationHelper(app());
		store.getNotificationCount(); // the tables exist before the messages below are stored at once
		// The broadcast shows a toast and starts the service under a wake lock.
		app().sendBroadcast(push(CUSTOM, SENDER));
		idle();
		assertEquals("New Message: " + CUSTOM, ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(app()).getNextStartedService();
		// The wake lock is found in the receiver's static map by the id stored in the started
		// service intent, to show it is held until the service finishes.
		SparseArray<PowerManager.WakeLock> wakeLocks = ReflectionHelpers.getStaticField(WakefulBroadcastReceiver.class, "mActiveWakeLocks");
		PowerManager.WakeLock wakeLock = wakeLocks.get(started.getIntExtra("android.support.content.wakelockid", 0));
		assertTrue(wakeLock.isHeld());
		// The service waits 25 s per message: a plain message and one of another sender go meanwhile
		Thread plain = handleOnThread(push("Keynote at 10:00", SENDER));
		Thread stranger = handleOnThread(push("Spam", "another sender"));
		// The first intent is handled on the test thread; joining the two threads then lets all
		// three finish before the wake lock and store are checked.
		handle(started);
		plain.join();
		stranger.join();
		// Handling the started intent releases its wake lock.
		assertFalse(wakeLock.isHeld());

		List<String> stored = new ArrayList<String>();
		for (Notification notification : store.getAllNotifications())
			stored.add(notification.getType() + " " + notification.getStatus() + " " + notification.getMessage());
		// Creation order is not checked, so both lists are sorted; the other sender's message
		// appears in neither.
		Collections.sort(stored);
		assertEquals(Arrays.asList("custom non_lu " + CUSTOM, "standard non_lu Keynote at 10:00"), stored);
		List<String> posted = new ArrayList<String>();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (android.app.Notification notification : shadowOf(manager).getAllNotifications())
			posted.add(shadowOf(notification).getContentText().toString());
		Collections.sort(posted);
		// The posted text of the custom message is cut to the part before custom=.
		assertEquals(Arrays.asList("Atelier ", "Keynote at 10:00"), posted);
		// Two unread messages give a badge of "2".
		waitForBadge(activity, "2", View.VISIBLE);
	}

	@Test
	public void openingFromANotificationShowsItsDialogOverTheListAndDeletesIt() throws Exception {
		// The times 1000 and 2000 act as keys: opening with a created time shows the dialog of the
		// matching message.
		services().saveCustomNotification(app(), CUSTOM, 1000);
		services().saveNotification(app(), "Keynote at 10:00", 2000);

		MainActivity activity = open("1000");
		assertTrue(content(activity) instanceof NotificationsFragment);
		InteractDialogFragment interact = (InteractDialogFragment) dialog(activity, "custom notification dialog");
		assertEquals("Atelier ", text(interact.getView(), R.id.custom_message_notification_contenu));
		// Opening from a notification deletes that row, so none are left after both have been
		// opened.
		assertNull(new NotificationHelper(app()).getNotificationByTime("1000"));

		activity = open("2000");
		NotificationDialogFragment plain = (NotificationDialogFragment) dialog(activity, "notification dialog");
		assertEquals("Keynote at 10:00", text(plain.getView(), R.id.message_notification_contenu));
		assertEquals(0, new NotificationHelper(app()).getNotificationCount());
	}

	@Test
	public void displayShowsTheDialogAndMarksTheRowReadAndOkGoesBackToTheList() throws Exception {
		services().saveNotification(app(), "Keynote at 10:00", 1000);
		services().saveCustomNotification(app(), CUSTOM, 2000);
		MainActivity activity = start();
		SwipeListView list = openList(activity, 2);
		// Row 0 holds the message stored at 2000 and row 1 the one stored at 1000.
		assertEquals("Atelier ", text(list.getChildAt(0), R.id.notification_row_tv_title));
		View row = list.getChildAt(1);
		assertEquals("Keynote at 10:00", text(row, R.id.notification_row_tv_title));
		assertEquals(R.drawable.unchecked_notification, icon(row));

		// Display marks the row read ("lu") in the store and swaps its icon; the other row keeps
		// the unread icon.
		row.findViewById(R.id.display_notification_action).performClick();
		idle();
		NotificationDialogFragment dialog = (NotificationDialogFragment) dialog(activity, "notification dialog");
		assertEquals("Keynote at 10:00", text(dialog.getView(), R.id.message_notification_contenu));
		assertEquals("lu", new NotificationHelper(app()).getNotificationByTime("1000").getStatus());
		assertEquals(R.drawable.checked_notification, icon(list.getChildAt(1)));
		assertEquals(R.drawable.unchecked_notification, icon(list.getChildAt(0)));

		// OK closes the dialog and replaces the list screen with a new instance.
		Fragment shown = content(activity);
		dialog.getView().findViewById(R.id.button_ok_notifications).performClick();
		idle();
		assertFalse(dialog.isAdded());
		assertTrue(content(activity) instanceof NotificationsFragment);
		assertNotSame(shown, content(activity));
	}

	@Test
	public void deleteRemovesTheRowFromStoreAndListAndTheBadgeHidesAtZero() throws Exception {
		services().saveNotification(app(), "Keynote at 10:00", 1000);
		MainActivity activity = start();
		waitForBadge(activity, "1", View.VISIBLE);
		SwipeListView list = openList(activity, 1);
		list.getChildAt(0).findViewById(R.id.delete_notification_action).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new NotificationHelper(app()).getNotificationCount());
		// At zero the badge is emptied and set to GONE.
		waitForBadge(activity, "", View.GONE);

		activity.findViewById(R.id.notifications_btn_bar).performClick();
		idle();
		// The emptied list screen shows the zero-count message.
		assertEquals("You have 0 unread notifications", text(content(activity).getView(), R.id.No_Notification_or_contact));
	}

	@Test
	public void theActionModesDeleteDismissesTheCheckedRows() throws Exception {
		services().saveNotification(app(), "First", 1000);
		services().saveNotification(app(), "Second", 2000);
		services().saveNotification(app(), "Third", 3000);
		MainActivity activity = start();
		SwipeListView list = openList(activity, 3);
		// Checking rows 0 and 2 starts the list's action mode, which is titled with the checked
		// count.
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		assertEquals("Selected (2)", mode.getTitle().toString());

		// Delete removes both checked rows, leaves the middle one, and clears the selection.
		mode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Second", ((Notification) list.getAdapter().getItem(0)).getMessage());
		assertEquals(0, list.getCheckedItemCount());
	}

	@Test
	public void interactOpensTheWorkshopPageOrTheAlertOrTheProfileAndDismissGoesBackToTheList() throws Exception {
		TestSupport.logIn("visiteur");
		services().saveCustomNotification(app(), CUSTOM, 1000);
		MainActivity activity = start();

		InteractDialogFragment dialog = openDialog(activity);
		Fragment shown = content(activity);
		dialog.getView().findViewById(R.id.custom_button_dismiss_notifications).performClick();
		idle();
		assertFalse(dialog.isAdded());
		assertTrue(content(activity) instanceof NotificationsFragment);
		assertNotSame(shown, content(activity));

		// Online and logged in, interact opens the silent-login page whose URL-encoded return path
		// carries the workshop id and type from the message.
		openDialog(activity).getView().findViewById(R.id.custom_button_interact_notifications).performClick();
		idle();
		assertEquals("https://portal.conference.example/SilentLogin.aspx?lpec=dmlzaXRvcnx2aXNpdDEyMw%3D%3D"
				+ "&ReturnUrl=%2Fmsecured%2Fminteract.aspx%3Ff_id_ws%3D42%26f_type%3D7", url(content(activity)));

		TestSupport.offline();
		openDialog(activity).getView().findViewById(R.id.custom_button_interact_notifications).performClick();
		idle();
		assertEquals("Cette page nécessite une connexion Internet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(content(activity) instanceof NotificationsFragment);

		// Once logged out, interact opens the profile screen instead.
		new LogStatementHelper(app()).markLoggedOut(1);
		openDialog(activity).getView().findViewById(R.id.custom_button_interact_notifications).performClick();
		idle();
		assertTrue(content(activity) instanceof ProfileFragment);
	}

	@Test
	public void theDialogsComeBackWhenTheSystemMakesTheActivityAgain() throws Exception {
		TestSupport.logIn("visiteur");
		services().saveNotification(app(), "Keynote at 10:00", 1000);
		services().saveCustomNotification(app(), CUSTOM, 2000);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		SwipeListView list = openList(controller.get(), 2);
		list.getChildAt(1).findViewById(R.id.display_notification_action).performClick();
		idle();
		// recreate destroys and rebuilds the activity as the system does, and the dialog that was
		// showing must come back with its message.
		controller.recreate();
		idle();
		NotificationDialogFragment plain = (NotificationDialogFragment) dialog(controller.get(), "notification dialog");
		assertEquals("Keynote at 10:00", text(plain.getView(), R.id.message_notification_contenu));

		plain.getView().findViewById(R.id.button_ok_notifications).performClick();
		idle();
		// After OK, row 0 is the custom message, whose dialog must also survive a recreation and
		// still work.
		openList(controller.get(), 2).getChildAt(0).findViewById(R.id.display_notification_action).performClick();
		idle();
		controller.recreate();
		idle();
		InteractDialogFragment interact = (InteractDialogFragment) dialog(controller.get(), "custom notification dialog");
		assertEquals("Atelier ", text(interact.getView(), R.id.custom_message_notification_contenu));
		interact.getView().findViewById(R.id.custom_button_interact_notifications).performClick();
		idle();
		assertTrue(url(content(controller.get())).endsWith("f_id_ws%3D42%26f_type%3D7"));
	}

	/**
	 * The services-layer helper is named in full because the database helper of the same simple
	 * name is imported.
	 */
	private static com.lanleto.connect.services.NotificationHelper services() {
		return new com.lanleto.connect.services.NotificationHelper();
	}

	private static Intent push(String message, String from) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message).putExtra("from", from);
	}

	/**
	 * Builds and creates the service, then calls onHandleIntent through reflection so the work
	 * runs on the calling thread.
	 */
	private static void handle(Intent intent) {
		GcmIntentService service = Robolectric.buildService(GcmIntentService.class, intent).create().get();
		ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent));
	}

	private static Thread handleOnThread(final Intent intent) throws InterruptedException {
		final GcmIntentService service = Robolectric.buildService(GcmIntentService.class, intent).create().get();
		Thread thread = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent)));
		thread.start();
		Thread.sleep(50); // the messages get distinct creation times
		return thread;
	}

	/** Starts the app as the system notification does. */
	private static MainActivity open(String createdTime) {
		// These extras mark the notification screen as the target and identify the message by its
		// created time.
		Intent intent = new Intent(app(), MainActivity.class).putExtra("notificationFragment", "isnotificationFragment")
				.putExtra("notificationcreatedtime", createdTime);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static SwipeListView openList(MainActivity activity, final int rows) throws Exception {
		activity.findViewById(R.id.notifications_btn_bar).performClick();
		idle();
		// The rows load after the screen is shown, so the test waits until the list has laid out
		// the expected number of child views.
		final SwipeListView list = (SwipeListView) content(activity).getView().findViewById(R.id.notification_lv_list);
		waitUntil(() -> list.getChildCount() == rows);
		return list;
	}

	private static InteractDialogFragment openDialog(MainActivity activity) throws Exception {
		openList(activity, 1).getChildAt(0).findViewById(R.id.display_notification_action).performClick();
		idle();
		return (InteractDialogFragment) dialog(activity, "custom notification dialog");
	}

	private static DialogFragment dialog(MainActivity activity, String tag) {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		// Fails unless the fragment with this tag has a dialog that is showing.
		assertTrue(dialog.getDialog().isShowing());
		return dialog;
	}

	/**
	 * Runs the main looper task by task until this activity's own badge refresh leaves the badge so (the
	 * refresh threads of the activities of earlier tests post to the same looper and the same badge).
	 */
	private static void waitForBadge(MainActivity activity, String text, int visibility) throws Exception {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		// Polls for up to 10 seconds, sleeping 20 ms between rounds.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// Reads the queue head by reflection and runs tasks only while the head is due, so
			// delayed tasks are not run early.
			for (Message next; (next = ReflectionHelpers.getField(queue, "mMessages")) != null && next.getWhen() <= SystemClock.uptimeMillis();) {
				// The task is read before it runs so it can be matched against this activity
				// afterwards.
				Runnable task = next.getCallback();
				shadowOf(Looper.getMainLooper()).runOneTask();
				// Only a BadgeUpdater from this activity's refresher counts, and only when the
				// badge then shows the expected text and visibility.
				if (task instanceof BadgeUpdater && ((BadgeUpdater) task).refresher.activity == activity
						&& text.equals(MainActivity.badgeView.getText().toString()) && MainActivity.badgeView.getVisibility() == visibility)
					return;
			}
		}
		fail("badge not refreshed to \"" + text + "\"");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int icon(View row) {
		// Returns the resource id that the row's icon drawable was created from.
		return shadowOf(((ImageView) row.findViewById(R.id.notification_row_iv_image)).getDrawable()).getCreatedFromResId();
	}
}
