/*
 * Contract for one platform: an install check, authorization with its result sent to a callback,
 * and sharing, plus the platform keys and auth result states.
 */
package com.bravolor.framework.multipleplatform.core;

import android.content.Context;

import com.bravolor.framework.multipleplatform.share.ShareParms;

import org.json.JSONObject;

public interface PlatformInterface {

    public final static int Platform_QQ = 1;
    public final static int Platform_WX = 2;

    /**
     * 判断是否安转该平台
     */
    boolean isInstalled(Context context);

    void sendAuth(Context context, OnAuthListener listener);

    void share(Context context, ShareParms shareParms);

    public interface OnAuthListener {
        int state_cancel = -1; //用户取消
        int state_fail = -2;//失败
        int state_success = 1;//成功
        /**
         * Interface fields are constants, so this stays state_fail (-2).
         */
        int state = state_fail;

        void onAuthResponse(int state, int code, JSONObject info);
    }

}
