/*
 * Carries SDK results from WXActivity back to the object that started the request, using
 * broadcasts limited to this app's package. sendAuth and sendMsgToWx pack a BaseResp into an
 * intent's extras and broadcast it. registerReceiver listens for those actions on the given
 * context. The receiver unregisters itself on an auth, share or onDestroy event and passes auth
 * results, rebuilt as JSON, to the OnReceiverListener. registerReceiver must run before the
 * matching broadcast is sent.
 */
package com.bravolor.platform.weixin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONException;
import org.json.JSONObject;

public class WXReceiverHelper{

    public static final String ACTION_AUTH_SUCCESS = "ACTION_AUTH_SUCCESS";
    public static final String ACTION_AUTH_FAIL = "ACTION_AUTH_FAIL";
    public static final String ACTION_SHARE = "ACTION_SHARE";
    public static final String KEY_ACTION_LIFE = "ACTION_LIFE";

    public static String KEY_LIFE = "LIFE";


    public static final String onCreate = "onCreate";
    public static final String onDestroy = "onDestroy";


    /**
     * This is the context last passed to registerReceiver. The receiver ignores everything until
     * it is set and unregisters through it.
     */
    private Context context;

    private OnReceiverListener onReceiverListener;

    public void registerReceiver(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_AUTH_SUCCESS);
        filter.addAction(ACTION_AUTH_FAIL);
        filter.addAction(ACTION_SHARE);
        filter.addAction(KEY_ACTION_LIFE);

        // From Android 13 (API 33), a receiver registered at runtime must declare its export flag.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }

    }


    /**
     * One receiver instance exists per helper. Auth and share results unregister it after the
     * first delivery, so each registerReceiver call covers one result.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(WXReceiverHelper.this.context == null)return;

            if(intent == null || intent.getAction() == null ){
                return;
            }

            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            switch (action) {
                case ACTION_AUTH_SUCCESS:
                case ACTION_AUTH_FAIL:
                    // Unregistered first, so any later result needs a fresh registerReceiver call.
                    WXReceiverHelper.this.context.unregisterReceiver(this);
                    // SendAuth.Resp reads its fields back from the extras that sendAuth wrote with
                    // toBundle.
                    SendAuth.Resp rsp = new SendAuth.Resp(bundle);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", rsp.code);
                        jsonObject.put("country", rsp.country);
                        jsonObject.put("lang", rsp.lang);
                        jsonObject.put("url", rsp.url);
                        jsonObject.put("state", rsp.state);
                        // Success is decided only by the action name. errCode and errStr let
                        // callers see why a failed auth failed.
                        jsonObject.put("errCode", rsp.errCode);
                        jsonObject.put("errStr", rsp.errStr);
                        jsonObject.put("transaction", rsp.transaction);
                        jsonObject.put("openId", rsp.openId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(onReceiverListener != null){
                        onReceiverListener.onAuthRsp(ACTION_AUTH_SUCCESS.equals(action), jsonObject);
                    }
                    break;
                case ACTION_SHARE:
                    // A share result ends this registration without calling the listener.
                    WXReceiverHelper.this.context.unregisterReceiver(this);

                    new SendMessageToWX.Resp(bundle);
                    break;
                case KEY_ACTION_LIFE:
                    String life = intent.getStringExtra(KEY_LIFE);

                    // onCreate needs no action here. onDestroy unregisters the receiver.
                    switch (life){
                        case onCreate:

                            break;
                        case onDestroy:
                            WXReceiverHelper.this.context.unregisterReceiver(this);
                            break;
                    }

                    break;
            }


        }
    };

    public void sendAuth(Context context, BaseResp resp){
        Bundle bundle = new Bundle();

        // Only SendAuth responses are copied into the bundle. Any other BaseResp still produces a
        // success or fail broadcast, chosen by its errCode, but with empty extras.
        if (resp instanceof SendAuth.Resp) {
            resp.toBundle(bundle);
        }

        Intent intent;
        if(resp.errCode == BaseResp.ErrCode.ERR_OK){
            intent = new Intent(ACTION_AUTH_SUCCESS);
        }else{
            intent = new Intent(ACTION_AUTH_FAIL);
        }
        // setPackage keeps the broadcast inside this app, which matches the not-exported receiver.
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        context.sendBroadcast(intent);

    }

    public void sendMsgToWx(Context context, BaseResp resp){
        Bundle bundle = new Bundle();

        resp.toBundle(bundle);
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        context.sendBroadcast(intent);

    }


    /**
     * isSuccess is true only for ACTION_AUTH_SUCCESS. data holds the SendAuth.Resp fields as JSON.
     */
    public interface OnReceiverListener{
        void onAuthRsp(boolean isSuccess, JSONObject data);
    }


    public void setOnReceiverListener(OnReceiverListener onReceiverListener) {
        this.onReceiverListener = onReceiverListener;
    }


}
