package com.lanleto.connect.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; changing fields
 * breaks reading earlier serialized instances.
 */
public class ContactInfo implements Serializable {

	/**
	 * All fields start null and stay null until their setter runs.
	 */
	private String first;
	private String second;
	private String third;
	private String fourth;
	private String fifth;
	private String sixth;
	private String seventh;
	private String eighth;
	private String ninth;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public String getFourth() {
		return fourth;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public void setFifth(String fifth) {
		this.fifth = fifth;
	}

	public String getFifth() {
		return fifth;
	}

	public void setSixth(String sixth) {
		this.sixth = sixth;
	}

	public String getSixth() {
		return sixth;
	}

	public void setSeventh(String seventh) {
		this.seventh = seventh;
	}

	public String getSeventh() {
		return seventh;
	}

	public void setEighth(String eighth) {
		this.eighth = eighth;
	}

	public String getEighth() {
		return eighth;
	}

	public void setNinth(String ninth) {
		this.ninth = ninth;
	}

	public String getNinth() {
		return ninth;
	}


}
