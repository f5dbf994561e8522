/*
 * Wraps a DeltrustDeviceData under the delTrustDevice key, created at construction so the getter
 * is non-null until set otherwise; toString nests that object's own text inside braces.
 */
package com.mivaro.msop.entity.deltrustdevice;

import java.io.Serializable;

public class DeltrustDeviceBody implements Serializable
{
    private static final long serialVersionUID = 1L;

    private DeltrustDeviceData delTrustDevice=new DeltrustDeviceData();

	public DeltrustDeviceData getDelTrustDevice() {
		return delTrustDevice;
	}

	public void setDelTrustDevice(DeltrustDeviceData delTrustDevice) {
		this.delTrustDevice = delTrustDevice;
	}

	@Override
	public String toString() {
		return "DeltrustDeviceBody{" +
				"delTrustDevice=" + delTrustDevice +
				'}';
	}
}
