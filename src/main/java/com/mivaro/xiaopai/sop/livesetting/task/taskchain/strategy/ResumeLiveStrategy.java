/*
 * Builds the interceptor chain for resuming a live session: permissions, the resume call, the
 * store lookup and reopening the push page, in that order. Unlike the two start strategies, it
 * runs no parameter, anchor or room status checks.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.PermissionsInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.ResumeLiveInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.QueryStoreInfoInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors.ResumeJumpToLivePageInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy.StrategyUtil.Code;

import java.util.ArrayList;
import java.util.List;

/**
 * Resuming a live session: fetches the resume data and store name, then reopens the push page.
 */
public class ResumeLiveStrategy implements Strategy {

    @Override
    public List<AbstractRxInterceptor> getInterceptors() {
        // A fresh list and fresh interceptors are built on every call.
        List<AbstractRxInterceptor> interceptors = new ArrayList<>();
        // The codes here are 3, 10, 8 and 9 in chain order, because they come from the enum's
        // order. A larger code therefore does not mean a later step.
        interceptors.add(new PermissionsInterceptor(Code.CODE_PERMISSIONS.ordinal()));
        interceptors.add(new ResumeLiveInterceptor(Code.CODE_RESUME_LIVE.ordinal()));
        interceptors.add(new QueryStoreInfoInterceptor(Code.CODE_QUERY_STORE_INFO.ordinal()));
        interceptors.add(new ResumeJumpToLivePageInterceptor(Code.CODE_RESUME_JUMP_LIVE.ordinal()));
        return interceptors;
    }
}
