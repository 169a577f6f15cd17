/*
 * Login screen: it builds the username and password form and loads fonts and result messages. It
 * also creates the web-service, account, login-state, user-type and push-registration helpers that
 * LoginTask reads through package fields. The login button starts LoginTask through
 * LoginClickListener, and the forgot-password button opens a web page through
 * ForgotPasswordClickListener and showFragmentDelayed. onResume records an analytics screen view
 * and routes keys to the back-key handler.
 */
package com.lanleto.connect.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.database.GcmRegIdHelper;
import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.database.UserTypeHelper;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountHelper;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.services.WebServiceClient;

@SuppressLint("ShowToast") 
public class ProfileFragment extends Fragment { 
	Typeface mediumFont ;
	Typeface regularFont ;
	TextView introText ;
	EditText usernameField ;
	EditText passwordField ;
	Button loginButton ;
	Button forgotPasswordButton ;
	/**
	 * Set by LoginTask.onPreExecute and hidden again when the task posts its result.
	 */
	ProgressBar progressBar ;
	View rootView ;
	/**
	 * Role string written by LoginTask from the web service reply.
	 */
	String userType ;
	/**
	 * Fragment most recently chosen for navigation by ForgotPasswordClickListener.
	 */
	Fragment currentFragment =null;
	WebServiceClient webService ;
	AccountHelper accountHelper ;
	LogStatementHelper logStatementHelper ;
	UserTypeHelper userTypeHelper ;
	GcmRegIdHelper regIdHelper ;
	AccessChecker connectivity;
	AlertHelper errorNotifier ;
	Context context;
	/**
	 * Toast texts for LoginTask; they stay empty until onCreateView loads them from string
	 * resources.
	 */
	String successMessage = "" ;
	String failureMessage = "" ;
	private Tracker tracker;
	
	/**
	 * Returns at once; the switch happens about one second later, when DelayedFragmentThread
	 * finishes its wait.
	 */
	public void showFragmentDelayed (Fragment fragment) {
    	try {
    		// Only a failure to start the thread is caught here; exceptions inside the thread's
    		// run are not.
    		new DelayedFragmentThread(this, fragment).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = EasyTracker.getInstance(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	    rootView = inflater.inflate(R.layout.profile_fragment, container, false);
	    // The host must be a MainActivity, otherwise the cast throws ClassCastException;
	    // DelayedFragmentThread casts this context to MainActivity again.
	    context = (MainActivity)getActivity();
		connectivity = new AccessChecker(context);
		errorNotifier = new AlertHelper(context);
		webService = new WebServiceClient(context);
		accountHelper = new AccountHelper();
		logStatementHelper = new LogStatementHelper(context);
		userTypeHelper = new UserTypeHelper(context);
		regIdHelper = new GcmRegIdHelper(context);
		// Read here because the fragment is attached and its resources are reachable.
		successMessage =  this.getResources().getString(R.string.profil_connection) ;
		failureMessage =  this.getResources().getString(R.string.user_password_incorrect) ;
		introText = (TextView)rootView.findViewById(R.id.profile_intro);
		usernameField = (EditText)rootView.findViewById(R.id.et_username);
		passwordField = (EditText)rootView.findViewById(R.id.et_password);
		loginButton = (Button)rootView.findViewById(R.id.btn_login);
        forgotPasswordButton = (Button)rootView.findViewById(R.id.btn_forgotpassword);
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        mediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        introText.setTypeface(mediumFont);
	    usernameField.setTypeface(regularFont);
        passwordField.setTypeface(regularFont);
        loginButton.setTypeface(regularFont);
        forgotPasswordButton.setTypeface(regularFont);
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
		// Applies the user-orientation rule from the override below straight away.
		setUserVisibleHint(true);
		return rootView ;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		tracker.set("&cd","My profile");
		tracker.send(MapBuilder.createAppView().build());
		
		final BackKeyHandler backKeyHandler = new BackKeyHandler(getActivity());
        // The root view must be focusable and focused to receive key events, including Back,
        // through the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new ProfileKeyListener(this, backKeyHandler));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Acts only when becoming visible and while attached, because getActivity() is null
		// otherwise.
		if (isVisibleToUser) {
			Activity a = getActivity();
			if (a != null) {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
		}
	}
}
