/*
 * Serializable holder for a user id, photo, name, reasons text and a boolean check flag, with
 * plain accessors and a toString listing all five.
 */
package com.mivaro.mobile.snmessagesdk.model.chat;

import java.io.Serializable;

public class Transfer implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userID;
	private String photo;
	private String name;
	/**
	 * reasons starts as an empty string rather than null, and check starts false, so a fresh
	 * instance prints "reasons=" and "check=false".
	 */
	private String reasons = "";
	private boolean check = false;

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getReasons() {
		return reasons;
	}

	public String getUserID() {

		return userID;
	}

	public boolean isCheck() {

		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setReasons(String reasons) {
		this.reasons = reasons;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return "Transfer [userID=" + userID + ", photo=" + photo + ", name="
				+ name + ", reasons=" + reasons + ", check=" + check + "]";
	}

}
