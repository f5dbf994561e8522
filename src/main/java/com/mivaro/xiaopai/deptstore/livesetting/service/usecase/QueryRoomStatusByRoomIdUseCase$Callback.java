/*
 * Callback contract that receives a LiveRoomStatus on success, or the failing Throwable on error.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.deptstore.livesetting.bean.LiveRoomStatus;

public interface QueryRoomStatusByRoomIdUseCase$Callback extends BaseCallback {
    void getLiveRoomStatus(LiveRoomStatus data);
    void onFail(Throwable throwable);
}
