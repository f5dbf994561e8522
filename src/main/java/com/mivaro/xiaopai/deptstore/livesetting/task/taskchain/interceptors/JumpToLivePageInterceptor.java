/*
 * Opens the live page once an earlier step has put a LiveStoreBroadCastData into the response
 * data. It merges request fields with the scene id, push URL and cid from the server into a string
 * map. That map is routed through MdRouter to the "start_push_action" action of "DSProvider". Any
 * other data, including null, fails with the start-failure error; after routing, the response is
 * passed on unchanged.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.MapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveStoreBroadCastData;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * title: 跳转到直播页面
 */

public class JumpToLivePageInterceptor extends MapRxInterceptor<LiveSettingRequest> {

    public JumpToLivePageInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public BaseResponse<LiveSettingRequest> handleResponse(BaseResponse<LiveSettingRequest> request) {
        LiveSettingRequest response = request.getRequest();
        if(!(request.getData() instanceof LiveStoreBroadCastData)){
            throw BaseError.generateError(getErrorCode(),"开播失败");
        }
        LiveStoreBroadCastData liveStoreBroadCastData = (LiveStoreBroadCastData) request.getData();
        Map<String, String> param = new HashMap<>();
        // Every value is sent as a string, so roomId 0 becomes "0" and isPersonRoom becomes "true"
        // or "false".
        param.put("roomId", response.getRoomId() + "");
        param.put("roomType", response.getRoomType());
        param.put("isPersonRoom", response.isPersonRoom() + "");
        param.put("title", response.getTitle());
        param.put("sceneId", String.valueOf(liveStoreBroadCastData.getSceneId()));
        // An orientation of 0 is sent as landscape; every other value, for example 1, is sent as
        // portrait.
        param.put("direction", response.getOrientation() == 0 ? "landscape" : "portrait");
        param.put("storeCode", response.getStoreCode());
        param.put("storeRoomId", String.valueOf(response.getStoreRoomId()));
        param.put("storeName", response.getStoreName());
        param.put("cover", response.getCover());
        param.put("streamUrl", liveStoreBroadCastData.getPushUrl());
        param.put("liveCid", liveStoreBroadCastData.getCid());
        MdRouter
                .instance()
                .route(response.getActivity(),
                        new RouterRequest.Builder()
                                .provider("DSProvider")
                                .action("start_push_action")
                                .data(param)
                                .build());
        return request;
    }
}
