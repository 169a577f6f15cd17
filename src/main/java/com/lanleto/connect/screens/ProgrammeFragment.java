/*
 * Programme menu screen with three buttons whose click listeners receive this fragment. initViews
 * looks up the buttons, sets their font, recreates the navigation, connectivity, alert and account
 * helpers, reads the stored credentials and attaches the listeners. onCreateView calls it on a
 * freshly inflated layout, and onConfigurationChanged calls it again after inflating the layout
 * back into the fragment's own root view. onResume records an analytics screen view and routes
 * keys through BackKeyListener.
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

public class ProgrammeFragment extends Fragment {
	Context activity ;
	/**
	 * Read from AccountStore on every initViews call, so it holds the stored account as of the
	 * last layout load.
	 */
	String[] credentials ;
	Typeface typeface ;
	private Tracker tracker;
	Fragment currentFragment =null;
	FragmentSwitcher navigator;
	AccessChecker connectivity ;
	AlertHelper errorNotifier ;
	AccountStore accountStore;
	Button programmeButton;
	Button agendaButton ;
	Button rendezvousButton ;

	private void reloadLayout(LayoutInflater inflater, ViewGroup container) {
		// Old children are removed first so the new layout does not stack on top of the old one.
		// The two-argument inflate attaches to the container and returns the container, where the
		// buttons are then found.
		container.removeAllViewsInLayout();
		initViews(inflater.inflate(R.layout.programme_fragment, container));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Called only for changes the activity declares it handles itself; the fragment's root
		// view serves as the container.
		reloadLayout(LayoutInflater.from(getActivity()), (ViewGroup) getView());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = EasyTracker.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		 View rootView = inflater.inflate(R.layout.programme_fragment, container, false);
		 activity = (MainActivity)getActivity();
         // The font is loaded before initViews, which applies it to the three buttons.
         typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
         initViews(rootView);
         setUserVisibleHint(true);
		 return rootView;
	}
	
	public void initViews (View rootView) {
		
		programmeButton = (Button)rootView.findViewById(R.id.programme_eventprogramme);
		agendaButton = (Button)rootView.findViewById(R.id.programme_myagenda);
        rendezvousButton = (Button)rootView.findViewById(R.id.programme_rendezvous);
        programmeButton.setTypeface(typeface);
		agendaButton.setTypeface(typeface);
		rendezvousButton.setTypeface(typeface);
		
		// Helpers are recreated on every call, including after a configuration change.
		navigator = new FragmentSwitcher(activity);
		connectivity = new AccessChecker(activity);
		errorNotifier = new AlertHelper(activity);
		accountStore = new AccountStore(activity);
		credentials = accountStore.getCredentials();
		
		programmeButton.setOnClickListener(new ProgrammeClickListener(this));
		agendaButton.setOnClickListener(new AgendaClickListener(this));
		rendezvousButton.setOnClickListener(new MeetingClickListener(this));
         
    }

	@Override
	public void onResume() {
		super.onResume();
	    tracker.set("&cd","Programme");
		tracker.send(MapBuilder.createAppView().build());
		
		final BackKeyHandler backKeyHandler = new BackKeyHandler(getActivity());
        // The root view must be focusable and focused to receive key events, including Back,
        // through the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this, backKeyHandler));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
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
