/*
 * Builds the same seven-step chain as the direct start, but with the trailer's own parameter check
 * first and its own start step sixth. Permissions, anchor info, anchor status, room status and the
 * jump to the push page use the same interceptor types as the direct start.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.TrailerCheckParamRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.PermissionsInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.QueryAnchorInfoInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.AnchorLiveStatusInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.QueryRoomStatusInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.TrailerStartLiveInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.JumpToLivePageInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy.StrategyUtil.Code;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting a live session from a trailer: the trailer's own parameter check and start step.
 */
public class TrailerStartLiveStrategy implements Strategy {

    @Override
    public List<AbstractRxInterceptor> getInterceptors() {
        // A fresh list and fresh interceptors are built on every call.
        List<AbstractRxInterceptor> interceptors = new ArrayList<>();
        // This step reuses CODE_CHECK_PARAM (1), so its error code alone can't tell it apart from
        // the direct start's check.
        interceptors.add(new TrailerCheckParamRxInterceptor(Code.CODE_CHECK_PARAM.ordinal()));
        interceptors.add(new PermissionsInterceptor(Code.CODE_PERMISSIONS.ordinal()));
        interceptors.add(new QueryAnchorInfoInterceptor(Code.CODE_ANCHOR_INFO.ordinal()));
        interceptors.add(new AnchorLiveStatusInterceptor(Code.CODE_ANCHOR_LIVE_STATUS.ordinal()));
        interceptors.add(new QueryRoomStatusInterceptor(Code.CODE_ROOM_LIVE_STATUS.ordinal()));
        // The trailer start step reuses CODE_START_LIVE (7), the same code as the direct start
        // step.
        interceptors.add(new TrailerStartLiveInterceptor(Code.CODE_START_LIVE.ordinal()));
        interceptors.add(new JumpToLivePageInterceptor(Code.CODE_JUMP_TO_LIVE.ordinal()));
        return interceptors;
    }
}
