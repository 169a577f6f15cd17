/*
 * Side-menu screen that lists nine entries, each with a title and an icon from resource arrays,
 * and maps a tapped position to the screen it opens. onCreateView reads the login state, premium
 * status and stored credentials once, so later changes show only after the view is rebuilt.
 * selectMenuItem picks a web page or a native screen for each position, depending on login,
 * premium status and connectivity. It passes that screen to the fragment switcher and marks the
 * row as checked.
 */
package com.lanleto.connect.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanleto.connect.MainActivity;
import com.lanleto.connect.MenuAdapter;
import com.lanleto.connect.MenuEntry;
import com.lanleto.connect.R;
import com.lanleto.connect.ScanResultListener;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.FragmentSwitcher;
import com.lanleto.connect.services.SubscriptionHelper;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "ShowToast" })
public class MenuFragment extends Fragment {
	private ListView menuList;
	Context context;
	// Both values are filled in onCreateView and unboxed in selectMenuItem, so a tap before the
	// view is created would throw.
	Boolean hasAccess, isPremium;
	AccountStore accountStore;
	FragmentSwitcher fragmentSwitcher;
	AccessChecker accessChecker;
	AlertHelper alertHelper;
	// selectMenuItem puts the third entry into silent-login URLs, so the array needs at least
	// three entries when those branches run.
	private String[] credentials;
	private String[] menuTitles;
	private TypedArray menuIcons;
	private ArrayList menuItems;
	private MenuAdapter menuAdapter;
	SubscriptionHelper subscriptionHelper;

	// When no screen applies, fragment stays null: nothing switches and an error is logged.
	final void selectMenuItem( int position ) {
		Fragment fragment = null;
		switch( position ) {
		// Without login, the home and badge entries both fall back to the profile screen.
		case 0:
			if( hasAccess )
				fragment = new HomeFragment();
			else
				fragment = new ProfileFragment();

			break;
		case 1:
			if( hasAccess )
				fragment = new BadgeFragment();
			else
				fragment = new ProfileFragment();

			break;

		case 2:

			fragment = new ProgrammeFragment();

			break;
		case 3:
			if( hasAccess ) {

				// A logged-in user who is offline gets only an alert; fragment stays null, so the
				// error log below also fires.
				if( accessChecker.isOnline() ) {

					// Premium accounts get the public vendor page; other logged-in users go
					// through silent login with the third credential.
					if( isPremium )
						fragment = new WebFragment( "http://app.conference-portal.example"
						        + "/mvendors.aspx", "Exposants" );
					else
						fragment = new WebFragment( "https://app.conference-portal.example"
						        + "/SilentLogin.aspx?lpec="
						        + credentials[ 2 ]
						        + "&ReturnUrl=/msecured/mvendors.aspx", "Exposants" );

				} else
					alertHelper.show();

			} else
				fragment = new WebFragment( "http://app.conference-portal.example"
				        + "/mvendors.aspx", "Exposants" );
			break;
		case 4:

			// The hosting activity must implement ScanResultListener, or this cast throws.
			fragment = new ScanFragment();
			( (ScanFragment)fragment )
			        .setResultListener( (ScanResultListener)getActivity() );
			break;
		case 5:

			if( isPremium )
				fragment = new MesSelectionsExposantFragment();
			else
				fragment = new MesSelectionsFragment();

			break;
		case 6:
			fragment = new InformationsFragment();
			break;
		case 7:

			// Offline, both logged-in users and guests get the bundled about page; online,
			// logged-in users go through silent login and guests get the public live page.
			if( hasAccess ) {

				if( accessChecker.isOnline() ) {
					fragment = new WebFragment( "https://app.conference-portal.example"
					        + "/SilentLogin.aspx?lpec=" + credentials[ 2 ]
					        + "&ReturnUrl=/msecured/mlive.aspx", "Live" );
				} else
					fragment = new WebFragment( "file:///android_asset/www/"
					        + "about.html", "Live" );

			} else {

				if( accessChecker.isOnline() ) {
					fragment = new WebFragment( "http://app.conference-portal.example"
					        + "/mlive.aspx", "Live" );
				} else
					fragment = new WebFragment( "file:///android_asset/www/"
					        + "about.html", "Live" );

			}
			break;
		case 8:

			// This entry ignores login and shows the seminar guide site, or the about page when
			// offline.
			if( accessChecker.isOnline() ) {
				fragment = new WebFragment(
				        "http://www.seminar-guide.example/organiser-seminaire",
				        "SOS S\u00e9minaire" );

			} else
				fragment = new WebFragment( "file:///android_asset/www/"
				        + "about.html", "SOS S\u00e9minaire" );

			break;

		// Positions above 8 leave fragment null.
		default:
			break;
		}
		if( fragment != null ) {
			fragmentSwitcher.switchContent( fragment );
			// Checking and scrolling to the row keeps the menu highlight on the screen that is
			// shown.
			menuList.setItemChecked( position, true );
			menuList.setSelection( position );
		} else
			Log.e( "MainActivity", "Error in creating fragment" );

	}

	Fragment currentFragment = null;


	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		final View view = inflater.inflate( R.layout.list_withbadge, container, false );

		context = (MainActivity)getActivity();

		accessChecker = new AccessChecker( getActivity() );
		alertHelper = new AlertHelper( getActivity() );

		accountStore = new AccountStore( context );
		subscriptionHelper = new SubscriptionHelper( context );
		hasAccess = accountStore.isLoggedIn();
		isPremium = subscriptionHelper.checkPremium();
		credentials = accountStore.getCredentials();
		fragmentSwitcher = new FragmentSwitcher( getActivity() );
		menuList = (ListView)view.findViewById( R.id.list_slidermenu );

		// Nine entries, indices 0 to 8, match the cases in selectMenuItem; both resource arrays
		// need at least nine items, or the lookups fail.
		menuItems = new ArrayList();
		menuTitles = getResources().getStringArray( R.array.eventcatalyst_menu );

		menuIcons = getResources()
		        .obtainTypedArray( R.array.eventcatalyst_menu_icons );

		// getResourceId returns -1 when an index has no icon.
		menuItems.add( new MenuEntry( menuTitles[ 0 ], menuIcons
		        .getResourceId( 0, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 1 ], menuIcons
		        .getResourceId( 1, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 2 ], menuIcons
		        .getResourceId( 2, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 3 ], menuIcons
		        .getResourceId( 3, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 4 ], menuIcons
		        .getResourceId( 4, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 5 ], menuIcons
		        .getResourceId( 5, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 6 ], menuIcons
		        .getResourceId( 6, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 7 ], menuIcons
		        .getResourceId( 7, -1 ) ) );
		menuItems.add( new MenuEntry( menuTitles[ 8 ], menuIcons
		        .getResourceId( 8, -1 ) ) );
		// A TypedArray must be recycled after use; every icon id has already been read at this
		// point.
		menuIcons.recycle();

		menuList.setOnItemClickListener( new MenuItemClickListener( this ) );

		// setting the nav drawer list adapter
		menuAdapter = new MenuAdapter( getActivity(), menuItems );
		menuList.setAdapter( menuAdapter );

		return view;
	}


}
