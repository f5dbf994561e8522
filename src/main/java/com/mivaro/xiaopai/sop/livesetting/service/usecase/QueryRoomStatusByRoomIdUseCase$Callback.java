/*
 * Receives a room-status query's outcome: the parsed LiveRoomStatus on success, or the failure's
 * Throwable.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.sop.livesetting.bean.LiveRoomStatus;

public interface QueryRoomStatusByRoomIdUseCase$Callback extends BaseCallback {

    void getLiveRoomStatus(LiveRoomStatus status);

    void onFail(Throwable ex);
}
