/*
 * Contract for the business service that Navigator looks up to log out and to share a string from
 * a given context.
 */
package com.mivaro.xiaopai.deptstore.service;

import android.content.Context;

import com.mivaro.video.common.outapi.IBizService;

public interface DSOutBizService extends IBizService {

    /**
     * 注销
     */
    void logout();

    /**
     * 分享
     * @param context
     * @param shareUrl
     */
    void onShare(Context context, String shareUrl);

}
