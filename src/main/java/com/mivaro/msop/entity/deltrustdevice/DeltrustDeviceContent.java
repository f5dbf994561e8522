/*
 * Holds the sn_body and sn_error halves of the DeltrustDevice response: the body carries the
 * delTrustDevice data and the error part an ErrorEntity. Both are instantiated with the object, so
 * reading either after construction yields null only if a setter has passed null.
 */
package com.mivaro.msop.entity.deltrustdevice;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/** 
* ClassName：DeltrustDeviceContent.java 
* @Description: 返回内容
*/
public class DeltrustDeviceContent implements Serializable {
    private static final long serialVersionUID = 1L;

    private DeltrustDeviceBody sn_body = new DeltrustDeviceBody();

    private ErrorEntity sn_error = new ErrorEntity();

	public DeltrustDeviceBody getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_body(DeltrustDeviceBody sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	@Override
	public String toString() {
		return "DeltrustDeviceContent{" +
				"sn_body=" + sn_body +
				", sn_error=" + sn_error +
				'}';
	}
}
