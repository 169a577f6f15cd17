/*
 * Asynchronous task that calls the contact service's checkInUser off the main thread, with the
 * contact dialog's contact code and user id, and logs the reply. On the main thread, it logs the
 * reply again if it equals the service's fixed error text.
 */
package com.lanleto.connect.screens;

import android.os.AsyncTask;
import android.util.Log;

class GenerateLeadTask extends AsyncTask< Object, Object, String > {
	final AddContactDialog owner;

	GenerateLeadTask( AddContactDialog addContactDialog ) {
		this.owner = addContactDialog;
	}

	protected String generateLead( Object... params ) {

		String contactResult = owner.contactService.checkInUser( owner.contactCode, owner.userId );
		Log.e( "generateLead result ******************** ", contactResult + " " );

		return contactResult;

	}

	@Override
	protected String doInBackground( Object... params ) {

		return generateLead( params );

	}

	@Override
	protected void onPostExecute( String result ) {

		// A null reply would throw here, because equals is called on the result.
		if( result.equals( "Erreur lors de l'appel au webservice" ) )
			Log.e( "generateLead result ******************** ", result + " " );

	}
}
