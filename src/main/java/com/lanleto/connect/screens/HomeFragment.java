/*
 * Shows the home menu: five styled buttons for programme, exhibitors, scan, agenda and messages,
 * plus three social links. Each is handled by a listener that reads this fragment's
 * package-private fields. bindViews fills those fields from the account and subscription stores on
 * every call, so a configuration change, which reinflates the layout, also refreshes the login,
 * exhibitor and credential state. onResume hands key events to a DialogKeyForwarder wrapped around
 * the shared back-key handler.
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
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.services.FragmentSwitcher;
import com.lanleto.connect.services.SubscriptionHelper;

public class HomeFragment extends Fragment {
	Button programmeButton;
	Button exhibitorsButton;
	Button scanButton;
	Button agendaButton;
	Button messagesButton;
	Button twitterButton;
	Button facebookButton;
	Button linkedinButton;
	AccessChecker connectivity;
	SubscriptionHelper subscriptionHelper;
	AccountStore accountStore;
	Boolean loggedIn;
	Boolean isExhibitor;
	FragmentSwitcher navigator;
	String[] credentials;
	Context context;
	/**
	 * The last fragment a listener opened; each listener overwrites it before switching.
	 */
	Fragment currentFragment = null;
	Typeface typeface;
	AlertHelper errorNotifier;

	// Rebuilds the layout after a configuration change
	private void reinflate(LayoutInflater inflater, ViewGroup viewGroup) {
		viewGroup.removeAllViewsInLayout();
		// Inflating with a root attaches the views to it and returns that root, so bindViews
		// searches the new children.
		View mView = inflater.inflate(R.layout.home_fragment, viewGroup);
		bindViews(mView);
	}

	public void bindViews(View mView) {
		programmeButton = (Button) mView.findViewById(R.id.home_eventprogramme);
		exhibitorsButton = (Button) mView.findViewById(R.id.home_exposant);
		scanButton = (Button) mView.findViewById(R.id.home_scan);
		agendaButton = (Button) mView.findViewById(R.id.home_agenda);
		messagesButton = (Button) mView.findViewById(R.id.home_messelections);
		twitterButton = (Button) mView.findViewById(R.id.twitter);
		facebookButton = (Button) mView.findViewById(R.id.facebook);
		linkedinButton = (Button) mView.findViewById(R.id.linkedin);
		// Only the five menu buttons take the Roboto Light typeface; the social buttons keep the
		// style from the layout.
		programmeButton.setTypeface(typeface);
		exhibitorsButton.setTypeface(typeface);
		scanButton.setTypeface(typeface);
		agendaButton.setTypeface(typeface);
		messagesButton.setTypeface(typeface);
		navigator = new FragmentSwitcher(getActivity());
		connectivity = new AccessChecker(getActivity());
		errorNotifier = new AlertHelper(getActivity());
		// The stores take context, so bindViews needs onCreateView to have set it first, as it
		// does.
		accountStore = new AccountStore(context);
		subscriptionHelper = new SubscriptionHelper(context);
		loggedIn = accountStore.isLoggedIn();
		isExhibitor = subscriptionHelper.isExhibitor();
		// The exhibitor, agenda and messages listeners read these values at click time.
		credentials = accountStore.getCredentials();

		programmeButton.setOnClickListener(new HomeProgrammeClickListener(this));
		exhibitorsButton.setOnClickListener(new HomeExhibitorsClickListener(this));
		scanButton.setOnClickListener(new HomeScanClickListener(this));
		agendaButton.setOnClickListener(new HomeAgendaClickListener(this));
		messagesButton.setOnClickListener(new HomeMessagesClickListener(this));
		twitterButton.setOnClickListener(new TwitterLinkListener(this));
		facebookButton.setOnClickListener(new FacebookLinkListener(this));
		linkedinButton.setOnClickListener(new LinkedInLinkListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		reinflate(LayoutInflater.from(getActivity()), (ViewGroup) getView());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.home_fragment, container, false);
		context = (MainActivity) getActivity();
		// Loaded before bindViews, which applies it.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		bindViews(mView);
		// The activity is attached by now, so this passes the null check and returns orientation
		// to the user's setting.
		setUserVisibleHint(true);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		BackKeyHandler keyHandler = new BackKeyHandler(getActivity());
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// The root must be focusable and focused for this listener to receive Back and other keys.
		getView().setOnKeyListener(new DialogKeyForwarder(this, keyHandler));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // Only becoming visible changes anything: it releases a fixed orientation, such as the
        // scan screen's landscape, back to the user's setting.
        if (isFragmentVisible_) {
            Activity activity = getActivity();
            if(activity!=null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
