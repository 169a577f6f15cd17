/*
 * Runs the login on a background thread for ProfileFragment and reports the outcome as a toast.
 * onPreExecute shows the fragment's progress bar, then performLogin asks the web service for the
 * role. For the "user" role it also fetches the identity card and contact type, stores the
 * account, login state and user type, and restarts the activity. showLoginResult then hides the
 * bar and shows the returned message. params[0] is the encoded credentials and params[1] the
 * username, as LoginClickListener passes them.
 */
package com.lanleto.connect.screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanleto.connect.R;

class LoginTask extends AsyncTask<String, Integer, String> {
    final ProfileFragment profileFragment;

    LoginTask(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return performLogin(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The bar is looked up here and stored on the fragment; showLoginResult relies on this
        // field being set.
        profileFragment.progressBar = (ProgressBar) profileFragment.rootView.findViewById(R.id.login_progressbar);
        profileFragment.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress (values);
    }

    protected String performLogin(String... params) {
        String result = "";
        profileFragment.userType = profileFragment.webService.getRole(params[0]);
        	Log.e("******* 1 ******* ******* ******* ******* ******* ******* ", profileFragment.userType+"");
        // The role comparison ignores case, so "User" passes. Any other role returns the failure
        // message without further calls.
        if(profileFragment.userType.toLowerCase().equals("user")){
        	try {
        		Log.e("******* params[1] ******* ******* ******* ******* ******* ******* ", params[1]+"");
        		String userIdentityInformation = profileFragment.webService.buildVCard(params[1]);
        		String userType = profileFragment.webService.getContactType(params[1]);
        		Log.e("******* 2 ******* ******* ******* ******* ******* ******* ", userIdentityInformation+"");
        		Log.e("******* 3 ******* ******* ******* ******* ******* ******* ", userType+"");
        		// This exact text means the web service call failed, which leads to the
        		// wrong-credentials message. On success the account id is "A-" plus the text
        		// between "ECID:" and the next ";;": for example "...ECID:123;;..." gives "A-123".
        		// If "ECID:" is absent, the split throws and the catch returns the failure
        		// message.
        		if(!userIdentityInformation.equals("Erreur lors de l'appel au webservice")) {
                Log.e("******* useridentityInformation ******* ******* ******* ******* ******* ******* ", userIdentityInformation+"");
                //store user login details to database
                profileFragment.accountHelper.saveAccount(profileFragment.context,userIdentityInformation,params[0],params[1], "A-"+userIdentityInformation.split("ECID:")[1].split(";;")[0]);
                profileFragment.logStatementHelper.markLoggedIn(1);
                // The registration id is sent to the server only when one is stored, using the
                // entry fetched with id 1.
                if (profileFragment.regIdHelper.getRegIdCount() > 0) {
                	profileFragment.webService.updateIdPerson(userIdentityInformation,profileFragment.regIdHelper.getRegId(1).getGcmRegId());
                }
                profileFragment.userTypeHelper.saveUserType(userType.toLowerCase());
                // Relaunches the activity from its own intent, with CLEAR_TOP removing activities
                // above it.
                Intent intent = profileFragment.getActivity().getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                profileFragment.startActivity(intent);
                result = profileFragment.successMessage;
        		}else{
        			result = "User Name or Password is incorrect";
        		}
        	} catch (Exception e) {
				e.printStackTrace();
				result = profileFragment.failureMessage;
			}
        }else{
        	result = profileFragment.failureMessage;
        }
        return result;
    }

    protected void reportProgress(Integer... percentages) {
        // Forwards to the base AsyncTask handler; no other progress handling happens here.
        super.onProgressUpdate(percentages);
    }

    protected void showLoginResult(String result) {
    	// Runs on the UI thread after performLogin and uses the bar stored in onPreExecute.
    	profileFragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(profileFragment.context, result, Toast.LENGTH_LONG).show();
    }
}
