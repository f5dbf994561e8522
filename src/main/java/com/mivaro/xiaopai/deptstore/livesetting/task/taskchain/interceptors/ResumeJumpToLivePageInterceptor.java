/*
 * Synchronously turns the resume result held in the response data into router parameters and opens
 * the push page through MdRouter. It expects the LiveResumeData placed in the response by
 * ResumeLiveInterceptor, so it must run after that step; anything else, including null data,
 * raises an error with this interceptor's code. Store code and name prefer the values from the
 * resume data and fall back to the request's own, and the response is returned unchanged once the
 * route call has been made.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.MapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import java.util.HashMap;
import java.util.Map;

public class ResumeJumpToLivePageInterceptor extends MapRxInterceptor<LiveSettingRequest> {
    public ResumeJumpToLivePageInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public BaseResponse<LiveSettingRequest> handleResponse(BaseResponse<LiveSettingRequest> response) {
        LiveSettingRequest request = response.getRequest();
        // instanceof is false for null as well, so a missing result fails here rather than with a
        // NullPointerException on the cast.
        if(!(response.getData() instanceof LiveResumeData)){
            throw BaseError.generateError(getErrorCode(),"开播失败");
        }
        LiveResumeData resumeData = (LiveResumeData) response.getData();
        Map<String, String> routerParamsMap = new HashMap<>();
        routerParamsMap.put("roomId",resumeData.getRoomId()+"");
        routerParamsMap.put("roomType", request.getRoomType());
        routerParamsMap.put("isPersonRoom", request.isPersonRoom()+"");
        routerParamsMap.put("title",resumeData.getTitle());
        routerParamsMap.put("sceneId",String.valueOf(resumeData.getSceneId()));
        // 0 --> "landscape" 横屏  非0 --> "portrait" 竖屏
        String direction = resumeData.getDisplayMode()==0?"landscape":"portrait";
        routerParamsMap.put("direction",direction);

        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // request value.
        if (TextUtils.isEmpty(resumeData.getStoreCode())) {
            routerParamsMap.put("storeCode", request.getStoreCode());
        } else {
            routerParamsMap.put("storeCode", resumeData.getStoreCode());
        }

        if (TextUtils.isEmpty(resumeData.getStoreName())) {
            routerParamsMap.put("storeName", request.getStoreName());
        } else {
            routerParamsMap.put("storeName", resumeData.getStoreName());
        }

        routerParamsMap.put("storeRoomId",resumeData.getStoreRoomId());
        routerParamsMap.put("streamUrl",resumeData.getPushUrl());
        routerParamsMap.put("liveCid",resumeData.getCid());
        routerParamsMap.put("cover", request.getCover());
        // The route goes to the DSProvider's start_push_action, using the request's activity as
        // context.
        MdRouter.instance().route(request.getActivity(), new RouterRequest.Builder()
                .provider("DSProvider")
                .action("start_push_action")
                .data(routerParamsMap)
                .build());

        return response;
    }
}
