package com.lanleto.connect.model;

public class Mecard {

	private String first;
	private String second;
	private String third;
	private String fourth;

	public Mecard() {
	}

	/**
	 * Fields are stored as given, with no null check; null values are accepted.
	 */
	public Mecard(String first, String second, String third, String fourth) {
		super();
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	public String getFirst() {
		return first;
	}

	public String getFourth() {
		return fourth;
	}

	public String getSecond() {
		return second;
	}

	public String getThird() {
		return third;
	}

}
