/*
 * Receives the callbacks that the WeChat open SDK delivers through an intent, turns them into
 * in-app broadcasts, and then closes. Both onCreate and onNewIntent hand the current intent to
 * api.handleIntent, which calls back into iwxapiEventHandler. onResp forwards auth and
 * send-message results through WXReceiverHelper, which broadcasts them to this app's package for
 * whichever helper registered a receiver. Both callbacks end with finish(), so the activity lasts
 * for a single callback.
 */
package com.bravolor.platform.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravolor.platform.weixin.broadcastreceiver.WXReceiverHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXActivity extends Activity{

    private static String TAG = "MicroMsg.WXEntryActivity";
    private IWXAPI api;
    private MyHandler handler;
    private WXReceiverHelper broadcastReceiverHelper;

    /**
     * The SDK calls this from handleIntent. Both methods end the activity whether or not the type
     * was recognised.
     */
    IWXAPIEventHandler iwxapiEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
            if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX)
            {

                // The cast holds because of the type check above. Other request types go straight
                // to finish().
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
            }
            finish();
        }

        @Override
        public void onResp(BaseResp baseResp) {
            // Only auth and send-to-WeChat responses are forwarded. Any other response type is
            // dropped and the activity just finishes.
            switch (baseResp.getType()){
                case ConstantsAPI.COMMAND_SENDAUTH:
                    broadcastReceiverHelper.sendAuth(WXActivity.this, baseResp);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    broadcastReceiverHelper.sendMsgToWx(WXActivity.this, baseResp);
                    break;
            }

            finish();
        }
    };



    /**
     * Joins the message description with the extInfo and filePath of the app-extend object. The
     * cast on mediaObject expects a WXAppExtendObject and throws ClassCastException for any other
     * media type.
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq)
    {
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new helper is made for each activity instance. Here it only sends broadcasts, so it
        // needs no receiver registration and no listener.
        broadcastReceiverHelper = new WXReceiverHelper();
        api = WXAPIFactory.createWXAPI(this, "", false);

        handler = new MyHandler(this);
        // A failure inside handleIntent, for example on an unexpected intent, prints a stack trace
        // instead of ending onCreate with an exception.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, iwxapiEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent() pointing at the newest intent, because the activity may be
        // reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, iwxapiEventHandler);
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive
     * after finish(). For messages with what == 1 it parses the JSON string stored under "result"
     * and reads openid, access_token, refresh_token and scope. A missing key raises JSONException,
     * which is logged.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXActivity> wxEntryActivityWeakReference;
        private String code;

        public MyHandler(WXActivity weChatActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXActivity>(weChatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                    String openId = jsonObject.getString("openid");
                    String accessToken = jsonObject.getString("access_token");
                    String refreshToken = jsonObject.getString("refresh_token");
                    String scope = jsonObject.getString("scope");
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
