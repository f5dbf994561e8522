/*
 * Holds one anchor's room, member, employee, store and ban details in public mutable fields, with
 * a toString for logging; it declares no serialVersionUID, so the JVM derives one from the class
 * shape.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class AnchorInfo implements Serializable {
	public Integer roomId;
	public String producerId;
	public String memberCode;
	public String nickname;
	public Integer anchorType;
	public String 	employeeId;
	public String headImage;
	public Boolean isBan;
	public String 	storeName;
	public String 	storeCode;


	@Override
	public String toString() {
		// Prints roomId through isBan only; storeName and storeCode are left out of the text.
		return "Data [roomId=" + roomId + ", producerId=" + producerId
				+ ", memberCode=" + memberCode + ", nickname=" + nickname
				+ ", anchorType=" + anchorType + ", employeeId=" + employeeId
				+ ", headImage=" + headImage + ", isBan=" + isBan 
				;
	}

}
