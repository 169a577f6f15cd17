/*
 * Stand-in for the push messaging client (GoogleCloudMessaging), not the real library: only what this app
 * calls. It talks to no server.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * Push client: registers the app and tells the type of a received message.
 */
public class GoogleCloudMessaging {

	/** Type of an ordinary message, also taken when a message names no type. */
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static GoogleCloudMessaging instance;

	private GoogleCloudMessaging() {
	}

	/**
	 * @return the client (one per process)
	 */
	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/**
	 * Registers for the given senders.
	 *
	 * @return a new registration id
	 * @throws IOException when no sender id is given
	 */
	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("INVALID_SENDER");
		}
		for (String senderId : senderIds) {
			if (senderId == null || senderId.length() == 0) {
				throw new IOException("INVALID_SENDER");
			}
		}
		return "APA91" + UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * @return the message type of a received message: its "message_type" extra, else "gcm"
	 */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
