/*
 * Describes a SocketClient status change: the client, the status it left, and an optional error.
 * Every field has a setter, so one instance can be kept and updated.
 */
package com.mivaro.mobile.snmessagesdk.network;

public class Event {
	private SocketClient source = null;
	private Status oldStatus = null;
	private Throwable throwable = null;
	/**
	 * throwable stays null when this constructor is used.
	 */
	public Event(SocketClient source,Status oldStatus){
		this.source = source;
		this.oldStatus = oldStatus;
	}
	
	public Event(SocketClient source,Status oldStatus,Throwable throwable){
		this(source,oldStatus);
		this.throwable = throwable;
	}
	public Status getOldStatus() {
		return oldStatus;
	}
	public SocketClient getSource() {
		return source;
	}
	public Throwable getThrowable() {
		return throwable;
	}
	public void setOldStatus(Status oldStatus) {
		this.oldStatus = oldStatus;
	}
	public void setSource(SocketClient source) {
		this.source = source;
	}
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
	
}
