/*
 * Holds a timestamp string and the list of MsgTypeData entries. The list starts empty and
 * getTypeList returns that same list, so adding to the returned list changes this object;
 * setTypeList replaces it and may set null.
 */
package com.mivaro.msop.entity.mesagetype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息分类列表
 */
public class MsgTypeType implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 时间戳
	 */
	private String timestamp;
	/**
	 * 类型列表
	 */
	private List<MsgTypeData> typeList = new ArrayList<MsgTypeData>();
	public String getTimestamp() {
		return timestamp;
	}
	public List<MsgTypeData> getTypeList() {
		return typeList;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setTypeList(List<MsgTypeData> typeList) {
		this.typeList = typeList;
	}
	@Override
	public String toString() {
		return "MsgTypeType [timestamp=" + timestamp + ", typeList="
				+ typeList + "]";
	}
	
	
	
}
