/*
 * Outermost layer of the message-type reply, holding the MsgTypeContent created at construction;
 * its toString prints the label InstallQueryEntity rather than this class's name.
 */
package com.mivaro.msop.entity.mesagetype;

import java.io.Serializable;

/**
 * 系统消息分类
 */
public class MsgTypeEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 响应内容
	 */
	private MsgTypeContent sn_responseContent = new MsgTypeContent();
	public MsgTypeContent getSn_responseContent() {
		return sn_responseContent;
	}
	public void setSn_responseContent(MsgTypeContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}
	@Override
	public String toString() {
		return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
				+ "]";
	}
	
	
	
}
