package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.ContactBean;

/**
 * Event for a contact operation. contact and opExtra stay null until their setters run.
 */
public class ContactOpEvent extends MessageEvent {

	private ContactBean contact;
	private String opExtra;
	/**
	 * The default of -1 is left untouched by the constructor, so it holds until setOpStatus
	 * supplies a status.
	 */
	private int opStatus = -1;

	public ContactOpEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the contact
	 */
	public ContactBean getContact() {
		return contact;
	}

	/**
	 * @return the opExtra
	 */
	public String getOpExtra() {
		return opExtra;
	}

	/**
	 * @return the opStatus
	 */
	public int getOpStatus() {
		return opStatus;
	}

	/**
	 * @param contact the contact to set
	 */
	public void setContact(ContactBean contact) {
		this.contact = contact;
	}

	/**
	 * @param opExtra the opExtra to set
	 */
	public void setOpExtra(String opExtra) {
		this.opExtra = opExtra;
	}

	/**
	 * @param opStatus the opStatus to set
	 */
	public void setOpStatus(int opStatus) {
		this.opStatus = opStatus;
	}

}
