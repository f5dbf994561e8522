/*
 * QQ implementation of the platform interface, covering login and sharing. Its settings come from
 * the PlatformInfo fetched with id 1, whose first parms entry is used as the app id. sendAuth
 * starts a helper activity, logs in with the Tencent SDK inside it and reports the outcome through
 * iUiListener to the stored OnAuthListener. share checks that the client is installed, then goes
 * either to the system share or to a lazily created ShareUtils.
 */
package com.bravolor.platform.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravolor.framework.multipleplatform.PlatformManager;
import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.core.PlatformInterface;
import com.bravolor.framework.multipleplatform.share.AndroidShare;
import com.bravolor.framework.multipleplatform.share.ShareParms;
import com.bravolor.framework.multipleplatform.utils.PlatformUtil;
import com.bravolor.framework.multipleplatform.utils.StartActivityHelper;
import com.bravolor.platform.qq.share.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQPlatformInterface implements PlatformInterface {
    private OnAuthListener onAuthListener;
    private PlatformInfo platformInfo;
    private Tencent mTencent;
    private ShareUtils shareUtils;
    private StartActivityHelper qqAuthHelper;

    public QQPlatformInterface() {
        // Read once at construction. If it is null, sendAuth later does nothing and share uses the
        // system share path.
        this.platformInfo = PlatformManager.getInstance().getPlatformInfo(1);
    }

    @Override
    public boolean isInstalled(Context context) {
        return PlatformUtil.isQQClientAvailable(context);
    }

    @Override
    public void sendAuth(Context context, final OnAuthListener onAuthListener) {
        // The listener is stored before the checks below, so it is replaced even when the method
        // then returns early without calling it.
        this.onAuthListener = onAuthListener;

        if (platformInfo == null) return;
        if (platformInfo.parms == null || platformInfo.parms.length == 0) return;

        final String appId = platformInfo.parms[0];

        if (qqAuthHelper == null) {
            qqAuthHelper = new StartActivityHelper();
        }

        qqAuthHelper.start(context, new StartActivityHelper.StartActivityListener() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only request code 11101 is handed to the SDK; results with other codes are
                // dropped.
                if (requestCode == 11101) {
                    Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
                }

            }

            @Override
            public void onCreate(Activity activity) {
                if (activity == null) return;

                mTencent = Tencent.createInstance(appId, activity);
                mTencent.login(activity, "get_user_info", iUiListener);
            }
        });

    }

    @Override
    public void share(Context context, ShareParms parms) {

        boolean isInstalled = isInstalled(context);
        if (!isInstalled) {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }

        // A missing or empty app id falls back to the system share sheet instead of the SDK.
        if (platformInfo == null || platformInfo.parms == null || platformInfo.parms.length == 0
                || TextUtils.isEmpty(platformInfo.parms[0])) {
            // 表示用于快捷分享
            new AndroidShare().share(context, parms);
            return;
        }

        if (shareUtils == null) {
            shareUtils = new ShareUtils(platformInfo);
        }

        shareUtils.share(context, parms);
    }

    /**
     * Maps SDK callbacks to onAuthResponse with first argument 1 and a status: -1 for cancel, 1
     * for completion with the JSON response, and -2 for an error. A completion whose response is
     * not a JSONObject reports nothing.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (onAuthListener != null)
                onAuthListener.onAuthResponse(1, -1, null);
        }

        @Override
        public void onComplete(Object o) {
            if (o instanceof JSONObject) {
                if (onAuthListener != null)
                    onAuthListener.onAuthResponse(1, 1, (JSONObject) o);
            }


        }

        @Override
        public void onError(UiError uiError) {
            if (onAuthListener != null)
                onAuthListener.onAuthResponse(1, -2, null);
        }
    };


}
