package com.lanleto.connect.services;

/**
 * Gives the key shared with the web service (see Crypter)
 * 
 */
public class KeyProvider {
	private static final String KEY = "g5NyrTi6c4tVqFdmhNOEpDKG";

	public KeyProvider(){
	}

	/**
	 * @return String The key string shared with the web service
	 */
	public String getKey(){
		return KEY;
	}
}
