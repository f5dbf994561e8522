/*
 * Loads the list of complaint types and posts it to a Handler. fetchCmpTypeList sends the caller's
 * params by GET to the URL from YunTaiChatConfig. A reply whose body.resultCode is "1" and which
 * holds a "result" array becomes a list of ComplaintEntity sent under 458809. Other parsed replies
 * send an empty 458809, and an exception or a network failure sends an empty 458816.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ComplaintEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCmpTypeListtHttp extends FinalHttp {

    private Handler handler;
    private Context context;

    public GetCmpTypeListtHttp(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    private String getCmpTypeListUrl() {
        return YunTaiChatConfig.getInstance(context).getComplaintTypeListUrl();
    }

    /**
     * Any queued message with the same code is removed first, so only the newest outcome is
     * pending. A null list sends an empty message, which lets the receiver tell "no list" apart
     * from a list that happens to be empty.
     */
    private void sendCmpTypeMessage(int what, List<ComplaintEntity> logs) {
        if (handler != null) {
            handler.removeMessages(what);
            if (logs != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = logs;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }


    public void fetchCmpTypeList(AjaxParams params) {

        String url = getCmpTypeListUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetCmpTypeListtHttp", "result= " + result);

                try {
                    JSONObject body = result.optJSONObject("body");

                    // When body is missing, no message is sent at all, and the handler gets no
                    // outcome for this call.
                    if (body != null) {
                        String resultCode = body.optString("resultCode");
                        YunTaiLog.logWarning("GetCmpTypeListtHttp", "resultCode= " + resultCode);
                        // optString turns a numeric 1 into "1" as well, so either form in the
                        // reply counts as success.
                        if ("1".equals(resultCode)) {
                            JSONArray result1 = body.optJSONArray("result");
                            if (result1 != null) {
                                List<ComplaintEntity> cmpList = new ArrayList<ComplaintEntity>();
                                // An empty array gives an empty list that is still sent as obj
                                // under 458809, unlike the empty message sent for a failed result
                                // code.
                                int len = result1.length();
                                for (int i = 0; i < len; i++) {
                                    // An entry that is not an object throws here and the whole
                                    // call ends in 458816, even if earlier items had already
                                    // parsed.
                                    JSONObject cmpNode = result1.getJSONObject(i);
                                    ComplaintEntity cmp = new ComplaintEntity();
                                    cmp.setCmpName(cmpNode.optString("cmpName"));
                                    cmp.setId(cmpNode.optString("id"));
                                    YunTaiLog.logDebug("GetCmpTypeListtHttp", "_fun#onNetResponse:response item = " + cmp);
                                    cmpList.add(cmp);
                                }

                                sendCmpTypeMessage(458809, cmpList);
                            } else {
                                sendCmpTypeMessage(458809, null);
                            }

                        } else {
                            sendCmpTypeMessage(458809, null);
                        }
                    }


                } catch (Exception e) {
                    YunTaiLog.logWarning("GetCmpTypeListtHttp", "exception=" + e);
                    sendCmpTypeMessage(458816, null);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetCmpTypeListtHttp", "error= " + error);
                sendCmpTypeMessage(458816, null);
            }
        });


    }


}
