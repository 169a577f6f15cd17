package com.lanleto.connect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.model.Notification;
import com.lanleto.connect.screens.HomeFragment;
import com.lanleto.connect.screens.InteractDialogFragment;
import com.lanleto.connect.screens.MenuFragment;
import com.lanleto.connect.screens.NotificationDialogFragment;
import com.lanleto.connect.screens.NotificationsFragment;
import com.lanleto.connect.screens.WebFragment;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;

/**
 * This class forms the responsive layout for tablets and smartphones, handling
 * the side menu in the case of smartphones which appears on another fragment.
 * Extends SlidingFragmentActivity
 */
public class BaseSlidingActivity extends SlidingFragmentActivity {
		
		// fragments
		protected Fragment menuFragment;
		private Fragment contentFragment;
		private int titleRes;

		// If application is launched offline, skips web pages
		AccessChecker connectionChecker;
		// Manages login session
		AccountStore accountStore;
		Boolean loggedIn;

		public BaseSlidingActivity(int titleRes) {
			
			this.titleRes = titleRes;
		}


		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			accountStore = new AccountStore(this);
			loggedIn = accountStore.isLoggedIn();
			setContentView(R.layout.responsive_content_frame);

			// Tablet or Smart phone?
			if (findViewById(R.id.menu_frame) == null) {
				// smart phone. set the menu fragment
				setBehindContentView(R.layout.menu_frame);
				getSlidingMenu().setSlidingEnabled(true);
				getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				// show home as up so we can toggle
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			} else {
				// tablet. set menu view and uncovers the content
				setBehindContentView(new View(this));
				getSlidingMenu().setSlidingEnabled(false);
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_NONE);

			}

			//When the app is opened within a notification
			String notificationFragment = getIntent().getStringExtra("notificationFragment");
			String notificationCreatedTime=getIntent().getStringExtra("notificationcreatedtime");

			if (notificationFragment != null) {
				// set menu fragment
				FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
				menuFragment = new MenuFragment();
				trans.replace(R.id.menu_frame, menuFragment);
				trans.commit();
				// set content view fragment
				contentFragment = new NotificationsFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
				NotificationHelper notificationHelper = new NotificationHelper(this);
				Notification notificationToShow = notificationHelper.getNotificationByTime(notificationCreatedTime);
				FragmentManager fragmentManager =	getSupportFragmentManager();
				
				if( notificationToShow.getType().equals("custom") ){
					InteractDialogFragment dialog =	new InteractDialogFragment(getString(R.string.app_name),notificationToShow.getMessage() );
					dialog.show(fragmentManager, "custom notification dialog");
				}else{
					NotificationDialogFragment dialog =	new NotificationDialogFragment(getString(R.string.app_name),notificationToShow.getMessage().split("custom=")[0] );
					dialog.show(fragmentManager, "notification dialog");
				}				
				
				notificationHelper.deleteNotification(notificationToShow.getId());
				
			} else {

				// no notifiaction
				if (savedInstanceState == null) {

					connectionChecker = new AccessChecker(this);

					FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
					menuFragment = new MenuFragment();
					t.replace(R.id.menu_frame, menuFragment);
					t.commit();

					if (loggedIn) {
						// set home fragment
						contentFragment = new HomeFragment();
										
					} else {

						if (connectionChecker.isOnline()) {
							contentFragment = new WebFragment(
									"http://portal.conference-site.example/about.aspx",
									"Mice Connect");
						}
						// if offline, show local file
						else {
							contentFragment = new WebFragment(
									"file:///android_asset/www/about.html",
									"Mice Connect");
						}
						
					}
					getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
				} else {
					// savedInstanceState is non-null				
					menuFragment = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
					contentFragment = getSupportFragmentManager().getFragment(
							savedInstanceState, "mContent");
				}
			}	
			
			// Let's put a sliding menu
			SlidingMenu slidingMenu = getSlidingMenu();
			slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
			slidingMenu.setShadowDrawable(R.drawable.shadow);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			slidingMenu.setBackgroundColor(Color.TRANSPARENT);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu items into the action bar
			getSupportMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    
			boolean results = true;
			
			switch (item.getItemId()) {

	    	case android.R.id.home:
	    		toggle();
	    		break;
	    		
	    	default:
	    			results = super.onOptionsItemSelected(item);
	    		break;
	    	}
			
			return results;
		}
		

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		
	}
