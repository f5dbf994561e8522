/*
 * Fetches the read-message version for one conversation and reports it to a listener as a long.
 * getReadMsgVer posts the seven identifying strings as parameters, and the callback reads the
 * top-level getReadMsgVer field and parses it. A network error, a null result or a value that does
 * not parse all end in onFailed, so onSuccess only ever receives a parsed number.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetReadMsgVerHttp extends FinalHttp {

    /**
     * May be null: each callback checks it before use.
     */
    private OnGetReadMsgVerListener listener;
    
    public interface OnGetReadMsgVerListener {
        void onSuccess(long version);
        void onFailed();
    }
    
    public GetReadMsgVerHttp(OnGetReadMsgVerListener listener) {
        this.listener = listener;
    }
    
    /**
     * 获取已读消息版本号url
     */
    private String getReadMsgVerUrl() {
        return YunTaiEnvConfig.readMsgVersionUrl;
    }
    
    /**
     * 获取已读消息版本号
     * @param from
     * @param fappCode
     * @param to
     * @param tappCode
     */
    public void getReadMsgVer(String from, String fappCode, String to, String tappCode, String channelId, String chatId, String chatType) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("from", from);
        params.put("fappCode", fappCode);
        params.put("to", to);
        params.put("tappCode", tappCode);
        params.put("channelId", channelId);
        params.put("chatId", chatId);
        params.put("chatType", chatType);
        
        YunTaiLog.logWarning("GetReadMsgVerHttp", "_fun#get: from = " + from + ",fappCode = " + fappCode + ",to = " + to + ",tappCode = " + tappCode + ",channelId = " + channelId + ",chatId = " + chatId + ",chatType = " + chatType);
        String url = getReadMsgVerUrl();
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>(){
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetReadMsgVerHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetReadMsgVerHttp", "result= " + result);
                // Handled before the try so that a null result gets its own debug message instead
                // of the generic exception log.
                if (result == null) {
                    YunTaiLog.logDebug("GetReadMsgVerHttp", "_fun#onNetResponse:response is null");
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }

                try {
                    long readedMsgVersion;
                    // optString turns a missing field into an empty string and a numeric field
                    // into its text, so {"getReadMsgVer":15} and {"getReadMsgVer":"15"} both
                    // become 15 below.
                    String readedMsgVer = result.optString("getReadMsgVer");
                    YunTaiLog.logDebug("GetReadMsgVerHttp", "_fun#onNetResponse:" + "response readedMsgVersion = " + readedMsgVer);

                    // Throws NumberFormatException for an empty, non-numeric or out-of-range value
                    // such as "" or "1.5", and the catch turns that into onFailed.
                    readedMsgVersion = Long.parseLong(readedMsgVer);

                    // Zero and negative values pass through unchanged, because nothing here checks
                    // the range.
                    if (listener != null) {
                        listener.onSuccess(readedMsgVersion);
                    }

                } catch (Exception e) {
                    YunTaiLog.logDebug("GetReadMsgVerHttp", "_fun#onNetResponse:occurred exception = " + e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

            }
        });
    }
    
}
