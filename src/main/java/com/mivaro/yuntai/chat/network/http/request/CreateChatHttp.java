/*
 * Posts order, session, shop and card details, plus a fixed fromSource value, to the create-chat
 * address from the environment config. It reports the outcome through an optional Handler and an
 * optional listener. A parsed reply posts code 101 with its body object, while a network failure,
 * or a null reply that throws while being read, posts -101. The Handler message goes out first,
 * then the matching listener method runs.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

public class CreateChatHttp extends FinalHttp {
    private Handler handler;
    /**
     * Each use is null-checked, so when this is null the Handler alone receives results.
     */
    private UploadHeaderImgListener listener;
    public interface UploadHeaderImgListener{
        void onSuccess();
        void onFailed();
    }

    public CreateChatHttp(Handler handler){
        this.handler = handler;
    }

    private String getCreateChatUrl(){
        return YunTaiEnvConfig.createChatUrl;
    }

    /**
     * Does not clear earlier queued messages with the same code, so repeated calls can leave
     * several results queued. A null obj posts an empty message.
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

    public void createChat(String b2cOrderId, String orderTime, String b2cOrderItemId, String sessionId, String shopCode, String memInCardNo) {

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("b2cOrderId", b2cOrderId);
        params.put("orderTime", orderTime);
        params.put("b2cOrderItemId", b2cOrderItemId);
        params.put("sessionId", sessionId);
        params.put("shopCode", shopCode);
        params.put("memInCardNo", memInCardNo);
        params.put("fromSource","SNYT");
        YunTaiLog.logWarning("CreateChatHttp", "_fun#get: b2cOrderId = " + b2cOrderId);

        String url = getCreateChatUrl();
        setUrlEncode(false);
        postString(url, params, new net.tsz.afinal.http.AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CreateChatHttp", "error= " + error);
                sendResultMessage(-101, null);
                if(listener != null)
                    listener.onFailed();
            }

            @Override
            public void onSuccess(JSONObject arg0) {
                super.onSuccess(arg0);
                YunTaiLog.logWarning("CreateChatHttp", "result= " + arg0);

                try {
                    // A missing body makes this null, so 101 is sent as an empty message and the
                    // listener still reports success.
                    JSONObject body = arg0.optJSONObject("body");
                    sendResultMessage(101, body);
                    if(listener != null)
                        listener.onSuccess();
                } catch (Exception e) {
                    YunTaiLog.logWarning("CreateChatHttp", "exception=" + e);
                    sendResultMessage(-101, null);
                    if(listener != null)
                        listener.onFailed();

                }

            }

        });

    }

}
