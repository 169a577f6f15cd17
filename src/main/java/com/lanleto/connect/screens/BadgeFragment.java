/*
 * Shows the user's badge: a QR code made from the account's user id, the name and organisation
 * taken from the stored MECARD text, and buttons to scan, open the profile or disconnect.
 * onCreateView creates the helpers and typeface and then calls bindViews, which wires the three
 * button listeners and renders the code. Each listener keeps this fragment and reads its
 * package-private fields. A configuration change reinflates the layout and runs bindViews again,
 * so the QR bitmap is rebuilt for the new display size. onResume records an analytics screen view
 * and routes key events to the shared back-key handler.
 */
package com.lanleto.connect.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.zxing.WriterException;
import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.database.MecardHelper;
import com.lanleto.connect.database.UserTypeHelper;
import com.lanleto.connect.encode.QrCodeEncoder;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.services.FragmentSwitcher;

@SuppressWarnings("deprecation")
public final class BadgeFragment extends Fragment {
	private static final String TAG = BadgeFragment.class.getSimpleName();
	private Tracker tracker;
	Button scanButton;
	Button profileButton;
	Button disconnectButton;
	public ImageView qrImageView;
	public TextView contentsTextView;
	private QrCodeEncoder encoder;
	AccessChecker connectivity;
	FragmentSwitcher navigator;
	AlertHelper errorNotifier;
	AccountStore accountStore;
	/**
	 * Read once in onCreateView; the profile listener puts its third entry into the login URL.
	 */
	String[] credentials;
	LogStatementHelper logStatementHelper;
	MecardHelper mecardHelper;
	UserTypeHelper userTypeHelper;
	Context context;
	public Typeface typeface;
	/**
	 * The last fragment a button listener created; the profile and scan listeners overwrite it
	 * before switching.
	 */
	Fragment currentFragment = null;

	// Rebuilds the layout after a configuration change
	private void reinflate(LayoutInflater inflater, ViewGroup viewGroup) {
		// Removing the old children first keeps a second copy of the layout from being stacked;
		// inflating with a root attaches the new views to it and returns that root, so bindViews
		// searches the fresh children.
		viewGroup.removeAllViewsInLayout();
		View mView = inflater.inflate(R.layout.encodefrag, viewGroup);
		bindViews(mView);
	}

	public void showFragmentDelayed(Fragment fragment) {
		try {
			// The wait and the switch happen on the new thread, so this catch only covers starting
			// it.
			new FragmentDelayThread(this, fragment).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void bindViews(View mView) {

		scanButton = (Button) mView.findViewById(R.id.btn_scan);
		profileButton = (Button) mView.findViewById(R.id.btn_voir_profil);
		disconnectButton = (Button) mView.findViewById(R.id.btn_disconnect);

		scanButton.setTypeface(typeface);
		profileButton.setTypeface(typeface);
		disconnectButton.setTypeface(typeface);

		scanButton.setOnClickListener(new BadgeScanClickListener(this));
		profileButton.setOnClickListener(new BadgeProfileClickListener(this));
		disconnectButton.setOnClickListener(new BadgeDisconnectClickListener(this));

		WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int smallerDimension = width < height ? width : height;
		// The QR code gets 7/8 of the shorter screen side: a 720x1280 display gives 720 * 7 / 8 =
		// 630 pixels. Multiplying before the integer division keeps the fraction from being lost.
		smallerDimension = smallerDimension * 7 / 8;

		// The activity's own intent carries the encoder's parameters, so these extras stay on it;
		// later getIntent callers, such as the disconnect listener's restart, see them too.
		Intent intent = getActivity().getIntent();

		intent.putExtra("ENCODE_FORMAT", "QR_CODE");
		// The encoded content is the user id as decimal text.
		intent.putExtra("ENCODE_DATA", String.valueOf(accountStore.getUserId()));
		Log.e("userstatuscontroller.getuserID()", "" + accountStore.getUserId());
		intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
		intent.putExtra("ENCODE_SHOW_CONTENTS", false);
		intent.setAction("com.google.zxing.client.android.ENCODE");

		try {
			encoder = new QrCodeEncoder(getActivity(), intent, smallerDimension, false);
			Bitmap bitmap = encoder.encodeAsBitmap();
			qrImageView = (ImageView) mView.findViewById(R.id.image_view);
			qrImageView.setImageBitmap(bitmap);
			contentsTextView = (TextView) mView.findViewById(R.id.contents_text_view);
			// Expects the name as "Last,First" between "MECARD:N:" and ";NICKNAME:". For example,
			// "MECARD:N:B,A;NICKNAME:" gives first name A and last name B; a name without its
			// comma or first name shows as it is.
			String fullName = accountStore.getMecard().split(";NICKNAME:")[0].split("MECARD:N:")[1];

			String nameParts[] = fullName.split(",");
			String firstName = nameParts.length > 1 ? nameParts[1] : "";
			// Missing parts fall back to empty strings, so a name of just B gives an empty first
			// name and the shown text starts with a space.
			String lastName = nameParts.length > 0 ? nameParts[0] : "";

			// The organisation is the text between ";ORG:" and ";ECID:", so ORG must come before
			// ECID; without it, none is shown.
			String[] organisationParts = accountStore.getMecard().split(";ECID:")[0]
					.split(";ORG:");
			String organisation = organisationParts.length > 1 ? organisationParts[1] : "";

			contentsTextView.setTypeface(typeface);

			// Puts "First Last" on the first line and the organisation on the second, using the
			// platform line separator.
			contentsTextView.setText(firstName + " " + lastName + System.getProperty("line.separator") + organisation);
		} catch (WriterException e) {
			Log.e(TAG, "Could not encode barcode", e);
			encoder = null;
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Could not encode barcode", e);
			encoder = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// getView is the root returned by onCreateView, which reinflate refills.
		reinflate(LayoutInflater.from(getActivity()), (ViewGroup) getView());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for onResume, which sends the screen view.
		tracker = EasyTracker.getInstance(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.encodefrag, container, false);
		// The cast fails if the fragment is hosted by any activity other than MainActivity.
		context = (MainActivity) getActivity();
		navigator = new FragmentSwitcher(context);
		connectivity = new AccessChecker(context);
		errorNotifier = new AlertHelper(context);
		accountStore = new AccountStore(context);
		// All helpers must exist before bindViews, which reads accountStore.
		credentials = accountStore.getCredentials();
		logStatementHelper = new LogStatementHelper(context);
		mecardHelper = new MecardHelper(context);
		userTypeHelper = new UserTypeHelper(context);
		// Loaded before bindViews because bindViews applies it to the buttons and the text.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		bindViews(mView);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen name is set first so the app-view hit is recorded under it.
		tracker.set("&cd", "My E-badge");
		tracker.send(MapBuilder.createAppView().build());
		BackKeyHandler keyHandler = new BackKeyHandler(getActivity());
		// The root must be focusable and focused for its key listener to receive keys such as
		// Back.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new BadgeKeyListener(this, keyHandler));
	}
	
	@Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // Only becoming visible changes orientation, to follow the sensor; the null check covers
        // calls made before the fragment is attached.
        if (isFragmentVisible_) {
             Activity activity = getActivity();
             if(activity!=null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } 
    }
}
