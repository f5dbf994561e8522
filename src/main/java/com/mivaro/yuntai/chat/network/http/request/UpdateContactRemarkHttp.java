/*
 * Posts a contact-remark update to the URL from the chat configuration and reports the result
 * through an Android Handler rather than a listener. The caller builds the request parameters. The
 * callback turns a successful reply into a ContactBean holding the new remark and contact id, and
 * sends it with code 458805. Other outcomes send a message with no object. Transport errors and
 * parse errors use code 458806.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class UpdateContactRemarkHttp extends FinalHttp {

    private Handler handler;
    /**
     * Used only to look up the update URL from the configuration singleton.
     */
    private Context context;

    /**
     * 构造方法
     */
    public UpdateContactRemarkHttp(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    private String getUpdateRemarkUrl() {
        return YunTaiChatConfig.getInstance(context).getUpdateContactInfoUrl();
    }

    private void sendResultMessage(int what, ContactBean contactBean) {
        if (handler != null) {
            // Queued messages with the same code are removed first. A handler that has not yet
            // processed an earlier result therefore sees only the latest one.
            handler.removeMessages(what);
            if (contactBean != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = contactBean;
                handler.sendMessage(msg);
            } else {
                // With no bean the handler gets an empty message, so its obj is null.
                handler.sendEmptyMessage(what);
            }
        }

    }

    /**
     * 更新联系人备注请求
     *
     * @param ajaxParams
     */
    public void updateContactRemark(AjaxParams ajaxParams) {
        String requestUrl = getUpdateRemarkUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        postString(requestUrl, ajaxParams, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("UpdateContactRemarkHttp", "error= " + error);
                sendResultMessage(458806, null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("UpdateContactRemarkHttp", "result= " + result);
                try {
                    JSONObject resultObj = result.optJSONObject("result");
                    String resultType = resultObj.optString("resultType");
                    // A reply whose resultType is not "success" still uses code 458805, but
                    // without a bean, so the handler must check obj for null. A missing result or
                    // body object throws here and is reported as 458806.
                    if ("success".equals(resultType)) {
                        JSONObject resultBody = resultObj.optJSONObject("body");
                        String contactRemark = resultBody.optString("contactRemark");
                        String contactId = resultBody.optString("contactId");
                        YunTaiLog.logWarning("UpdateContactRemarkHttp", "_fun#onNetResponse:contactRemark = " + contactRemark);
                        ContactBean bean = new ContactBean();
                        bean.setRemarksName(contactRemark);
                        bean.setContactId(contactId);
                        sendResultMessage(458805, bean);
                    } else {
                        sendResultMessage(458805, null);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("UpdateContactRemarkHttp", "exception=" + e);
                    sendResultMessage(458806, null);
                }
            }
        });

    }

}
