/*
 * Wraps an anchor's live-status data with an errorCode and a message in public fields.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class AnchorLiveStatusBean implements Serializable {
	public AnchorLiveStatusData data;
	public String errorCode;
	public String message;


}
