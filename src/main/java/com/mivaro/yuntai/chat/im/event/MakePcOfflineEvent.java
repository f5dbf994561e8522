package com.mivaro.yuntai.chat.im.event;

public class MakePcOfflineEvent extends MessageEvent {

	/**
	 * False until setPcOffline is called; the constructor does not set it.
	 */
	private boolean pcOffline;

	public MakePcOfflineEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the pcOffline
	 */
	public boolean isPcOffline() {
		return pcOffline;
	}

	/**
	 * @param pcOffline the pcOffline to set
	 */
	public void setPcOffline(boolean pcOffline) {
		this.pcOffline = pcOffline;
	}

}
