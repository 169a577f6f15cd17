/*
 * Carries a vCard text, user name, encoded login and badge id. All four are set only by the
 * four-argument constructor and exposed read-only, so the no-argument form leaves them null.
 */
package com.lanleto.connect.model;

public class Mecard {

	private String vCard;
	private String userName;
	private String encodedLogin;
	private String badgeId;

	public Mecard() {
	}

	public Mecard(String vCard, String userName, String encodedLogin, String badgeId) {
		super();
		this.vCard = vCard;
		this.userName = userName;
		this.encodedLogin = encodedLogin;
		this.badgeId = badgeId;
	}

	public String getVCard() {
		return vCard;
	}

	public String getBadgeId() {
		return badgeId;
	}

	public String getUserName() {
		return userName;
	}

	public String getEncodedLogin() {
		return encodedLogin;
	}

}
