/*
 * Builds the interceptor list for a direct start: validate parameters, check permissions, query
 * anchor info, check the anchor's and then the room's live status, start the live, then jump to
 * the live page. Each interceptor is constructed with the ordinal of a StrategyUtil.Code constant
 * as its integer code, and every call returns a new list.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.strategy.Strategy;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.AnchorLiveStatusInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.CheckParamRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.JumpToLivePageInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.PermissionsInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QueryAnchorInfoInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QueryRoomStatusInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.StartLiveInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy.StrategyUtil.Code;

import java.util.ArrayList;
import java.util.List;

public class DirectStartLiveStrategy implements Strategy<LiveSettingRequest> {
    @Override
    public List<AbstractRxInterceptor<LiveSettingRequest>> getInterceptors() {
        // The list keeps insertion order, so the codes along it run 1, 3, 2, 4, 5, 7, 12 rather
        // than ascending; reordering the Code constants changes these integers without any edit
        // here.
        List<AbstractRxInterceptor<LiveSettingRequest>> interceptors = new ArrayList<>();
        interceptors.add(new CheckParamRxInterceptor(Code.CODE_CHECK_PARAM.ordinal()));
        interceptors.add(new PermissionsInterceptor(Code.CODE_PERMISSIONS.ordinal()));
        interceptors.add(new QueryAnchorInfoInterceptor(Code.CODE_ANCHOR_INFO.ordinal()));
        interceptors.add(new AnchorLiveStatusInterceptor(Code.CODE_ANCHOR_LIVE_STATUS.ordinal()));
        interceptors.add(new QueryRoomStatusInterceptor(Code.CODE_ROOM_LIVE_STATUS.ordinal()));
        interceptors.add(new StartLiveInterceptor(Code.CODE_START_LIVE.ordinal()));
        interceptors.add(new JumpToLivePageInterceptor(Code.CODE_JUMP_TO_LIVE.ordinal()));
        return interceptors;
    }
}
