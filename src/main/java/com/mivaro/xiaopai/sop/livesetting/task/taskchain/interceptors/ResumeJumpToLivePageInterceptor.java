/*
 * Final step of a resume. It sends the push screen the parameters of a broadcast that is already
 * running, taken from the response's LiveResumeData, through the same SopProvider
 * start_push_action route that a fresh start uses. A response whose data is not a LiveResumeData
 * fails with "开播失败" under this interceptor's error code; otherwise the response is returned
 * unchanged after routing.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.MapRxInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转到直播页面
 */
public class ResumeJumpToLivePageInterceptor extends MapRxInterceptor {

    public ResumeJumpToLivePageInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public LiveSettingResponse processMap(LiveSettingResponse response) {
        LiveSettingRequest requestParams = response.getRequest();
        if (!(response.getData() instanceof LiveResumeData)) {
            throw BaseError.generateError(getErrorCode(), "开播失败");
        }
        // Unlike the fresh-start route, every value comes from the resume data, including roomId
        // and title; only the activity is taken from the request. A displayMode of 0 gives
        // landscape, and any other value, such as 1, gives portrait.
        LiveResumeData liveResumeData = (LiveResumeData) response.getData();
        Map<String, String> param = new HashMap<>();
        param.put("roomId", String.valueOf(liveResumeData.getRoomId()));// 房间Id
        param.put("title", liveResumeData.getTitle());
        param.put("sceneId", String.valueOf(liveResumeData.getSceneId()));
        //横屏 landscape 竖屏 portrait
        param.put("direction", liveResumeData.getDisplayMode() == 0 ? "landscape" : "portrait");// 横竖屏
        param.put("storeCode", liveResumeData.getStoreCode());
        param.put("storeRoomId", String.valueOf(liveResumeData.getStoreRoomId()));
        // storeName is whatever LiveResumeData holds, which QueryStoreInfoInterceptor fills in
        // when its lookup succeeds.
        param.put("storeName", liveResumeData.getStoreName());
        param.put("streamUrl", liveResumeData.getPushUrl());
        param.put("liveCid", liveResumeData.getCid());
        MdRouter.instance().route(requestParams.getActivity(), new RouterRequest.Builder()
                .provider("SopProvider")
                .action("start_push_action")
                .data(param).build());
        return response;
    }
}
