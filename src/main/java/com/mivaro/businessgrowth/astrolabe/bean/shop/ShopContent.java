/*
 * Pairs a ShopBody with an ErrorEntity and creates both in the constructor, so neither getter
 * returns null until a setter replaces a value.
 */
package com.mivaro.businessgrowth.astrolabe.bean.shop;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class ShopContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private ShopBody sn_body;
	/**
	 * The sn_ prefix gives accessors named getSn_body and getSn_error, which bean-property tools
	 * map back to sn_body and sn_error.
	 */
	private ErrorEntity sn_error;
	public ShopContent() {
		sn_body = new ShopBody();
		sn_error = new ErrorEntity();
	}
	public ShopBody getSn_body() {
		return sn_body;
	}
	public ErrorEntity getSn_error() {
		return sn_error;
	}
	public void setSn_body(ShopBody sn_body) {
		this.sn_body = sn_body;
	}
	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}
	@Override
	public String toString() {
		return "ShopContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
	}
	
	

}
