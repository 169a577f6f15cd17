package com.lanleto.connect.model;

/**
 * Class to be used as a container of notification info. Don't confuse this with graphic notifications
 * used on the notification bar on the Android OS.
 */
public class Notification {

	private int id;

	private String message;

	private String status;

	/**
	 * The value "custom" makes ShowDialogListener show the interactive dialog with the full
	 * message.
	 */
	private String type;

	/**
	 * The display action passes payload to NotificationHelper.markAsRead.
	 */
	private String payload;

	public Notification() {
	}

	public Notification(String message, String status, String type, String payload) {
		super();
		this.message = message;
		this.status = status;
		this.type = type;
		this.payload = payload;
	}

	public int getId() {
		return id;
	}

	public void setId(int identifier) {
		id = identifier;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getPayload() {
		return payload;
	}

	@Override
	public String toString() {
		// Only id and message appear; status, type and payload are left out.
		return "ID : " + id + "\n" + "MESSAGE : " + message;
	}
}
