/*
 * Asks whether to add a contact, keeping the contact code and user id in the fragment arguments so
 * both survive re-creation. onCreate restores them, onCreateDialog builds the client and a
 * two-button AlertDialog, and onStart recolours those buttons. The listeners, task and threads
 * receive this dialog so they can reach its fields.
 */
package com.lanleto.connect.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.services.WebServiceClient;

@SuppressLint("InflateParams")
public class AddContactDialog extends DialogFragment{
	String contactCode;
	String userId;
	
	WebServiceClient contactService;
	
	Fragment pendingFragment = null;
	
	Context context;

	public AddContactDialog(String contactCode, String userId){
		this.contactCode = contactCode; 
		this.userId = userId;
		// kept as arguments, so that the system can make the dialog again
		Bundle arguments = new Bundle();
		arguments.putString("contactCode", contactCode);
		arguments.putString("userId", userId);
		setArguments(arguments);
	}

	/**
	 * Lets the system re-create the dialog. An instance built here needs arguments set before
	 * onCreate, which reads them with no null check.
	 */
	public AddContactDialog(){
	}
	
	/**
	 * Starts GenerateLeadTask with three null parameters, then AddContactDelayThread. A failure to
	 * start the thread is only printed, so the caller gets no error.
	 */
	public void syncContacts(){
		new GenerateLeadTask(this).execute(null, null, null);
		try {
			new AddContactDelayThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a DelayedShowThread that carries the given fragment. A start failure is printed and
	 * swallowed, as in syncContacts.
	 */
	public void saveContact(Fragment f){
		try {
			new DelayedShowThread(this, f).start();
		} catch (Exception e) {
		e.printStackTrace();
		}	
	
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactCode = getArguments().getString("contactCode");
        userId = getArguments().getString("userId");
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The cast requires the host to be MainActivity. The web client is built on this context.
		context = (MainActivity) getActivity();
		contactService = new WebServiceClient(context);
		
		setUserVisibleHint(true);

       return new AlertDialog.Builder(getActivity())
        .setTitle("contact")
                .setMessage("Ajouter aux contacts?")
                .setPositiveButton("Ajouter", new ConfirmClickListener(this))
                .setNegativeButton("Annuler", new ShowFragmentOnClick(this))
                .create();
    }

	@Override
	public void onStart() {
		// super.onStart shows the dialog, and an AlertDialog only has its buttons once shown, so
		// the getButton calls must come after it.
		super.onStart();
		
		int color = getResources().getColor(R.color.title_textcolor);
		
		final AlertDialog dialog = (AlertDialog) getDialog();
		Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positive.setTextColor(color);
		Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		negative.setTextColor(color);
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
