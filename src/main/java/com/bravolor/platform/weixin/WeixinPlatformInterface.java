/*
 * Adapts WeChat to the framework's PlatformInterface by checking installation, starting the login
 * flow and routing sharing. Its settings come from PlatformManager's entry for platform 2, and
 * parms[0] of that entry is used as the app id. Before each auth or share it registers its
 * WXReceiverHelper. The result that WXActivity broadcasts then comes back through
 * onReceiverListener to the listener saved by sendAuth.
 */
package com.bravolor.platform.weixin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravolor.framework.multipleplatform.PlatformManager;
import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.core.PlatformInterface;
import com.bravolor.framework.multipleplatform.share.AndroidShare;
import com.bravolor.framework.multipleplatform.share.ShareParms;
import com.bravolor.framework.multipleplatform.utils.PlatformUtil;
import com.bravolor.platform.weixin.broadcastreceiver.WXReceiverHelper;
import com.bravolor.platform.weixin.share.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeixinPlatformInterface implements PlatformInterface {

    private ShareUtils shareUtils;
    public IWXAPI api;

    private PlatformInfo platformInfo;

    private WXReceiverHelper receiverHelper;

    private OnAuthListener onAuthListener;

    /**
     * Field initializers run before the constructor body, so onReceiverListener is already
     * non-null when it is passed to setOnReceiverListener.
     */
    public WeixinPlatformInterface() {
        // 2: WeChat platform id
        platformInfo = PlatformManager.getInstance().getPlatformInfo(2);
        receiverHelper = new WXReceiverHelper();
        receiverHelper.setOnReceiverListener(onReceiverListener);

    }

    WXReceiverHelper.OnReceiverListener onReceiverListener = new WXReceiverHelper.OnReceiverListener() {
        @Override
        public void onAuthRsp(boolean isSuccess, JSONObject resData) {
            // Auth results that arrive while no listener is set are discarded.
            if(onAuthListener != null){
                // platform 2 (WeChat), result 1 on success, -2 on error
                onAuthListener.onAuthResponse(2, isSuccess ? 1 : -2, resData);
            }
        }
    };

    @Override
    public boolean isInstalled(Context context) {
        return PlatformUtil.isWeChatAvailable(context);
    }

    @Override
    public void sendAuth(Context context, OnAuthListener listener) {
        // The listener is stored before the checks below. On an early return it is kept, but no
        // response will follow.
        this.onAuthListener = listener;

        if (platformInfo == null) {
            return;
        }
        String[] parms = platformInfo.parms;
        if (parms == null || parms.length == 0) {
            return ;
        }
        String appId = parms[0];
        // The API object is created and registered once, using the app id from the first call, and
        // is reused afterwards.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, false);
            api.registerApp(appId);
        }

        // Registered before sendReq so the receiver is in place when WXActivity broadcasts the
        // result. The helper unregisters it after one auth result, so every call registers again.
        receiverHelper.registerReceiver(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    @Override
    public void share(Context context, ShareParms shareParms) {
        if (!isInstalled(context)) {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        // When there is no usable app id, sharing falls back to the system share through
        // AndroidShare instead of the SDK.
        if(platformInfo == null || platformInfo.parms == null || platformInfo.parms.length == 0
                || TextUtils.isEmpty(platformInfo.parms[0])){
            new AndroidShare().share(context, shareParms);
            return;
        }

        // ShareUtils reads parms[0] once, at construction. The check above has shown that value to
        // be non-empty.
        if (shareUtils == null) {
            shareUtils = new ShareUtils(platformInfo);
        }
        receiverHelper.registerReceiver(context);

        shareUtils.share(context, shareParms);
    }


}
