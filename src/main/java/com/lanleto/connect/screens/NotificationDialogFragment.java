/*
 * Shows a notification message in a custom dialog layout; its OK button switches the app to
 * NotificationsFragment. The title and message are stored in the fragment arguments and restored
 * in onCreate. onCreateView builds the view and sets the navigator and currentFragment fields that
 * OkButtonListener uses. onStart sets the window's size and a transparent background.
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
import com.lanleto.connect.services.FragmentSwitcher;

/**
 *A dialog showing a notification message; OK switches to the notifications list.
 */
@SuppressLint("InflateParams")
public class NotificationDialogFragment extends DialogFragment{
	
	String title;
	String message;
	Typeface font;
	
	Context activity;
	FragmentSwitcher navigator;
	Fragment currentFragment;
	
	private View dialogView;

	public NotificationDialogFragment(String title , String message){
		this.title = title;
		this.message = message;
		// kept as arguments, so that the system can make the dialog again
		Bundle arguments = new Bundle();
		arguments.putString("title", title);
		arguments.putString("message", message);
		setArguments(arguments);
	}

	/**
	 * Used when the system re-creates the dialog; onCreate expects arguments to be present.
	 */
	public NotificationDialogFragment(){
	}

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }
    
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be called before the window gets its content, which happens after this view is
        // returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Inflated with a null parent, so the returned view is detached and becomes the dialog's
        // content.
        dialogView = inflater.inflate(R.layout.notification_alertdialog, null);
        activity = (MainActivity) getActivity();
        navigator = new FragmentSwitcher(getActivity());
       
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Button ok = (Button) dialogView.findViewById(R.id.button_ok_notifications);
        
        TextView contenu =(TextView) dialogView.findViewById(R.id.message_notification_contenu);
        
        font =  Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
        
        // String.valueOf turns a null message into the text "null" rather than throwing.
        contenu.setText(String.valueOf(message));
        contenu.setTypeface(font);
        ok.setOnClickListener(new OkButtonListener(this));
        
        builder.setView(dialogView);
 
        setUserVisibleHint(true);
        
        return dialogView;
        
    }	
	
	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		 
		// The window gets a fixed size in pixels chosen by density. For example, density 2.0 gives
		// 600 by 600, and 3.0 gives 750 by 750. Any other density, such as 1.33, leaves the
		// default size unchanged.
		float density = getResources().getDisplayMetrics().density;
	 
	    // Fixed dialog size per screen density bucket
	    if (density == 0.75 || density == 1.0) {
	    	window.setLayout(300, 300);
	    } else if (density == 1.5 || density == 2.0) {
	    	window.setLayout(600, 600);
	    } else if (density == 3.0 || density == 4.0) {
	    	window.setLayout(750, 750);
	    	
	    }

	    // Transparent, so only the custom layout is drawn.
	    window.setBackgroundDrawableResource(android.R.color.transparent);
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
