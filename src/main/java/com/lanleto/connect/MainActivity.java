package com.lanleto.connect;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanleto.connect.database.GcmRegIdHelper;
import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.database.PersonScannedHelper;
import com.lanleto.connect.model.ContactInfo;
import com.lanleto.connect.screens.AddContactDialog;
import com.lanleto.connect.screens.DocumentDialogFragment;
import com.lanleto.connect.screens.ProfileFragment;
import com.lanleto.connect.screens.WebFragment;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.WebServiceClient;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Main activity which handles the top bar, scan results and GCM registration.
 * Extends BaseSlidingActivity and implements ScanResultListener
 */
@SuppressLint("ShowToast")
public class MainActivity extends BaseSlidingActivity implements ScanResultListener{

	// Common typeface
	Typeface typeface;
	// Top bar buttons
	ImageButton notificationsButton, homeButton, searchButton, startHomeButton;
	static BadgeView badgeView;
	NotificationHelper unreadCounter;
	// Fragment shown shortly after a scan
	Fragment pendingFragment = null;
	// If application is launched offline, skips web pages
	AccessChecker connectionChecker2;
	AlertHelper scanFeedback;
	// Manages login session
	AccountStore accountStore2;
	Boolean loggedIn2;
	String[] credentials;

	// GCM
	GoogleCloudMessaging gcmClient;
    GcmRegIdHelper regIdHelper;
	WebServiceClient webService;
	Context context;

	String addContactCode = "";
	String addDocumentCode = "";

	FragmentManager fragmentManager;
	String userId;
	String registrationId;

	private Fragment currentFragment;
	String senderId = "YOUR_GCM_SENDER_ID";
	AtomicInteger counter = new AtomicInteger();
	// Refreshes the badge number until the activity is destroyed
	Thread badgeRefreshThread;

	private final BroadcastReceiver messageReceiver = new MessageReceiver(this);


	public MainActivity() {
		super(R.string.changing_fragments);
	}

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    final void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("GCMMiceConnect", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("1.0", appVersion);
        editor.commit();
    }	

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices(){
        int resultCode= GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean playServices=false;
        if(resultCode==0){
        	playServices=true;
        }
        else{
            if(GooglePlayServicesUtil.isUserRecoverableError(resultCode)){
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,9000).show();
            }else{
                Log.i("GCMMiceConnect", "This device is not supported.");
                finish();
            }
        }
        return playServices;
    }

    // Detect if device is a tablet or smartphone 
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

    /*
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration ID is not available.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId=prefs.getString("registration_id", "");
        if(registrationId.isEmpty()){
            Log.i("GCMMiceConnect", "Registration not found.");
            registrationId = "";
        }else{
        	int registeredVersion=prefs.getInt("1.0",Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if(registeredVersion!=currentVersion){
                Log.i("GCMMiceConnect", "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground(){
    	new RegisterGcmTask(this).execute(null,null,null);
    }
    
    void postMessage(String registrationId) {
    	// Saves the registrationId and sends it to the server
    	regIdHelper.saveRegId(registrationId);
    	webService.registerDevice(registrationId,"MiceConnect 2016",senderId);
    }

    // Shared preferences holding the registration ID
	private SharedPreferences getGcmPreferences(Context context) {
        return getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

	private void sendInBackground(String registrationId) {
		// Starts SendMessageTask and passes the registrationId
		regIdHelper.saveRegId(registrationId);
		new SendMessageTask(this, registrationId).execute(null, null, null);
	}

    /**
     * @return Application's {@code versionCode} from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try{
            PackageInfo packageInfo= context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch(PackageManager.NameNotFoundException e){
            throw new RuntimeException("Could not get package name: "+e);
        }
    }
	
	/**
	 * switches content fragment inside the MENU
	 * 
	 * @param fragment
	 *            fragment in which to swith with the old one
	 */
	public void switchContent(Fragment fragment) {
		currentFragment = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
		getSlidingMenu().showContent();
	}

	/**
	 * is called every time a scan is done to determine the activity that should
	 * be triggered
	 * 
	 * @param scanResult
	 *            scan result
	 */
	@Override
	public void onScanResult(ScanResult scanResult) {

		pendingFragment = null;
		String scan_content = scanResult.getResult().getText();
		
		Log.e("scan_content ******************** ",scan_content+" ");
		if (scan_content.contains("MECARD:")) {
			parseMeCard(scan_content);
		} else if ((scan_content.contains("http://"))
				|| (scan_content.contains("https://"))) {
			
			if (connectionChecker2.isOnline()) {
				pendingFragment = new WebFragment(scan_content, "scanned URL");
			} else {
				scanFeedback.show();
				pendingFragment = new WebFragment("file:///android_asset/www/about.html", "Agenda");
			}
		} else {
				if(loggedIn2){
					// initializing the user_ID
					userId = accountStore2.getUserId();
					Log.e("user_ID",""+userId);
					if (scan_content.contains("A-")) {
						addContactCode = scan_content;
						fragmentManager = getSupportFragmentManager();
						AddContactDialog addContactDialog = new AddContactDialog(
								addContactCode, userId);
						addContactDialog.show(fragmentManager, "add contact dialog");
					} else if (scan_content.contains("D-")) {
						addDocumentCode = scan_content;
						fragmentManager = getSupportFragmentManager();
						DocumentDialogFragment addDocumentDialog = new DocumentDialogFragment(
															addDocumentCode, userId);
												addDocumentDialog.show(fragmentManager, "add document dialog");
					}
				}else{
					pendingFragment = new ProfileFragment();
				}
			}
		
		
		if (pendingFragment != null) {
			// Will be triggered after a certain delay
			try{
				new FragmentLoaderThread(this).start();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}


		
	}

	// The part at the index, or "" where the card gives fewer parts
	private static String part(String[] parts, int index) {
		return index < parts.length ? parts[index] : "";
	}

	public void parseMeCard(String scan_Content) {

		ContactInfo person = new ContactInfo();
		PersonScannedHelper personHelper = new PersonScannedHelper(this);
		String first;
		String last;

		String splits[] = scan_Content.split("MECARD:");

		if (scan_Content.contains("N:")) {
			String[] nameParts = splits[1].split("N:")[1].split(";NICKNAME:")[0].split(",");
			first = part(nameParts, 0);
			last = part(nameParts, 1);
			String name = first + " " + last;
			
			person.setName(name);
		}
		if (scan_Content.contains("NICKNAME:")) {
			String nickName = splits[1].split(";NICKNAME:")[1]
					.split(";TEL:")[0];
            person.setNickname(nickName);
		}
		if (scan_Content.contains("TEL:")) {
			String tel = splits[1].split(";TEL:")[1].split(";TEL:;")[0];
			person.setPhone(tel);
		}
		if (scan_Content.contains("EMAIL:")) {

			String email = splits[1].split(";EMAIL:")[1]
					.split(";NOTE:")[0];
			person.setEmail(email);
		}
		if (scan_Content.contains("NOTE:")) {

			String[] noteParts = splits[1].split(";NOTE:")[1].split(";URL:")[0].split(",");
			first = part(noteParts, 0);
			last = part(noteParts, 1);
			String note = first + " " + last;
			person.setNote(note);
		}
		if (scan_Content.contains("URL:")) {
			String url = splits[1].split(";URL:")[1].split(";ADR:")[0];
			person.setUrl(url);
		}
		if (scan_Content.contains("ADR:")) {
			String[] addressParts = splits[1].split(";ADR:")[1].split(";ORG:")[0].split(",");
			first = part(addressParts, 0);
			last = part(addressParts, 1);
			String third = part(addressParts, 2);
			String fourth = part(addressParts, 3);
			String fifth = part(addressParts, 4);
			String adr = first + " " + last + " " + third + " " + fourth
					+ " " + fifth;
			person.setAddress(adr);

		}
		if (scan_Content.contains("ORG:")) {

			String org = splits[1].split(";ORG:")[1]
					.split(";ECID:")[0];
			person.setOrganization(org);
		}
		Log.d("withtel", "withtel");
		personHelper.savePersonScanned(person,2);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//-----------------------Action Bar Customization-----------------------//
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.action_bar_view);
		
		connectionChecker2 = new AccessChecker(this);
		scanFeedback = new AlertHelper(this);
		
		accountStore2 = new AccountStore(this);
		loggedIn2 = accountStore2.isLoggedIn();
		credentials = accountStore2.getCredentials();

		// Typeface used by the badge
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

		// GCM
		regIdHelper = new GcmRegIdHelper(this);
		webService = new WebServiceClient(this);

		notificationsButton = (ImageButton) findViewById(R.id.notifications_btn_bar);
		notificationsButton.setOnClickListener(new NotificationsClickListener(this));

		homeButton = (ImageButton) findViewById(R.id.myhomebutton);
		homeButton.setOnClickListener(new MenuToggleListener(this));

		searchButton = (ImageButton) findViewById(R.id.search_navbar_button);
		searchButton.setOnClickListener(new SearchClickListener(this));

		startHomeButton = (ImageButton) findViewById(R.id.starthomebutton);
		startHomeButton.setOnClickListener(new StartHomeClickListener(this));

		startHomeButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		notificationsButton.setVisibility(View.VISIBLE);

		// Hide the menu button on tablets
		if (this.getResources().getBoolean(R.bool.isTablet)) {
			homeButton.setVisibility(View.INVISIBLE);
		}

		isTablet(this);

		//Making sure the current fragment will remain the same after rotation.
		if (savedInstanceState != null)
			currentFragment = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");

		// Configure the SlidingMenu
		SlidingMenu menu = getSlidingMenu();

		menu.setMode(SlidingMenu.LEFT);

		// Avoiding distractions while using the menu
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// Is GCM available?
	    if(checkPlayServices()){
	        context=this;
	        gcmClient=GoogleCloudMessaging.getInstance(this);
	        // Get registration ID from shared preferences
	        registrationId=getRegistrationId(context);
	        if(registrationId.isEmpty()){
	            // Not registered yet. Register with GCM.
	            registerInBackground();
	        }else{
	        	Log.i("regid ******************** ","registration ID found ");
	            // Send registration ID to the server
	            sendInBackground(registrationId);
	        }
	    }else{
	        Log.i("GCMMiceConnect", "No valid Google Play Services APK found.");
	    }
	       
	    unreadCounter = new NotificationHelper(this);
		badgeView = new BadgeView(this,notificationsButton );
		badgeView.setBadgeBackgroundColor(Color.RED);
		badgeView.setTextColor(Color.WHITE);
		badgeView.setTextSize(10);
		badgeView.setTypeface(typeface);
		badgeView.setBadgeMargin(-4, -1);

		Handler messageCountHandler = new Handler();

		// Refresh the badge number every second
		badgeRefreshThread = new Thread(new BadgeRefreshRunnable(this,messageCountHandler));

		badgeRefreshThread.start();

	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		badgeRefreshThread.interrupt();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(messageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(messageReceiver, new IntentFilter("com.google.android.c2dm.intent.RECEIVE"));
		checkPlayServices();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
