/*
 * Frameless dialog that shows a notification message with interact and dismiss buttons. The
 * constructor splits the raw notification text into the display message, a custom value and a
 * workshop id, and stores them as arguments; onCreate reads them back, so an instance the system
 * recreates has the same data. onCreateView creates the helpers and reads the login state that
 * InteractClickListener and DismissClickListener then use through the package fields. onStart
 * sizes the window by screen density.
 */
package com.lanleto.connect.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.AlertHelper;
import com.lanleto.connect.services.FragmentSwitcher;

@SuppressLint("InflateParams") 
public class InteractDialogFragment extends DialogFragment {
	 
	Typeface typeface ;
	Context context;
	Fragment currentFragment =null;
	FragmentSwitcher navigator ;
	AccessChecker connectivity;
	AlertHelper errorNotifier ;
	AccountStore accountStore ;
	/**
	 * Filled in onCreateView from the account store; InteractClickListener uses them to choose
	 * between the web page and the login screen.
	 */
	Boolean loggedIn ;
	String[] credentials ;
	String title ;
	String message ;
	String customValue ;
	String workshopId ;
    private View rootView;

	public InteractDialogFragment(String title, String message) {
		super();
		this.title = title;
		// The text must contain "custom=" followed later by ";idworkshop="; otherwise index [1]
		// throws ArrayIndexOutOfBoundsException. Example: "Room change custom=42;idworkshop=7"
		// gives message "Room change ", customValue "42" and workshopId "7".
		this.message =  message.split("custom=")[0];
		this.customValue = message.split("custom=")[1].split(";idworkshop=")[0];
		this.workshopId = message.split(";idworkshop=")[1];
		// kept as arguments, so that the system can make the dialog again
		Bundle arguments = new Bundle();
		arguments.putString("title", this.title);
		arguments.putString("message", this.message);
		arguments.putString("customValue", customValue);
		arguments.putString("workshopId", workshopId);
		setArguments(arguments);
	}

	/**
	 * Required so the framework can recreate the dialog; the fields are then filled from the
	 * arguments in onCreate.
	 */
	public InteractDialogFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        customValue = getArguments().getString("customValue");
        workshopId = getArguments().getString("workshopId");
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title feature is requested here, before the returned view becomes the dialog's
		// content.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.notification_alertdialog_custom,null);
        context = (MainActivity)getActivity();
        navigator = new FragmentSwitcher(getActivity());
		connectivity = new AccessChecker(getActivity());
		errorNotifier = new AlertHelper(getActivity());
		accountStore = new AccountStore(context);
		loggedIn = accountStore.isLoggedIn();
		credentials = accountStore.getCredentials();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Button btn_confirm = (Button) rootView.findViewById(R.id.custom_button_interact_notifications);
        Button btn_dismiss = (Button) rootView.findViewById(R.id.custom_button_dismiss_notifications);
        TextView tv_message =(TextView)rootView.findViewById(R.id.custom_message_notification_contenu);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        tv_message.setText(message+"");
        tv_message.setTypeface(typeface);
        btn_confirm.setOnClickListener(new InteractClickListener(this));
        btn_dismiss.setOnClickListener(new DismissClickListener(this));
        builder.setView(rootView);
        // Applies the user-orientation rule from the override below straight away.
        setUserVisibleHint(true);
        return  rootView ;
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    Window window = getDialog().getWindow();
	    float density = getResources().getDisplayMetrics().density;
	    // Sizes are in pixels, chosen by density bucket: density 2.0 gives 600 x 600. A density
	    // outside the six listed values, such as 2.625, leaves the window size unchanged.
	    if(density == 0.75 || density ==1)
	    	window.setLayout(300, 300); //set layout programmatically
		else if(density == 1.5 || density == 2)
			window.setLayout(600, 600); //set layout programmatically 
		else if(density==3|| density==4)
	    	window.setLayout(750, 750); //set layout programmatically 
	    window.setBackgroundDrawableResource(android.R.color.transparent);
	                                    //to make the background of dialog disapear
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Acts only when becoming visible and while attached, because getActivity() is null before
		// attach and after detach.
		if (isVisibleToUser) {
			Activity a = getActivity();
			if (a != null) {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
		}
	}
}
