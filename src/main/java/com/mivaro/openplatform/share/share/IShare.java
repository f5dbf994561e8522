package com.mivaro.openplatform.share.share;

import android.app.Activity;

import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;

/**
 * One share attempt. The result goes to the callback, either before returning or later from the
 * SDK or a broadcast.
 */
public interface IShare {
    /**
     * 分享函数
     *
     * @param activity   参数
     * @param shareType  shareType
     * @param callback   callback
     * @param shareModel shareModel
     */
    void share(Activity activity, int shareType, OnShareResultCallback callback, AbsShareModel shareModel);
}
