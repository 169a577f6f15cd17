/*
 * Asynchronous task that sends the owning dialog's document code and user id to the web service
 * client off the main thread and logs the reply. Back on the main thread, it logs the reply again
 * if it equals the service's fixed error text.
 */
package com.lanleto.connect.screens;

import android.os.AsyncTask;
import android.util.Log;

class AddDocumentTask extends AsyncTask< Object, Object, String > {
	final DocumentDialogFragment owner;

	AddDocumentTask( DocumentDialogFragment dialogFragment ) {
		this.owner = dialogFragment;
	}

	protected String addDocument( Object... params ) {
		String documentResult = owner.documentService.scanDocuments( owner.documentCode,
		        owner.userId );
		Log.e( "AddDocument result ******************** ", documentResult + " " );
		return documentResult;

	}

	@Override
	protected String doInBackground( Object... params ) {

		return addDocument( params );

	}

	@Override
	protected void onPostExecute( String result ) {

		// A null reply would throw here, because equals is called on the result.
		if( result.equals( "Erreur lors de l'appel au webservice" ) ) {
			Log.e( "AddDocument result ******************** ", result + " " );

		}

	}

}
