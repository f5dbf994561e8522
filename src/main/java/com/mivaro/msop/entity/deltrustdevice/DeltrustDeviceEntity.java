/*
 * Root of the DeltrustDevice response tree, nesting DeltrustDeviceContent, then
 * DeltrustDeviceBody, then DeltrustDeviceData. The eager field initialiser means a fresh entity
 * already holds the full chain, and toString prints it level by level.
 */
package com.mivaro.msop.entity.deltrustdevice;

import java.io.Serializable;

/** 
* ClassName：DeltrustDeviceEntity.java 
* @Description: 解绑信任设备响应实体
*/
public class DeltrustDeviceEntity  implements Serializable {
    private static final long serialVersionUID = 1L;

    private DeltrustDeviceContent sn_responseContent = new DeltrustDeviceContent();

	public DeltrustDeviceContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(DeltrustDeviceContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "DeltrustDeviceEntity{" +
				"sn_responseContent=" + sn_responseContent +
				'}';
	}
}
