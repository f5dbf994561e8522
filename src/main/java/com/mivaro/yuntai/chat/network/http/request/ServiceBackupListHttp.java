/*
 * Queries the memo list for a chat with a POST and delivers the parsed ServiceBackupListResp
 * entries to either a Handler or an OnGetPersonalListListener, depending on the constructor used.
 * queryBackupList sends sessionId and chatId unencoded. On success it copies the
 * body.memberMemoList array field by field into a fresh list and sends it as message 458839 and to
 * listener.onSuccess. Network failures and parse exceptions go out as 458840 carrying the stored
 * errorMessage, and also to listener.onFailed. backupList and errorMessage are instance state that
 * each response overwrites.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.ServiceBackupListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ServiceBackupListHttp
 * @Description: 客户备注列表查询
 */
public class ServiceBackupListHttp extends FinalHttp {
    private Handler handler;
    private OnGetPersonalListListener listener;
    private List<ServiceBackupListResp> backupList = new ArrayList<>();
    /**
     * Replaced only when a response body is read, so a network failure reports the previous
     * response's message, or "" if there was none.
     */
    private String errorMessage = "";
    /**
     * 构造函数
     */
    public ServiceBackupListHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * With this constructor handler stays null and sendResult does nothing; the Handler
     * constructor likewise leaves listener null, so only one channel ever hears results.
     */
    public ServiceBackupListHttp(OnGetPersonalListListener listener) {
        this.listener = listener;
    }

    /**
     * 获取备注列表接口
     */
    private String getListUrl() {
        String url;
        url = YunTaiEnvConfig.customerMemoQueryUrl;
        return url;
    }

    /**
     * obj is the List on 458839 and the errorMessage String on 458840, so receivers must check
     * what before casting.
     */
    private void sendResult(int commFlag, List<ServiceBackupListResp> result) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = commFlag;
            if (result != null) {
                msg.obj = result;
                handler.sendMessage(msg);
            } else {
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * 查询客户备注列表
     */
    public void queryBackupList(String sessionID, String chatId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("chatId", chatId);
        YunTaiLog.logInfo("ServiceBackupListHttp", "_fun#get: params = " + params);
        String url = getListUrl();
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                YunTaiLog.logInfo("ServiceBackupListHttp", "error= " + e);
                sendResult(458840, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("ServiceBackupListHttp", "result= " + result);
                try {
                    // A missing body leaves jsonResult null and throws on the next line, which
                    // turns the reply into a 458840 failure.
                    JSONObject jsonResult = result.optJSONObject("body");
                    // Read before the array, so when the array is missing the failure message
                    // carries this response's errorMessage.
                    errorMessage = jsonResult.optString("errorMessage");
                    // A missing array is null and throws at length(), making it a failure; an
                    // empty array [] instead yields a successful empty list.
                    JSONArray returnConfigQueryResultArray = jsonResult.optJSONArray("memberMemoList");
                    ServiceBackupListResp backup;
                    // A new list for each response keeps a list already handed to a receiver from
                    // changing under it.
                    backupList = new ArrayList<>();
                    for (int i = 0; i < returnConfigQueryResultArray.length(); i++) {
                        // getJSONObject throws when an element is not an object, discarding the
                        // whole list and reporting failure.
                        JSONObject groupJ = returnConfigQueryResultArray.getJSONObject(i);
                        backup = new ServiceBackupListResp();
                        backup.memberRemarkId = groupJ.optString("memberRemarkId");
                        backup.memberId = groupJ.optString("memberId");
                        backup.remarkContent = groupJ.optString("remarkContent");
                        backup.companyId = groupJ.optString("companyId");
                        backup.addUser = groupJ.optString("addUser");
                        backup.addTime = groupJ.optString("addTime");
                        backup.userName = groupJ.optString("userName");
                        backup.userAccount = groupJ.optString("userAccount");
                        backup.userType = groupJ.optString("userType");
                        backupList.add(backup);
                    }
                    sendResult(458839, backupList);
                    if (listener != null) {
                        listener.onSuccess(backupList);
                    }
                } catch (Exception e) {
                    YunTaiLog.logInfo("ServiceBackupListHttp", "exception=" + e);
                    sendResult(458840, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 客服备注回调
     */
    public interface OnGetPersonalListListener {
        void onSuccess(List<ServiceBackupListResp> backupList);

        void onFailed();
    }

}
