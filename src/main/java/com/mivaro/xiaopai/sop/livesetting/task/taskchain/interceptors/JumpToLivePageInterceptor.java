/*
 * Final step of a fresh start. It takes the stream data that an earlier step placed in the
 * response, merges it with the request's room, title and store fields, and routes to the push
 * screen through MdRouter. The response is rejected with "开播失败" unless its data is a
 * LiveStoreBroadCastData; otherwise it is returned unchanged after routing.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveStoreBroadCastData;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.MapRxInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转到直播页面
 */
public class JumpToLivePageInterceptor extends MapRxInterceptor {

    public JumpToLivePageInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public LiveSettingResponse processMap(LiveSettingResponse response) {
        LiveSettingRequest requestParams = response.getRequest();
        // A null data value also fails this instanceof check, so a missing broadcast result ends
        // the chain here.
        if (!(response.getData() instanceof LiveStoreBroadCastData)) {
            throw BaseError.generateError(getErrorCode(), "开播失败");
        }
        LiveStoreBroadCastData liveStoreBroadCastData = (LiveStoreBroadCastData) response.getData();
        Map<String, String> param = new HashMap<>();
        param.put("roomId", requestParams.getRoomId());// 房间Id
        param.put("title", requestParams.getTitle());
        // Orientation 0 maps to landscape below; every other value, such as 1, maps to portrait.
        param.put("sceneId", String.valueOf(liveStoreBroadCastData.getSceneId()));
        //横屏 landscape 竖屏 portrait
        param.put("direction", requestParams.getOrientation() == 0 ? "landscape" : "portrait");
        param.put("storeCode", requestParams.getStoreCode());
        param.put("storeRoomId", String.valueOf(requestParams.getStoreRoomId()));
        param.put("storeName", requestParams.getStoreName());
        // streamUrl and liveCid come from the broadcast data, while room, title and store fields
        // come from the request. Any of them may be null, which HashMap accepts.
        param.put("streamUrl", liveStoreBroadCastData.getPushUrl());
        param.put("liveCid", liveStoreBroadCastData.getCid());
        // The target is the SopProvider provider's start_push_action, the same target the resume
        // path routes to.
        MdRouter.instance().route(requestParams.getActivity(), new RouterRequest.Builder()
                .provider("SopProvider")
                .action("start_push_action")
                .data(param).build());
        return response;
    }
}
