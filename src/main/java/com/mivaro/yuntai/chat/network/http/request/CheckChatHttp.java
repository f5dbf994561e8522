/*
 * Issues a GET carrying order, session, shop and card details to a fixed check-chat address from
 * the environment config. It reports the result through an optional Handler and an optional
 * listener. A parsed reply posts code 100 with its body object, while a network failure or an
 * exception while handling the reply posts -100. Each outcome is posted to the Handler before the
 * matching listener method is called.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class CheckChatHttp extends FinalHttp {
    private Handler handler;
    /**
     * Each use is null-checked, so when this is null the Handler alone receives results.
     */
    private UploadHeaderImgListener listener;
    public interface UploadHeaderImgListener{
        void onSuccess();
        void onFailed();
    }

    public CheckChatHttp(Handler handler){
        this.handler = handler;
    }

    private String getChatUrl(){
        return YunTaiEnvConfig.checkChatUrl;
    }

    /**
     * Unlike the add-contact request, this does not clear earlier queued messages with the same
     * code. A null obj posts an empty message.
     */
    private void sendResultMessage(int what, Object obj) {
        if (handler != null) {
            if(null != obj){
                Message msg=new Message();
                msg.what=what;
                msg.obj=obj;
                handler.sendMessage(msg);
            }else{
                handler.sendEmptyMessage(what);
            }
        }
    }

    public void checkChat(String b2cOrderId, String orderTime, String b2cOrderItemId, String sessionId, String shopCode, String memInCardNo) {

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("b2cOrderId", b2cOrderId);
        params.put("orderTime", orderTime);
        params.put("b2cOrderItemId", b2cOrderItemId);
        params.put("sessionId", sessionId);
        params.put("shopCode", shopCode);
        params.put("memInCardNo", memInCardNo);
        YunTaiLog.logWarning("CheckChatHttp", "_fun#get: b2cOrderId = " + b2cOrderId);

        String url = getChatUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CheckChatHttp", "error= " + error);
                sendResultMessage(-100, null);
                if(listener != null)
                    listener.onFailed();
            }

            @Override
            public void onSuccess(JSONObject arg0) {
                super.onSuccess(arg0);
                YunTaiLog.logWarning("CheckChatHttp", "result= " + arg0);

                try {
                    // A reply with no body object yields null here, so code 100 goes out as an
                    // empty message and the listener still reports success. Only a null reply
                    // throws and reaches the catch.
                    JSONObject body = arg0.optJSONObject("body");
                    sendResultMessage(100, body);
                    if(listener != null)
                        listener.onSuccess();
                } catch (Exception e) {
                    YunTaiLog.logWarning("CheckChatHttp", "exception=" + e);
                    sendResultMessage(-100, null);
                    if(listener != null)
                        listener.onFailed();

                }

            }

        });

    }

}
