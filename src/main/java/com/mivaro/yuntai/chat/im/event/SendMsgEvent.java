/*
 * Describes a message while it is being sent. Besides the base action and msgId it holds a status
 * code, the message entity, a send time, remote, local and thumbnail locations, a client-side id,
 * a status text and a file name, all filled through setters after construction. ImageMsgEvent
 * extends it with upload progress.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * 消息发送流程中状态变化时的通知，通知观察者.
 * 
 */
public class SendMsgEvent extends MessageEvent {

	/** 发送消息状态 */
	private int msgStatus;

	/** 消息对象 */
	private MsgEntity entity;
	private long sendTime;

	private String remoteUrl;

	private String localPath;

	private String thumbnailUrl;

	private String clientMsgId;

	private String statusText;

	private String fileName;

	/**
	 * The implicit call to the empty base constructor leaves action and msgId null here.
	 */
	public SendMsgEvent() {
	}

	public MsgEntity getEntity() {
		return entity;
	}

	public String getClientMsgId() {
		return clientMsgId;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public long getSendTime() {
		return sendTime;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setEntity(MsgEntity entity) {
		this.entity = entity;
	}

	public void setClientMsgId(String clientMsgId) {
		this.clientMsgId = clientMsgId;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Prints the status and entity followed by the base string; the time, URL, path, id and name
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "SendMsgEvent [msgStatus=" + msgStatus + ", entity=" + entity + ", toString()=" + super.toString() + "]";
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public SendMsgEvent(MsgAction action, String id) {
		super(action, id);
	}

	public void setStatusText(String s) {

	}

}
