/*
 * Builds the shorter interceptor list for resuming a live: permissions, resume, query live info,
 * query the store's room, then the resume-specific jump to the live page. Unlike the two start
 * strategies it adds no parameter check and no anchor or room status checks.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.strategy.Strategy;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.PermissionsInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QuerySelfStoreRoomInfoInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.QueryStoreApptInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.ResumeJumpToLivePageInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors.ResumeLiveInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy.StrategyUtil.Code;

import java.util.ArrayList;
import java.util.List;

public class ResumeLiveStrategy implements Strategy<LiveSettingRequest> {

    @Override
    public List<AbstractRxInterceptor<LiveSettingRequest>> getInterceptors() {
        // In insertion order the codes are 3, 10, 11, 8, 9; QuerySelfStoreRoomInfoInterceptor gets
        // the same code 8 that TrailerStartLiveStrategy gives it.
        List<AbstractRxInterceptor<LiveSettingRequest>> interceptors = new ArrayList<>();

        interceptors.add(new PermissionsInterceptor(Code.CODE_PERMISSIONS.ordinal()));
        interceptors.add(new ResumeLiveInterceptor(Code.CODE_RESUME_LIVE.ordinal()));
        interceptors.add(new QueryStoreApptInterceptor(Code.CODE_GET_LIVE_INFO.ordinal()));
        interceptors.add(new QuerySelfStoreRoomInfoInterceptor(Code.CODE_QUERY_STORE_INFO.ordinal()));
        interceptors.add(new ResumeJumpToLivePageInterceptor(Code.CODE_RESUME_JUMP_LIVE.ordinal()));

        return interceptors;
    }
}
