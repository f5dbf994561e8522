/*
 * Builds the interceptor list for starting a live along the same sequence as
 * DirectStartLiveStrategy, but with trailer-specific parameter check and start interceptors and an
 * extra store room query before the start step. Each interceptor gets a StrategyUtil.Code ordinal
 * as its code, and every call returns a fresh list.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.strategy.Strategy;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.AnchorLiveStatusInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.JumpToLivePageInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.PermissionsInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QueryAnchorInfoInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QueryRoomStatusInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QuerySelfStoreRoomInfoInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.TrailerCheckParamRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.TrailerStartLiveInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy.StrategyUtil.Code;

import java.util.ArrayList;
import java.util.List;

public class TrailerStartLiveStrategy implements Strategy<LiveSettingRequest> {

    @Override
    public List<AbstractRxInterceptor<LiveSettingRequest>> getInterceptors() {
        // Codes in insertion order are 1, 3, 2, 4, 5, 8, 7, 12; the trailer interceptors reuse
        // CODE_CHECK_PARAM and CODE_START_LIVE, so they carry the same codes, 1 and 7, as their
        // direct-start counterparts.
        List<AbstractRxInterceptor<LiveSettingRequest>> interceptors = new ArrayList<>();
        interceptors.add(new TrailerCheckParamRxInterceptor(Code.CODE_CHECK_PARAM.ordinal()));
        interceptors.add(new PermissionsInterceptor(Code.CODE_PERMISSIONS.ordinal()));
        interceptors.add(new QueryAnchorInfoInterceptor(Code.CODE_ANCHOR_INFO.ordinal()));
        interceptors.add(new AnchorLiveStatusInterceptor(Code.CODE_ANCHOR_LIVE_STATUS.ordinal()));
        interceptors.add(new QueryRoomStatusInterceptor(Code.CODE_ROOM_LIVE_STATUS.ordinal()));
        // This room query is the one step the direct-start list lacks; it sits between the room
        // status check and TrailerStartLiveInterceptor.
        interceptors.add(new QuerySelfStoreRoomInfoInterceptor(Code.CODE_QUERY_STORE_INFO.ordinal()));
        interceptors.add(new TrailerStartLiveInterceptor(Code.CODE_START_LIVE.ordinal()));
        interceptors.add(new JumpToLivePageInterceptor(Code.CODE_JUMP_TO_LIVE.ordinal()));
        return interceptors;
    }
}
