/*
 * Carries an anchor's room and live-line ids and its push, mute and ban-end state, all as strings
 * that callers must parse themselves.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class AnchorLiveStatusData implements Serializable {
	public String roomId;
	public String livingStoreRoomId;
	public String livingLineId;
	public String playStatus;// 推流状态
	public String fbdStatus;// 禁言状态
	public String banEndTime;// 被禁结束时间

}
