/*
 * Posts a request that transfers a chat to another agent and reports the server's answer to a
 * listener. submitTransfer sends the session id, chat id, target user id and an empty reason to
 * transferChatBySeatUrl. On success it copies errorCode, errorMessage and returnFlag from the
 * response's "body" object into a TransferResp, and the caller decides from returnFlag whether the
 * transfer worked. A network error and a parse exception both end in onFailed.
 */
package com.mivaro.yuntai.chat.transfer.personal;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetTransferPersonlHttp extends FinalHttp {

    /**
     * May be null; each callback checks it before use.
     */
    private OnGetPersonalListener listener;

    public GetTransferPersonlHttp(OnGetPersonalListener listener) {
        super();
        this.listener = listener;
    }

    private String getRequestUrl() {
        return YunTaiEnvConfig.transferChatBySeatUrl;
    }

    /**
     * 提交会话转移
     *
     * @param sessionID
     */
    public void submitTransfer(String sessionID, String chatId, String userId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("chatId", chatId);
        params.put("transferUserId", userId);
        // The transfer reason is always sent as an empty string.
        params.put("transferReason", "");

        String url = getRequestUrl();
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetTransferPersonlHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                YunTaiLog.logWarning("GetTransferPersonlHttp", "result= " + response);
                try {
                    // If "body" is missing this is null and the next line throws, which the catch
                    // reports as onFailed.
                    JSONObject body = response.optJSONObject("body");

                    TransferResp resp = new TransferResp();
                    resp.errorCode = body.optString("errorCode");
                    resp.errorMessage = body.optString("errorMessage");
                    resp.returnFlag = body.optString("returnFlag");// Y：成功

                    if (listener != null) {
                        // onSuccess only means the response parsed; the transfer itself worked
                        // only when returnFlag is "Y".
                        listener.onSuccess(resp);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetTransferPersonlHttp", "exception=" + e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    public interface OnGetPersonalListener {
        void onSuccess(TransferResp resp);

        void onFailed();
    }
}
