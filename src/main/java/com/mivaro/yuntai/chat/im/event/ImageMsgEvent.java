/*
 * A send event that adds an upload progress value and an online URL to the SendMsgEvent fields;
 * both are set after construction, and toString prints them before the base string.
 */
package com.mivaro.yuntai.chat.im.event;

public class ImageMsgEvent extends SendMsgEvent {

	private int progress;
	private String onlineUrl;

	public ImageMsgEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	@Override
	public String toString() {
		return "ImageMsgEvent [progress=" + progress + ", onlineUrl=" + onlineUrl + ", toString()=" + super.toString()
				+ "]";
	}

	/**
	 * @return the progress
	 */
	public int getProgress() {
		return progress;
	}

	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

}
