package com.lanleto.connect.services;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the web service protocol: AES/ECB/PKCS5Padding with the first
 * 16 bytes of the SHA-256 of the key string, cipher text in Base64
 * 
 */
public class Crypter {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public Crypter(){
	}

	/**
	 * Encrypt the given text
	 * @param context The context
	 * @param key The key shared with the web service
	 * @param text The text to encrypt
	 * @return String The cipher text in Base64
	 * @throws Exception when the text can not be encrypted
	 */
	public String encrypt(Context context, String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * Decrypt the given cipher text
	 * @param context The context
	 * @param key The key shared with the web service
	 * @param text The cipher text in Base64
	 * @return String The plain text
	 * @throws Exception when the text is not a cipher text of this key
	 */
	public String decrypt(Context context, String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.NO_WRAP)), "UTF-8");
	}

	private SecretKeySpec secretKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
