/*
 * Shows the selections screen for exhibitors, which has a single contacts button. bindViews reads
 * the stored credentials and builds the navigator, connectivity checker and error alert that
 * ContactsLinkListener uses through this fragment. The analytics tracker is obtained in onCreate
 * so that onResume can report a screen view every time the fragment comes back. A configuration
 * change re-inflates the layout into the existing root and binds it again.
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

public class MesSelectionsExposantFragment extends Fragment {
	
	Typeface font;
	
	String[] credentials;
	
	Context activity;
	FragmentSwitcher navigator;
	AccessChecker connectivity;
	AccountStore accountStore;
	AlertHelper errorNotifier;
	
	Fragment currentFragment = null;
	
	Button contactsButton;
	private Tracker tracker;
	
	/**
	 * Removes the old children, then inflates with the root attached, so bindViews gets the root
	 * and finds the new button inside it.
	 */
	private void inflateInto(LayoutInflater inflater, ViewGroup root) {
	    root.removeAllViewsInLayout();
	    View layout = inflater.inflate(R.layout.meselections_for_exposant_fragment, root);
	    bindViews(layout);
	}
	
	public void bindViews(View layout) {
		
		contactsButton = (Button) layout.findViewById(R.id.mescontacts);
		
		contactsButton.setTypeface(font);
		
		// Uses the activity field rather than getActivity, so onCreateView must set it first.
		// Credentials are read again on every bind, picking up changes to the stored account.
		navigator = new FragmentSwitcher(activity);		
        connectivity = new AccessChecker(activity);
        errorNotifier = new AlertHelper(activity);
        accountStore = new AccountStore(activity);
        credentials = accountStore.getCredentials();
        
        contactsButton.setOnClickListener(new ContactsLinkListener(this));
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration conf) {
	    super.onConfigurationChanged(conf);
	    inflateInto(LayoutInflater.from(getActivity()), (ViewGroup)getView());
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    	// Fetched here because onResume uses the tracker without a null check, and onCreate always
    	// runs before it.
    	this.tracker = EasyTracker.getInstance(getActivity());
    
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without attaching, since the container adds the returned view.
		View rootView = inflater.inflate(R.layout.meselections_for_exposant_fragment, container, false);
		activity = (MainActivity) getActivity();
			
		font =  Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
		
        bindViews(rootView);
        setUserVisibleHint(true);
        		
        return rootView;        
    }    
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Sets the screen-name field, then sends an app-view hit. Because the field is set first,
        // this hit and later ones carry that name.
        tracker.set("&cd", "Mes sélections");
        tracker.send(MapBuilder.createAppView().build());
        
        BackKeyHandler keyHandler = new BackKeyHandler(getActivity());
        
		// Focus is needed for the view to receive the key events forwarded to BackKeyHandler.
		getView().setFocusableInTouchMode(true);				
		getView().requestFocus(); 
		getView().setOnKeyListener( new MesSelectionsKeyListener( this, keyHandler));         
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
