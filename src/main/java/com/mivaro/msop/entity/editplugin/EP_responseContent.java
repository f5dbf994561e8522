/*
 * Groups an EP_body, an EP_error and an EP_head as sn_body, sn_error and sn_head. None is
 * initialised, so each getter returns null until its setter is called, and with no toString
 * override, printing gives Object's default text.
 */
package com.mivaro.msop.entity.editplugin;

import java.io.Serializable;

public class EP_responseContent implements Serializable{
	
	private static final long serialVersionUID = 6190197653460240392L;
	
	//应用编辑实体
    private EP_body sn_body;
    
    //异常实体
    private EP_error sn_error;
    
    //请求头实体
    private EP_head sn_head;

	public EP_body getSn_body() {
		return sn_body;
	}

	public EP_error getSn_error() {
		return sn_error;
	}

	public EP_head getSn_head() {
		return sn_head;
	}

	public void setSn_body(EP_body sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(EP_error sn_error) {
		this.sn_error = sn_error;
	}

	public void setSn_head(EP_head sn_head) {
		this.sn_head = sn_head;
	}
}
