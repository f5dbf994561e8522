/*
 * Callback for the result of a link-mic start, stop or cancel request, giving a success flag and
 * the response, which holds the failure text on error.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;

public interface LinkMicCallback extends BaseCallback {
    /**
     * 连麦、结束连麦、取消连麦调用
     */
    void onControlLinkMic(boolean isSuccess, LinkMicResponse errorResult);
}
