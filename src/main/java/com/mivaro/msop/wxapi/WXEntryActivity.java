/*
 * Receives callbacks from the WeChat SDK after a share and turns them into an in-app broadcast.
 * onCreate builds an IWXAPI with the app id held by the InitializeShare singleton and passes the
 * launching intent to it, and onNewIntent does the same for later intents. The SDK then calls
 * onResp, which forwards the error code and message of send-message responses through
 * sendShareResult and closes the activity for every response type.
 */
package com.mivaro.msop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.openplatform.share.InitializeShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        InitializeShare ins = InitializeShare.getInstance();
        wxApi = WXAPIFactory.createWXAPI(this, ins.wechatAppId, true);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handed to the
        // SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            sendShareResult(resp.errCode, resp.errStr);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    private void sendShareResult(int errCode, String errStr) {
        Intent intent = new Intent();
        intent.setAction("com.mivaro.platform_share_result");
        intent.putExtra("com.mivaro.platform_share_err_code", errCode);
        intent.putExtra("com.mivaro.platform_share_err_msg", errStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
