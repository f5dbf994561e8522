/*
 * Pairs a ShopBody with an ErrorEntity, both created at construction, and is the single field of
 * ShopInfoEntity. Its toString prints both parts by delegating to their own toString methods.
 */
package com.mivaro.msop.entity.shop;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class ShopContent implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ShopBody sn_body = new ShopBody();
	
	private ErrorEntity sn_error = new ErrorEntity();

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
		return "ShopContent [sn_body=" + sn_body + ", sn_error=" + sn_error
				+ "]";
	}

}
