/*
 * Generic, serializable envelope carrying one payload of type T with an int sender and receiver.
 * Its TranObjectType is fixed at construction, since type has no setter.
 */
package com.mivaro.mobile.snmessagesdk.model;

import java.io.Serializable;

public class TranObject<T> implements Serializable {
	/**
	 * A fixed 1L keeps already serialized objects readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * fromUser and toUser default to 0 until set.
	 */
	private int fromUser;
	/**
	 * Serializing succeeds only if the payload is null or itself serializable.
	 */
	private T object;
	private int toUser;
	private TranObjectType type;

	/**
	 * The only place type is set. A null type is accepted and prints as null in toString.
	 */
	public TranObject(TranObjectType type) {
		super();
		this.type = type;
	}

	public int getFromUser() {
		return this.fromUser;
	}

	public T getObject() {
		return object;
	}

	public int getToUser() {
		return this.toUser;
	}

	public TranObjectType getType() {
		return this.type;
	}

	public void setFromUser(int fromUser) {
		this.fromUser = fromUser;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public void setToUser(int toUser) {
		this.toUser = toUser;
	}

	@Override
	public String toString() {
		return "TranObject [type=" + this.type + ", fromUser=" + this.fromUser
				+ ", toUser=" + this.toUser + ", object=" + this.object + "]";
	}
}
