/*
 * Screen that shows one URL in a web view, with JavaScript, DOM storage and zoom turned on. The
 * URL and title are static fields set by the two-argument constructor, so building any WebFragment
 * changes what every later one loads and reports. onCreateView loads the current URL, and
 * onSaveInstanceState keeps it across recreation. Touch, key, link and download handling go to
 * helper classes, which reach back through the webView field. onResume reports the title to
 * analytics as a screen view and takes focus, so the back key reaches the key listener.
 */
package com.lanleto.connect.screens;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.BackKeyHandler;

import java.lang.reflect.InvocationTargetException;

public class WebFragment extends Fragment {

	/**
	 * Shared by all instances; the bundled about page stays the default until a constructor sets a
	 * URL.
	 */
	static String currentUrl = "file:///android_asset/www/about.html";
	static String currentTitle = "what's up";
	/**
	 * Set at the end of onCreateView and read by the key listener and onPause, so it is null until
	 * a view exists.
	 */
	WebView webView;
	private Tracker tracker;
	private String[] credentials;
	AccountStore accountStore;

	public WebFragment() {

	}

	public WebFragment( String aUrl, String aTitle ) {
		WebFragment.currentUrl = aUrl;
		WebFragment.currentTitle = aTitle;
		// A retained instance survives configuration changes instead of being rebuilt with the
		// empty constructor.
		setRetainInstance( true );
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		tracker = EasyTracker.getInstance( getActivity() );
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View onCreateView( LayoutInflater inflater, ViewGroup aContainer,
	        Bundle aSavedInstanceState ) {
		// After recreation, the saved URL replaces the static one, which a newer WebFragment may
		// have changed in the meantime.
		if( null != aSavedInstanceState ) {
			currentUrl = aSavedInstanceState
			        .getString( "fragmentURLdefault" );
		}

		View view = inflater.inflate( R.layout.webviewlayout, aContainer,
		        false );

		WebView webView = (WebView)view.findViewById( R.id.webView2 );
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls( true );
		webSettings.setJavaScriptEnabled( true );
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // These two setters exist only from API 16, hence the version check; they stop pages
        // loaded from file URLs from reading other origins.
        if(Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false); 		
            webSettings.setAllowFileAccessFromFileURLs(false);   
        }
    	

		webView.requestFocus( View.FOCUS_DOWN );
		webView.setOnTouchListener( new WebTouchListener( this ) );
		webView.setWebViewClient( new WebClient( this ) );
		webView.loadUrl( currentUrl );
		accountStore = new AccountStore( getActivity() );
		credentials = accountStore.getCredentials();

		webView.setDownloadListener(new DownloadHandler( this ));

		( (MainActivity)getActivity() ).getSlidingMenu()
		        .setTouchModeAbove( SlidingMenu.TOUCHMODE_MARGIN );

		setUserVisibleHint( true );

		// Stored after setup, so the helper classes see a fully configured view.
		this.webView = webView;

		return webView;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Reflection finds and calls WebView.onPause; the four listed lookup and call failures
			// are swallowed, so the fragment still pauses.
			Class.forName( "android.webkit.WebView" )
			        .getMethod( "onPause", (Class[])null )
			        .invoke( webView, (Object[])null );
		} catch( ClassNotFoundException classNotFoundException ) {
		} catch( NoSuchMethodException noSuchMethodException ) {
		} catch( InvocationTargetException invocationTargetException ) {
		} catch( IllegalAccessException illegalAccessException ) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports the shared current title, so the screen name comes from the most recently
		// constructed WebFragment.
		tracker.set( Fields.SCREEN_NAME, currentTitle );
		tracker.send( MapBuilder.createAppView().build() );

		final BackKeyHandler keyHandler = new BackKeyHandler( getActivity() );
		View rootHome = getView();

		// The root view needs focus for its key listener to receive the back key.
		rootHome.setFocusableInTouchMode( true );
		rootHome.requestFocus();

		rootHome.setOnKeyListener( new WebKeyListener( this, keyHandler ) );
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		// This key must match the one read in onCreateView.
		outState.putString( "fragmentURLdefault", currentUrl );
	}

	@Override
	public void setUserVisibleHint( boolean isVisibleToUser ) {
		super.setUserVisibleHint( isVisibleToUser );
		if( isVisibleToUser ) {
			Activity activity = this.getActivity();
			if( activity != null )
				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_USER );
		}
	}
}
