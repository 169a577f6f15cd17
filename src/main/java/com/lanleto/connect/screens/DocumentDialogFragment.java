/*
 * Confirmation dialog that asks whether to add a document. The document code and user id come from
 * the constructor and are read back from the arguments bundle in onCreate. onCreateDialog sets up
 * the context and web service client that the helper classes read through package fields. Add
 * starts an asynchronous upload and, separately, a return to the scan screen after about a second.
 * Cancel returns to the scan screen through showFragment, which also waits about a second. onStart
 * tints both buttons with the title colour.
 */
package com.lanleto.connect.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.lanleto.connect.MainActivity;
import com.lanleto.connect.R;
import com.lanleto.connect.services.WebServiceClient;

@SuppressLint("InflateParams")
public class DocumentDialogFragment extends DialogFragment {
	/**
	 * Set in onCreateDialog; the delay threads cast it to the main activity, so it must be set
	 * before any button is pressed.
	 */
	Context context;

	/**
	 * Created in onCreateDialog and used by the add task on its background thread.
	 */
	WebServiceClient documentService;
	/**
	 * Scan screen that the button handlers build and then show.
	 */
	Fragment pendingFragment;

	String documentCode;
	String userId;

	public DocumentDialogFragment( String aDocumentCode, String aUserId ) {
		pendingFragment = null;

		this.documentCode = aDocumentCode;
		this.userId = aUserId;
		// kept as arguments, so that the system can make the dialog again
		Bundle arguments = new Bundle();
		arguments.putString( "documentCode", aDocumentCode );
		arguments.putString( "userId", aUserId );
		setArguments( arguments );
	}

	/**
	 * Used when the system recreates the dialog; the fields are then filled from the saved
	 * arguments in onCreate.
	 */
	public DocumentDialogFragment() {
	}

	public void saveDocument() {
		// The task and the delay thread run side by side, so the scan screen appears after about a
		// second whether or not the upload has finished.
		new AddDocumentTask( this ).execute( null, null, null );
		try {
			( new AddDocumentDelayThread( this ) ).start();
		} catch( Exception e ) {
			e.printStackTrace();
		}

	}

	public void showFragment( Fragment aFragment ) {

		try {
			new ShowFragmentThread( this, aFragment ).start();
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		// Needs the arguments bundle; a dialog made with the empty constructor and never given
		// arguments fails here.
		documentCode = getArguments().getString( "documentCode" );
		userId = getArguments().getString( "userId" );
		setStyle( DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog );

	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {

		context = (MainActivity)getActivity();

		documentService = new WebServiceClient( context );

		// Through the override below, lets the user rotate the screen freely while the dialog is
		// open.
		setUserVisibleHint( true );

		return new AlertDialog.Builder( getActivity() )
		        .setTitle( "Documents" )
		        .setMessage( "Ajouter aux documents?" )
		        .setPositiveButton( "Ajouter",
		                new AddDocumentClickListener( this ) )
		        .setNegativeButton( "Annuler", new CancelDocumentClickListener( this ) )
		        .create();
	}

	@Override
	public void onStart() {
		super.onStart();

		// AlertDialog buttons exist only once the dialog is shown, so they are tinted here rather
		// than in onCreateDialog.
		final int color = getResources().getColor( R.color.title_textcolor );
		( (AlertDialog)getDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor(
		        color );
		( (AlertDialog)getDialog() ).getButton( DialogInterface.BUTTON_NEGATIVE ).setTextColor(
		        color );

	}

	@Override
	public void setUserVisibleHint( boolean isVisibleToUser ) {
		super.setUserVisibleHint( isVisibleToUser );
		if( isVisibleToUser ) {
			Activity activity = this.getActivity();
			// The activity is null before the fragment is attached, and the hint can be set at
			// that point.
			if( activity != null )
				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_USER );
		}
	}
}
