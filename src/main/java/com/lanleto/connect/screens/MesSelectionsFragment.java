/*
 * Shows the selections screen with three buttons: exhibitors, contacts and documents. bindViews
 * reads the login state and credentials from AccountStore and builds the navigator, connectivity
 * checker and error alert; the three listeners use these through this fragment. The exhibitors
 * button checks connectivity, while the contacts and documents buttons check login and fall back
 * to ProfileFragment. onResume reports a screen view and routes key events to a BackKeyHandler.
 */
package com.lanleto.connect.screens;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.services.FragmentSwitcher;

public class MesSelectionsFragment extends Fragment {
	
	Typeface font;
	
	String[] credentials;
	Boolean loggedIn;
	
	Context activity;
	FragmentSwitcher navigator;
	AccessChecker connectivity;
	AccountStore accountStore;
	AlertHelper errorNotifier;
	
	Fragment currentFragment = null;
	
	Button exposantsButton;
	Button contactsButton;
	Button documentationButton;
	private Tracker tracker;
	
	/**
	 * Clears the current children and inflates with the root attached, so the buttons are found
	 * again under the same root.
	 */
	private void inflateInto(LayoutInflater inflater, ViewGroup root) {
	    root.removeAllViewsInLayout();
	    View layout = inflater.inflate(R.layout.meselections_fragment, root);
	    bindViews(layout);
	}
	
	public void bindViews(View layout) {
		
		exposantsButton = (Button) layout.findViewById(R.id.mesexposants);
		contactsButton = (Button) layout.findViewById(R.id.mescontacts);
		documentationButton = (Button) layout.findViewById(R.id.madocumentation);
		
		exposantsButton.setTypeface(font);
		contactsButton.setTypeface(font);
		documentationButton.setTypeface(font);
		
		// Depends on the activity field, which onCreateView sets before calling bindViews.
		navigator = new FragmentSwitcher(activity);		
        connectivity = new AccessChecker(activity);
        errorNotifier = new AlertHelper(activity);
        accountStore = new AccountStore(activity);
        // Both values are taken once per bind. Logging in or out later does not change them until
        // the layout is bound again.
        loggedIn = accountStore.isLoggedIn();
        credentials = accountStore.getCredentials();
        
        exposantsButton.setOnClickListener(new ExposantsLinkListener(this));
        contactsButton.setOnClickListener(new ContactsFallbackListener(this));
        documentationButton.setOnClickListener(new DocumentsLinkListener(this));
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration conf) {
	    super.onConfigurationChanged(conf);
	    inflateInto(LayoutInflater.from(getActivity()), (ViewGroup)getView());
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    	// Obtained here so that onResume, which always follows onCreate, can use it directly.
    	this.tracker = EasyTracker.getInstance(getActivity());
    
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.meselections_fragment, container, false);
		// The cast requires the host to be MainActivity, and the font is loaded from its assets.
		activity = (MainActivity) getActivity();
			
		font =  Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
		
        bindViews(rootView);
        setUserVisibleHint(true);
        		
        return rootView;        
    }    
    
    @Override
    public void onResume() {
        super.onResume();
        
        // The screen name is set before sending, so the app-view hit is labelled with it.
        tracker.set("&cd", "Mes sélections");
        tracker.send(MapBuilder.createAppView().build());
        
        BackKeyHandler keyHandler = new BackKeyHandler(getActivity());
        
		// The view needs focus to receive key events, which PagesKeyListener passes to
		// BackKeyHandler.
		getView().setFocusableInTouchMode(true);				
		getView().requestFocus(); 
		getView().setOnKeyListener( new PagesKeyListener( this, keyHandler));         
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
		}
	}
}
