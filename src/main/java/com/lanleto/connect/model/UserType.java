/*
 * Wraps a user type string; id is never assigned here, so toString always prints ID : 0.
 */
package com.lanleto.connect.model;

public class UserType {
	private int id;
	private String userType;

	public UserType() {
	}

	public UserType(String userType) {
		super();
		this.userType = userType;
	}

	public String getUserType() {
		return userType;
	}

	@Override
	public String toString() {
		return "ID : " + id + "\n" + "usertype : " + userType;
	}

}
