/*
 * Declares logout and image-URL sharing as an ISopBizService, so it can be registered with and
 * looked up through SopServiceFactory.
 */
package com.mivaro.xiaopai.sop.service;

import android.content.Context;

import com.mivaro.xiaopai.sop.service.factory.ISopBizService;

public interface SopOutBizService extends ISopBizService {
    /**
     * 退出
     */
    void logout();

    /**
     * 分享
     */
    void onShare(Context context, String imgUrl);
}
