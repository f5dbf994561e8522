/*
 * Pairs a Plugin_body with a Plugin_error, each reachable through its own getter and setter.
 * Neither field is initialized, so both read null until set.
 */
package com.mivaro.msop.entity.plugin;

import java.io.Serializable;

public class Plugin_responseContent implements Serializable {
	
	private static final long serialVersionUID = -8152486940330235361L;
	
	private Plugin_body sn_body;
	
	private Plugin_error sn_error;
	
	

	public Plugin_body getSn_body() {
		return sn_body;
	}

	public Plugin_error getSn_error() {
		return sn_error;
	}

	public void setSn_body(Plugin_body sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(Plugin_error sn_error) {
		this.sn_error = sn_error;
	}

}
