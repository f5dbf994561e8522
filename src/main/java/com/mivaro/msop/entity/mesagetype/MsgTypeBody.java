/*
 * Holds the MsgTypeType for a message-type query; the field is created at construction, so the
 * getter returns a non-null object unless null is passed to the setter.
 */
package com.mivaro.msop.entity.mesagetype;

import java.io.Serializable;

/**
 * 系统消息分类
 */
public class MsgTypeBody implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 消息分类
	 */
	private MsgTypeType queryMessageType = new MsgTypeType();

	public MsgTypeType getQueryMessageType() {
		return queryMessageType;
	}

	public void setQueryMessageType(MsgTypeType queryMessageType) {
		this.queryMessageType = queryMessageType;
	}

	@Override
	public String toString() {
		return "MsgTypeBody [queryMessageType=" + queryMessageType + "]";
	}
	
	
}
