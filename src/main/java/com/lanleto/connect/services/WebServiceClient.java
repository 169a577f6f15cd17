/*
 * Posts form-encoded requests to a user web service and pulls single values out of its XML
 * replies. Every public method builds its own HttpClient with its own connect and read timeouts,
 * posts name/value pairs to one endpoint, reads the whole body as UTF-8 text, and then cuts the
 * XML apart by string search rather than by parsing it. Methods that send names or ids first
 * encrypt them with the Crypter and the KeyProvider key, and buildVCard and getContactType decrypt
 * the returned fields with the same key. Every exception is caught and turned into one fixed error
 * message, so callers tell failure from success only by comparing against that string.
 */
package com.lanleto.connect.services;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A class used to access the web service methods
 * 
 */
public class WebServiceClient {
	/**
	 * Endpoint addresses, one per operation, shared by all instances because they are static;
	 * urlContactByUserName2 serves both buildVCard and getContactType.
	 */
	private static String urlIsValid = "https://app.webservice.example/UserService.asmx/GetIsValid";
	private static String urlContactByUserName = "https://app.webservice.example/UserService.asmx/GetECContactByUserName";
	private static String urlContactByUserName2 = "https://app.webservice.example/UserService.asmx/GetECContactByUserName2";
	private static String urlSaveTokenAndroid = "https://app.webservice.example/UserService.asmx/SaveTokenAndroid";
	private static String urlSaveTokenUserAndroid = "https://app.webservice.example/UserService.asmx/SaveTokenUserAndroid";
	private static String urlCheckInUser2 = "https://app.webservice.example/UserService.asmx/CheckInUser2";
	private static String urlScanDocuments = "https://app.webservice.example/UserService.asmx/ScanDocuments";
	/**
	 * Role parsed by the last successful getRole, which returns this field, so a failed call
	 * leaves the previous value here but returns the error message instead.
	 */
	String role;
	/**
	 * Key passed to every encrypt and decrypt call; the Context constructor replaces the initial
	 * value with KeyProvider.getKey().
	 */
	String key = "";
	
	/**
	 * Encrypted user name from the last buildVCard or getContactType call; both overwrite it
	 * before posting.
	 */
	String userName = "";
	/**
	 * MECARD text built by the last successful buildVCard.
	 */
	String vCard;
	/**
	 * Decrypted userType from the last successful getContactType, which returns this field.
	 */
	String contactType;
	/**
	 * Used in pairs: names and ids are encrypted before posting, and returned fields are decrypted
	 * with the same key.
	 */
	Crypter crypter;
	KeyProvider keyProvider;
	Context context;

	/**
	 * Leaves crypter, keyProvider and context null, so only getRole, updateIdPerson and
	 * registerDevice, which never touch them, can succeed; the other methods dereference the null
	 * crypter and return the error message from their catch block.
	 */
	public WebServiceClient(){
	}
	
	public WebServiceClient(Context context){
		// initialize context
		this.context = context;
		crypter = new Crypter();
		keyProvider = new KeyProvider();
		// The key is fetched once here and reused by every later call on this instance.
		key = keyProvider.getKey();
	}
	
	/**
	 * Send the data parameter to the validation web service and get the role of the user
	 * @param data A parameter to verify
	 * @return role The role value of the response in a string format
	 */
	public String getRole(String data){
		try {			

			HttpParams httpParameters = new BasicHttpParams();
			// Connection timeout 3000 ms and read timeout 5000 ms; registerDevice uses the same
			// pair, while the other methods use 7000/9000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			// A new client per call, so no connection or client state is shared between methods or
			// between calls.
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlIsValid);
			// The header matches the UrlEncodedFormEntity body set below.
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding data to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	    	// The value goes under the form field data exactly as given, without encryption.
	    	nameValuePairs.add(new BasicNameValuePair("data", data));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Blocks until the reply arrives or a timeout fires; a timeout throws and ends in the
			// catch block.
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			// The body is decoded as UTF-8 whatever charset the server declares.
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			// Reads in 4096-character chunks (0x1000); read returns -1 at end of stream, which
			// ends the loop, and a zero-length read appends nothing but keeps looping.
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			String resXmlString = contentBuilder.toString();
			// Cuts the payload out of the outer element: for a body ending in
			// xmlns="a/">INNER</string>, indexOf finds the /"> before INNER, +3 skips those three
			// characters, and lastIndexOf("<") stops at the closing tag, leaving INNER.
			String roleXml = contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, resXmlString.lastIndexOf("<"));
			// Takes the text between the first <role> and the next </role>: for INNER =
			// <role>admin</role>, splitting on </role> gives <role>admin, and splitting that on
			// <role> gives "" and admin. With no <role> tag, index 1 does not exist, and the
			// exception yields the error message.
			role = roleXml.split("</role>")[0].split("<role>")[1];
		} catch (Exception e) {
			// Network, encoding and parsing failures all land here, and role keeps its earlier
			// value.
			return "Erreur lors de l'appel au webservice";
		}
		return role;
	}

	/**
	 * Save the token of the user with the given uid_person
	 * @param idPerson The uid_person value as a String
	 * @param regId The token value as a String
	 * @return String The value element of the response in a string format
	 */
	public String updateIdPerson(String idPerson, String regId){
		try {			

			HttpParams httpParameters = new BasicHttpParams();
			// Longer timeouts than getRole: 7000 ms to connect and 9000 ms to read.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
			HttpConnectionParams.setSoTimeout(httpParameters, 9000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlSaveTokenUserAndroid);
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding uid_person and token to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// The person id and the token are posted as given, while checkInUser encrypts its ids
			// first.
			nameValuePairs.add(new BasicNameValuePair("uid_person", idPerson));
	    	nameValuePairs.add(new BasicNameValuePair("token", regId));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			String resXmlString = contentBuilder.toString();
			// Logs the raw reply before slicing, so the full XML is visible even when the <value>
			// lookup below fails.
			Log.e("******* UpdateIdPersViaWebService : ", resXmlString + "");
			resXmlString = contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, resXmlString.lastIndexOf("<"));
			// Same slicing as getRole but for the <value> element, whose text is returned
			// unchanged.
			resXmlString = resXmlString.split("</value>")[0].split("<value>")[1];

			return resXmlString;
		} catch (Exception e) {
			return "Erreur lors de l'appel au webservice";
		}
	}

	/**
	 * Register the token of the device on the server
	 * @param regId The token value in a string format
	 * @param appId The app id value in a string format
	 * @param senderId The sender id value in a string format
	 * @return String The value element of the response in a string format
	 */
	public String registerDevice(String regId, String appId, String senderId){
		try {			

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlSaveTokenAndroid);
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding token, app id, sender id and language to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	    	nameValuePairs.add(new BasicNameValuePair("token", regId));
	    	// Four fields are posted; lang is fixed to fr for every device.
	    	nameValuePairs.add(new BasicNameValuePair("googleapid", appId));
	    	nameValuePairs.add(new BasicNameValuePair("senderid", senderId));
	    	nameValuePairs.add(new BasicNameValuePair("lang", "fr"));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			String resXmlString = contentBuilder.toString();

			// Only the app id and sender id are logged here, not the reply.
			Log.e("******* SetRegidonServer : ", "app id: " + appId + "  /*/*/*/" +
					"** SENDER_ID : " + senderId);
			
			resXmlString = contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, resXmlString.lastIndexOf("<"));
			resXmlString = resXmlString.split("</value>")[0].split("<value>")[1];

			return resXmlString;
		} catch (Exception e) {
			// Unlike the other methods, this one logs the exception itself before returning the
			// error message.
			Log.e("******* SetRegidonServer error ", "" + e);
			return "Erreur lors de l'appel au webservice";
		}
	}

	/**
	 * Build a MECARD from the details of the user contact
	 * The MECARD value will be used to save the
	 * contact details in the device contact list
	 * @param data The user name before encryption
	 * @return String The MECARD value in a string format
	 */
	public String buildVCard(String data){
		try {
			// The plain user name is encrypted before sending, and the result is kept in the
			// userName field.
			userName = crypter.encrypt(context, key, data);
			
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
			HttpConnectionParams.setSoTimeout(httpParameters, 9000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlContactByUserName2);
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding userName to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	    	nameValuePairs.add(new BasicNameValuePair("userName", userName));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			String resXmlString = contentBuilder.toString();
			vCard = "MECARD:N:"+ crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
					resXmlString.lastIndexOf("<")).split("</lastName>")[0].split("<lastName>")[1])+","+ 
					crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
							resXmlString.lastIndexOf("<")).split("</firstName>")[0].split("<firstName>")[1])+""+
					";NICKNAME:"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
							resXmlString.lastIndexOf("<")).split("</firstName>")[0].split("<firstName>")[1])+" "+
					crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
								resXmlString.lastIndexOf("<")).split("</lastName>")[0].split("<lastName>")[1])+
					";TEL:"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
								resXmlString.lastIndexOf("<")).split("</phoneNumber>")[0].split("<phoneNumber>")[1])+
					";TEL:"+
					";EMAIL:"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
							resXmlString.lastIndexOf("<")).split("</eMail>")[0].split("<eMail>")[1])+
					";NOTE:"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
								resXmlString.lastIndexOf("<")).split("</position>")[0].split("<position>")[1])+
					","+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
									resXmlString.lastIndexOf("<")).split("</organisation>")[0].split("<organisation>")[1])+
					";URL:http://"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
										resXmlString.lastIndexOf("<")).split("</website>")[0].split("<website>")[1])+
					";ADR:"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
											resXmlString.lastIndexOf("<")).split("</street>")[0].split("<street>")[1])+
					","+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
												resXmlString.lastIndexOf("<")).split("</city>")[0].split("<city>")[1])+
					","+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
													resXmlString.lastIndexOf("<")).split("</region>")[0].split("<region>")[1])+
					","+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
														resXmlString.lastIndexOf("<")).split("</postalCode>")[0].split("<postalCode>")[1])+
					","+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
															resXmlString.lastIndexOf("<")).split("</country>")[0].split("<country>")[1])+
					";ORG:"+
					crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
						resXmlString.lastIndexOf("<")).split("</organisation>")[0].split("<organisation>")[1])+
					";ECID:"+crypter.decrypt(context, key, contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, 
								resXmlString.lastIndexOf("<")).split("</uid_person>")[0].split("<uid_person>")[1])+
					";;";
			// Logs the finished card, which holds the decrypted contact details.
			Log.e("******* GetECContactByUserName_final_result ******* ******* ******* ******* ******* ******* ", " " + vCard);
			
			return vCard;
			
		} catch (Exception e) {
			return "Erreur lors de l'appel au webservice";
		}
		
	}

	/**
	 * Check in the given person for the given user
	 * @param idRecipient The id of the person before encryption
	 * @param idSender The id of the user before encryption
	 * @return String An empty string on success
	 */
	public String checkInUser(String idRecipient, String idSender){
		try {
			// Both ids are encrypted with the same key and posted under the fields id and id_user.
			String id_recipient = crypter.encrypt(context, key, idRecipient);
			String id_user = crypter.encrypt(context, key, idSender);
			Log.i("******* id_person : ", "" + id_recipient);
			Log.i("******* id_user : ", "" + id_user);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
			HttpConnectionParams.setSoTimeout(httpParameters, 9000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlCheckInUser2);
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding id and id_user to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	    	nameValuePairs.add(new BasicNameValuePair("id", id_recipient));
	    	nameValuePairs.add(new BasicNameValuePair("id_user", id_user));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// The reply is read in full and logged below but never parsed.
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			Log.i("******* lead res : ", "" + contentBuilder.toString());
			
			// Any exchange that completes without an exception counts as success, whatever the
			// body says.
			return "";
		} catch (Exception e) {
			return "Erreur lors de l'appel au webservice";
		}
		
	}

	/**
	 * Get the userType of the user contact
	 * @param data The user name before encryption
	 * @return String The decrypted userType value in a string format
	 */
	public String getContactType(String data){
		try {
			// Posts to the same endpoint as buildVCard but keeps only the userType element.
			userName = crypter.encrypt(context, key, data);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
			HttpConnectionParams.setSoTimeout(httpParameters, 9000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlContactByUserName2);
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding userName to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	    	nameValuePairs.add(new BasicNameValuePair("userName", userName));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			String resXmlString = contentBuilder.toString();
			String struct = contentBuilder.toString().substring(resXmlString.indexOf("/\">")+3, resXmlString.lastIndexOf("<"));
			// Decrypts the text between <userType> and </userType>; as in getRole, a missing tag
			// throws and the method returns the error message.
			contactType = crypter.decrypt(context, key, struct.split("</userType>")[0].split("<userType>")[1]);
			Log.e("******* GetECContactType ******* ******* ******* ******* ******* ******* ", " " + contactType);
		} catch (Exception e) {
			return "Erreur lors de l'appel au webservice";
		} 

		// Returns the field set just above, which holds the value from this call only when the try
		// block completed.
		return contactType;
	}
	
	/**
	 * Register the scan of the documents of the given exhibitor for the given user
	 * @param idRecipient The id of the exhibitor before encryption
	 * @param idSender The id of the user before encryption
	 * @return String An empty string on success
	 */
	public String scanDocuments(String idRecipient, String idSender){
		try {
			// Same flow as checkInUser but with its own endpoint, and the first encrypted id is
			// sent under id_exhibitor instead of id.
			String id_recipient = crypter.encrypt(context, key, idRecipient);
			String id_user = crypter.encrypt(context, key, idSender);
			Log.i("******* id_document : ", "" + id_recipient);
			Log.i("******* id_user : ", "" + id_user);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
			HttpConnectionParams.setSoTimeout(httpParameters, 9000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlScanDocuments);
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        // adding id_exhibitor and id_user to POST data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	    	nameValuePairs.add(new BasicNameValuePair("id_exhibitor", id_recipient));
	    	nameValuePairs.add(new BasicNameValuePair("id_user", id_user));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// As in checkInUser, the body is read and logged but its content does not affect the
			// result.
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader io = new InputStreamReader(is, "UTF-8");
			final char[] buffer = new char[0x1000];
			StringBuilder contentBuilder = new StringBuilder();
			int read = 0;
			do {
				read = io.read(buffer, 0, buffer.length);
				if (read > 0) {
					contentBuilder.append(buffer, 0, read);
				}
			} while (read >= 0);
			is.close();
			Log.i("******* docuement res : ", "" + contentBuilder.toString());
			
			// An empty string for any completed exchange; only an exception produces the error
			// message.
			return "";
		} catch (Exception e) {
			return "Erreur lors de l'appel au webservice";
		}
		
	}
}
