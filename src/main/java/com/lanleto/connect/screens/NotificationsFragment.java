/*
 * Shows stored notifications as a swipeable list, or an empty-state message when the database
 * holds none. onCreateView checks the count. When there are rows, setupListView wires the list
 * view, adapter, choice and swipe listeners and swipe settings, starts NotificationsLoadTask, and
 * shows a blocking progress dialog that the task dismisses once it has filled the list. The list,
 * adapter, list view and dialog are package fields shared with NotificationsLoadTask,
 * NotificationChoiceListener and NotificationSwipeListener. onResume records an analytics screen
 * view and routes key presses to the back-key handler.
 */
package com.lanleto.connect.screens;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.notification.list.NotificationAdapter;
import com.lanleto.connect.settings.DisplaySettings;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment {
	Context mainActivity ;
	/**
	 * Created in setupListView and handed to the adapter; NotificationsLoadTask and
	 * NotificationSwipeListener change this same object and then notify the adapter. Stays null
	 * when the empty layout is shown.
	 */
	List notifications ;
	NotificationHelper notificationDb;
	SwipeListView listView;
	NotificationAdapter notificationAdapter ;
	ProgressDialog progressDialog;
	Typeface typeface ;
	TextView emptyMessage;
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = EasyTracker.getInstance(getActivity());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView;
		mainActivity = (MainActivity)getActivity();
		notificationDb = new NotificationHelper(mainActivity);
		typeface = Typeface.createFromAsset(mainActivity.getAssets(), "fonts/Roboto-Light.ttf");
		// The count decides the layout. With zero rows the list, adapter and list view stay null
		// and no load task runs.
		int countNotifications = notificationDb.getNotificationCount();
        if (countNotifications > 0) {
           rootView = inflater.inflate(R.layout.notification_swipe_list_view_activity, container, false);
    	   setupListView(rootView);
        	
        }else{
           rootView = inflater.inflate(R.layout.nocontactornotification, container, false);
           emptyMessage = (TextView)rootView.findViewById(R.id.No_Notification_or_contact);
           emptyMessage.setText("You have 0 unread notifications");
           emptyMessage.setTypeface(typeface); 
        }
		((MainActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		setUserVisibleHint(true);
	    return rootView;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
	    tracker.set("&cd","Notifications");
		tracker.send(MapBuilder.createAppView().build());
		
		final BackKeyHandler backKeyHandler = new BackKeyHandler(getActivity());
        // The root view must be focusable and focused to receive key events, including Back,
        // through the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new NotificationKeyListener(this, backKeyHandler));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Activity a = getActivity();
			if (a != null) {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
		}
	}

	private void applySwipeSettings () {
        // Copies every swipe option from the DisplaySettings singleton and converts the two
        // offsets from dp to pixels.
        DisplaySettings settings = DisplaySettings.getInstance();
        listView.setSwipeMode(settings.getSwipeMode());
        listView.setSwipeActionLeft(settings.getSwipeActionLeft());
        listView.setSwipeActionRight(settings.getSwipeActionRight());
        listView.setOffsetLeft(dpToPx(settings.getOffsetLeft()));
        listView.setOffsetRight(dpToPx(settings.getOffsetRight()));
        listView.setAnimationTime(settings.getAnimationTime());
        listView.setSwipeOpenOnLongPress(settings.isSwipeOpenOnLongPress());
	}
	
	public int dpToPx(float dp) {
	    // At densityDpi 320 the factor is 320 / 160 = 2, so 8 dp becomes 16 px; the cast drops any
	    // fraction.
	    return (int) (getResources().getDisplayMetrics().densityDpi / 160.0F * dp);
	}
	
	public void setupListView(View rootView) {
		 notifications = new ArrayList();
         notificationAdapter = new NotificationAdapter(getActivity(), notifications);
         listView = (SwipeListView) rootView.findViewById(R.id.notification_lv_list);
         // Multi-choice modal mode and its listener exist only from API 11 (Honeycomb), so older
         // devices get neither.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        }
         
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             listView.setMultiChoiceModeListener(new NotificationChoiceListener(this));
         }

         listView.setSwipeListViewListener(new NotificationSwipeListener(this));
         listView.setAdapter(notificationAdapter);

         //These are the swipe listview settings
        applySwipeSettings();

         // The task loads off the UI thread. Its onPostExecute runs later on the UI thread, after
         // this method has shown the dialog, and dismisses it.
         NotificationsLoadTask loadTask = new NotificationsLoadTask(this);
         loadTask.execute(); 
         
         progressDialog = new ProgressDialog(getActivity());
         progressDialog.setMessage(getString(R.string.loading));
         // Not cancelable, so the dialog stays up until the load task finishes.
         progressDialog.setCancelable(false);
         progressDialog.show();
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 0 re-reads DisplaySettings into the list view; other codes are ignored.
			case 0 :
				applySwipeSettings();
				break;
			default:
				break;
		}
	}
	
}
