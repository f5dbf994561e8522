/*
 * Asks the server to transfer a chat to another channel and reports the outcome to one listener.
 * requestTransferAlleyway posts the session, chat and target channel IDs to
 * YunTaiEnvConfig.transferAlleywayUrl. The callback copies errorCode, errorMessage and returnFlag
 * from the reply's body into a TransferResp and passes it to onAlleywayResult. Network errors and
 * replies without a body go to onAlleywayFailed. The listener is fixed at construction; if it is
 * null, outcomes are only logged.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class GetTransferAlleywayHttp extends FinalHttp {
    private OnGetAlleywayListListener listener;

    public interface OnGetAlleywayListListener {
        public void onAlleywayResult(TransferResp alleywayResp);

        public void onAlleywayFailed();
    }

    public GetTransferAlleywayHttp(OnGetAlleywayListListener listener) {
        this.listener = listener;
    }

    public final void requestTransferAlleyway(String sessionId,String chatId,String transferChannelId) {
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionId);
        params.put("chatId", chatId);
        params.put("transferChannelId", transferChannelId);
        params.put("transferReason", "");

        String url = YunTaiEnvConfig.transferAlleywayUrl;
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack() {
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "GetTransferAlleywayHttp",
                    "result= " + result);
                // optString turns missing fields into empty strings, so only a missing body (null,
                // then NullPointerException) reaches the catch. For example, a body holding just
                // returnFlag yields errorCode and errorMessage as "". An exception thrown by
                // onAlleywayResult is caught here too, so the listener then also receives
                // onAlleywayFailed.
                try {
                    JSONObject body = result.optJSONObject("body");
                    TransferResp transferResp = new TransferResp();
                    transferResp.errorCode = body.optString("errorCode");
                    transferResp.errorMessage = body.optString("errorMessage");
                    transferResp.returnFlag = body
                        .optString("returnFlag");
                    if (listener != null) {
                        listener.onAlleywayResult(transferResp);
                    }
                }
                catch (Exception e) {
                    YunTaiLog.logDebug(
                        "GetTransferAlleywayHttp",
                        "exception=" + e);
                    if (listener != null) {
                        listener.onAlleywayFailed();
                    }
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "GetTransferAlleywayHttp", "error= "
                        + error);
                if (listener != null) {
                    listener.onAlleywayFailed();
                }
            }
        });
    }
}
