/*
 * Wraps a status string; no member here assigns id, so toString always prints ID : 0.
 */
package com.lanleto.connect.model;

public class LogStatement {

	private int id;
	private String status;

	public LogStatement() {
	}

	public LogStatement(String status) {
		super();
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "ID : " + id + "\n" + "statut : " + status;
	}

}
