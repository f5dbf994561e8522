/*
 * Asks the server to transfer a chat to a specific person and reports the outcome to one listener.
 * requestTransferPersonal sends the session, chat and target user IDs to
 * YunTaiEnvConfig.transferPersonalUrl through getString, unlike the channel transfer, which posts.
 * The callback fills a TransferResp from body.errorCode, errorMessage and returnFlag and hands it
 * to onPersonalResult. Network errors and replies without a body go to onPersonalFailed; with a
 * null listener they are only logged.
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

public class GetTransferPersonlHttp extends FinalHttp {
    private OnGetPersonalListener listener;

    public interface OnGetPersonalListener {
        public void onPersonalResult(TransferResp personalResp);

        public void onPersonalFailed();
    }

    public GetTransferPersonlHttp(OnGetPersonalListener listener) {
        this.listener = listener;
    }

    /**
     * transferReason always goes out as an empty string. The result comes back only through the
     * listener passed to the constructor.
     */
    public final void requestTransferPersonal(String sessionId,String chatId,String transferUserId) {
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionId);
        params.put("chatId", chatId);
        params.put("transferUserId", transferUserId);
        params.put("transferReason", "");
        String url = YunTaiEnvConfig.transferPersonalUrl;
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack() {
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "GetTransferPersonlHttp", "result= "
                        + result);
                try {
                    // optString reads missing fields as empty strings, so a body of
                    // {"returnFlag":"1"} still reaches onPersonalResult with empty errorCode and
                    // errorMessage. Only a null body throws here. If onPersonalResult itself
                    // throws, the catch then calls onPersonalFailed.
                    JSONObject body = result.optJSONObject("body");
                    TransferResp transferResp = new TransferResp();
                    transferResp.errorCode = body.optString("errorCode");
                    transferResp.errorMessage = body.optString("errorMessage");
                    transferResp.returnFlag = body
                        .optString("returnFlag");
                    if (listener != null) {
                        listener.onPersonalResult(transferResp);
                    }
                }
                catch (Exception e) {
                    YunTaiLog.logDebug(
                        "GetTransferPersonlHttp",
                        "exception=" + e);
                    if (listener != null) {
                        listener.onPersonalFailed();
                    }
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "GetTransferPersonlHttp", "error= "
                        + error);
                if (listener != null) {
                    listener.onPersonalFailed();
                }
            }
        });
    }
}
