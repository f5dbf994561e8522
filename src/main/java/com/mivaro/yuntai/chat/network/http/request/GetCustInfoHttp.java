/*
 * Loads a customer's profile for a chat and hands it back through either an Android Handler or an
 * OnGetCustInfoListener, depending on which constructor was used. Both public entry points funnel
 * into requestCustInfo. getCustInfoWithContact also passes the contact keys, so that a successful
 * reply refreshes the matching row in the local contact table through DBManager. onSuccess turns
 * the "body" object into a CustInfoResp and derives a membership label and a joined tag string. It
 * then notifies the handler, updates the contact and finally calls the listener. Network failures
 * and parse errors both report failure and log a statistics event, each with a different error
 * code.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.network.http.bean.CustInfoResp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCustInfoHttp extends FinalHttp {

    /**
     * Needed for database access and for statistics logging in the callbacks.
     */
    private Context context;
    /**
     * Set only by the Handler constructor and null otherwise, in which case notifyResult does
     * nothing.
     */
    private Handler handler;
    /**
     * Set only by the listener constructor, and each callback checks it for null.
     */
    private OnGetCustInfoListener listener;

    public GetCustInfoHttp(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public GetCustInfoHttp(Context context, OnGetCustInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String getCustInfoUrl() {
        return YunTaiEnvConfig.customerInfoUrl ;
    }

    /**
     * Sends a Message carrying the response when one is given, or an empty message with just the
     * code. This lets the failure paths reuse it with null.
     */
    private void notifyResult(int what, CustInfoResp infoResp) {
        if (handler != null) {
            if (infoResp != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = infoResp;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * The contact keys may all be null, and the local contact update below runs only when all four
     * are non-empty.
     */
    private void requestCustInfo(String sessionId, final String chatId, final String currentUserId, final String contactNo, final String channelId, final String appCode) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("chatID", chatId);
        params.put("picSize", "4");

        YunTaiLog.logWarning("GetCustInfoHttp", "_fun#get: chatID = " + chatId);
        String url = getCustInfoUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                YunTaiLog.logWarning("GetCustInfoHttp", "error= " + volleyNetError);
                // The same failure code is also sent from the catch block below, so handlers see
                // one code for both network and parse failures.
                notifyResult(458756, null);
                if (listener != null) {
                    listener.onFailed();
                }

                // A null error is logged with status -1 and an empty message instead of being
                // dereferenced.
                int statusCode = volleyNetError == null ? -1:volleyNetError.statusCode;
                String errCode = LogStatisticsUtils.appendIndex("EB2", statusCode);
                String errMsg = volleyNetError == null ? "":volleyNetError.getMessage();
                LogStatisticsUtils.logStatisticsFail(context,
                        "云信接口",
                        getCustInfoUrl(),
                        errCode, errMsg);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetCustInfoHttp", "result= " + result);
                try {
                    // If the body is missing, the first optString throws a NullPointerException.
                    // That lands in the catch and is reported as a failure with code "EB3".
                    JSONObject bodyObj = result.optJSONObject("body");
                    CustInfoResp infoResp = new CustInfoResp();
                    infoResp.custIcon = bodyObj.optString("custIcon");
                    infoResp.mobileNum = bodyObj.optString("mobileNum");
                    infoResp.custMail = bodyObj.optString("custMail");
                    infoResp.custNike = bodyObj.optString("custId");
                    infoResp.visitCount = bodyObj.optString("visitCount");
                    infoResp.custNum = bodyObj.optString("custNum");
                    infoResp.custPlace = bodyObj.optString("custPlace");
                    infoResp.custLevel = bodyObj.optString("custLevel");

                    //判断是否为 super 会员
                    //F2000030 super会员正式F2000020 super会员试用 非上述为 普通会员
                    String superType = bodyObj.optString("superType");
                    // "F2000030" gives the formal super member label and "F2000020" the trial
                    // label. Any other value, including an empty one, gives the ordinary member
                    // label.
                    infoResp.custAttr = "F2000030".equals(superType)?"super会员：正式"
                            : "F2000020".equals(superType)?"super会员：试用" : "普通会员";

                    StringBuilder custLabel = new StringBuilder();
                    JSONArray labelArray = bodyObj.optJSONArray("lists");
                    // A missing "lists" array counts as zero labels, so custLabel ends up as an
                    // empty string.
                    int labelArrayCount = labelArray == null ? 0 : labelArray.length();
                    for(int i = 0; i < labelArrayCount; i++){
                        String label = labelArray.getString(i);
                        if(!TextUtils.isEmpty(label)){
                            // The separator is added only before a second or later non-empty
                            // label, so ["A", "", "B"] becomes "A、B" with no leading or doubled
                            // separator.
                            if(custLabel.length() > 0){
                                custLabel.append("、");
                            }
                            custLabel.append(label);
                        }
                    }
                    infoResp.custLabel = custLabel.toString();
                    infoResp.businessName = bodyObj.optString("businessName");

                    // The handler is notified before the contact row is touched and before the
                    // listener is called.
                    notifyResult(458755, infoResp);

                    /**
                     * 更新本地联系人表
                     */
                    if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactNo)
                            && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(appCode)) {
                        // Only an existing contact row is refreshed; when the query returns null,
                        // nothing is inserted.
                        ContactBean bean = DBManager.queryContact(context,currentUserId, contactNo, appCode);
                        if(bean != null){
                            bean.setCurrentUserId(currentUserId);
                            bean.setContactId(contactNo);
                            bean.setChannelId(channelId);
                            bean.setAppCode(appCode);
                            // Each refreshed contact is stored with chat type 1.
                            bean.setChatType(Integer.valueOf("1"));
                            bean.setPortraitUrl(infoResp.custIcon);
                            bean.setNickName(infoResp.custNike);
                            bean.setChatId(chatId);
                            DBManager.updateContactFromBean(context,bean);
                        }
                    }
                    if (listener != null) {
                        listener.onSuccess(infoResp);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetCustInfoHttp", "exception=" + e);
                    notifyResult(458756, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    // Logs the whole raw result so the reply that failed to parse can be
                    // inspected.
                    LogStatisticsUtils.logStatisticsFail(context,
                            "云信接口",
                            getCustInfoUrl(),
                            "EB3",
                            "Result:"+result);
                }
            }
        });

    }

    /**
     * Fetches without touching the local contact table, because all contact keys are passed as
     * null.
     */
    public void getCustInfo(String sessionId, String chatId) {
        requestCustInfo(sessionId, chatId, null, null, null, null);
    }

    /**
     * Fetches and, on success, refreshes the stored contact identified by the current user, the
     * contact number and the app code.
     */
    public void getCustInfoWithContact(String sessionId, String chatId, String currentUserId, String contactNo, String channelId, String appCode) {
        requestCustInfo(sessionId, chatId, currentUserId, contactNo, channelId, appCode);
    }

    public interface OnGetCustInfoListener {
        /**
         * 用户信息获取成功
         * @param custInfoResp 用户信息
         */
        void onSuccess(CustInfoResp custInfoResp);

        /**
         * 用户信息获取失败
         */
        void onFailed();
    }

}
