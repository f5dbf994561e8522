/*
 * Sends one request asking the server to move a chat session to another service channel, and
 * reports the parsed outcome through a listener. requestTransfer sends the session, chat and
 * target channel ids to YunTaiEnvConfig.transferChatByChannelUrl. The callback copies errorCode,
 * errorMessage and returnFlag from the response's body object into a TransferResp. A network error
 * or a parse exception ends in onFailed, while a parsed response ends in onSuccess whatever its
 * flag says.
 */
package com.mivaro.yuntai.chat.transfer.alleyway;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetTransferAlleywayHttp extends FinalHttp {

    /**
     * May be null; each callback checks it first, so with no listener the outcome is only logged.
     */
    private OnGetAlleywayListListener alleywayListener;

    public GetTransferAlleywayHttp(OnGetAlleywayListListener listener) {
        this.alleywayListener = listener;
    }

    private String getAlleywayUrl() {
        return YunTaiEnvConfig.transferChatByChannelUrl;
    }

    public void requestTransfer(String sessionID, String chatID, String transferChannelID) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("chatId", chatID);
        params.put("transferChannelId", transferChannelID);
        // The reason always goes out as an empty string, because requestTransfer takes no argument
        // for it.
        params.put("transferReason", "");
        String url = getAlleywayUrl();
        // Set before getString so the setting is already in place when this request is built.
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetTransferAlleywayHttp", "error= " + error);
                if (alleywayListener != null) {
                    alleywayListener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetTransferAlleywayHttp", "result= " + result);
                try {
                    // With no body object in the response, bodyObject is null and the next access
                    // throws, and the catch turns that into onFailed. Fields missing inside body
                    // become empty strings through optString.
                    JSONObject bodyObject = result.optJSONObject("body");
                    TransferResp resp = new TransferResp();
                    resp.errorCode = bodyObject.optString("errorCode");
                    resp.errorMessage = bodyObject.optString("errorMessage");
                    resp.returnFlag = bodyObject.optString("returnFlag");

                    // onSuccess only means the body parsed; callers must check returnFlag to learn
                    // whether the transfer went through.
                    if (alleywayListener != null) {
                        alleywayListener.onSuccess(resp);
                    }

                } catch (Exception e) {
                    YunTaiLog.logWarning("GetTransferAlleywayHttp", "exception=" + e);
                    if (alleywayListener != null) {
                        alleywayListener.onFailed();
                    }
                }

            }
        });

    }

    public interface OnGetAlleywayListListener {
        void onSuccess(TransferResp resp);

        void onFailed();
    }

}
