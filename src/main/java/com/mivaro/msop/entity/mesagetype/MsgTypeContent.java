/*
 * Pairs the MsgTypeBody with an ErrorEntity; both start as fresh objects, so neither getter
 * returns null unless the matching setter is given null.
 */
package com.mivaro.msop.entity.mesagetype;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 * 系统消息分类
 */
public class MsgTypeContent  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 分类列表
	 */
	private MsgTypeBody sn_body = new MsgTypeBody(); 
	/**
	 * 错误信息
	 */
	private ErrorEntity sn_error = new ErrorEntity();
	
	public MsgTypeBody getSn_body() {
		return sn_body;
	}
	public ErrorEntity getSn_error() {
		return sn_error;
	}
	public void setSn_body(MsgTypeBody sn_body) {
		this.sn_body = sn_body;
	}
	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}
	@Override
	public String toString() {
		// The printed prefix reads EditmenuyContent, not this class's name, so log output appears
		// under that label.
		return "EditmenuyContent [sn_body=" + sn_body + ", sn_error="
				+ sn_error + "]";
	}
	
	
	
}
