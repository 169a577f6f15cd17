/*
 * Shows the information screen: six buttons, each leading to a web page or a social site. The
 * fragment owns the navigator, connectivity checker, error alert and currentFragment that its six
 * click listeners read and write. bindViews builds these helpers and wires the listeners. It runs
 * from onCreateView and again after a configuration change, so the listeners always use the latest
 * helpers. onResume makes the root view focusable and routes its key events to a BackKeyHandler.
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

import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.services.FragmentSwitcher;

public class InformationsFragment extends Fragment {
		
	Typeface font;
	
	Context activity;
	FragmentSwitcher navigator;
	AccessChecker connectivity;
	AlertHelper errorNotifier;
	
	Fragment currentFragment = null;	
	
	Button eventButton;	
	Button accessButton;
	Button organisationButton;
	Button twitterButton;
	Button facebookButton;
	Button linkedinButton;
	
	/**
	 * Clears the old children and inflates with the root as parent, so the layout is attached and
	 * the root itself is returned. bindViews then searches the new subtree.
	 */
	private void inflateInto(LayoutInflater inflater, ViewGroup root) {
	    root.removeAllViewsInLayout();
	    View layout = inflater.inflate(R.layout.informations_fragment, root);
	    bindViews(layout);
	}
	
	/**
	 * font must already be loaded, which onCreateView does before the first call. New helper
	 * objects are made on every call, and listeners hold this fragment, not the helpers.
	 */
	public void bindViews(View layout) {
		
		eventButton = (Button) layout.findViewById(R.id.event);
		accessButton = (Button) layout.findViewById(R.id.access);
		organisationButton = (Button) layout.findViewById(R.id.organisation);
		twitterButton = (Button) layout.findViewById(R.id.twitter);
		facebookButton = (Button) layout.findViewById(R.id.facebook);
		linkedinButton = (Button) layout.findViewById(R.id.linkedin);
		
		eventButton.setTypeface(font);
		accessButton.setTypeface(font);
		organisationButton.setTypeface(font);
		twitterButton.setTypeface(font);
		facebookButton.setTypeface(font);
		linkedinButton.setTypeface(font);
		
		navigator = new FragmentSwitcher(getActivity());
		connectivity = new AccessChecker(getActivity());
		errorNotifier = new AlertHelper(getActivity());
        
        eventButton.setOnClickListener(new AboutLinkListener(this));
        accessButton.setOnClickListener(new AccessLinkListener(this));
        organisationButton.setOnClickListener(new OrganisationLinkListener(this));
        twitterButton.setOnClickListener(new InfoTwitterLinkListener(this));
        facebookButton.setOnClickListener(new InfoFacebookLinkListener(this));
        linkedinButton.setOnClickListener(new InfoLinkedInLinkListener(this));
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration conf) {
	    super.onConfigurationChanged(conf);
	    // The root view is reused, so it must be a ViewGroup. Only its contents are rebuilt for
	    // the new configuration.
	    inflateInto(LayoutInflater.from(getActivity()), (ViewGroup)getView());
	}
	
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the container adds the returned view itself.
		View rootView = inflater.inflate(R.layout.informations_fragment, container, false);
		activity = (MainActivity) getActivity();		
		
		font =  Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
		
        bindViews(rootView);
        setUserVisibleHint(true);
        		
        return rootView;        
    }
	
	@Override
    public void onResume() {
        super.onResume();
        
        BackKeyHandler keyHandler = new BackKeyHandler(getActivity());
        
		// A view gets key events only while it has focus, so focus is requested before the key
		// listener is installed. A new BackKeyHandler is made on each resume.
		getView().setFocusableInTouchMode(true);				
		getView().requestFocus(); 
		getView().setOnKeyListener( new InfoKeyListener( this,keyHandler));         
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
