/*
 * Pages through the robot chat list for a company one request at a time, reporting each page with
 * a flag that says whether more pages remain. loading, hasMore and pageNo are state shared between
 * the public calls and the async callback. loadPage refuses to start while a request is in flight
 * or after the last page was seen, and refresh resets to page 1 before loading. Register the
 * listener with setOnResultListener before loading, or results are dropped.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetRobotChatListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetRobotChatListHttp extends FinalHttp {

    private Context context;

    /**
     * Set when a request is issued and cleared in both callbacks, it keeps requests for the same
     * page from overlapping.
     */
    private boolean loading = false;
    private boolean hasMore = true;

    /**
     * One-based, and advanced only after a response body parses, so a failed request is retried
     * with the same page number.
     */
    private int pageNo = 1;

    public interface OnResultListener {
        void onResult(GetRobotChatListResp data, boolean hasMore);
    }

    private OnResultListener listener;

    public GetRobotChatListHttp(Context context) {
        this.context = context;
    }

    /**
     * 刷新第一页
     */
    public boolean refresh(String companyId) {
        if (!loading) {
            hasMore = true;
            pageNo = 1;
            return loadPage(companyId);
        }

        return false;
    }

    /**
     * 加载下一页
     */
    public boolean loadPage(String companyId) {
        // Returns false without calling the listener when a request is pending or the previous
        // page was short.
        if (!hasMore || loading) {
            return false;
        }

        loading = true;

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("companyId", companyId);
        params.put("pageNo", pageNo);

        YunTaiBaseService service = YunTaiBaseService.getInstance();
        YunTaiUserInfo info = service != null ? service.getUserInfo() : null;
        if(info != null) {
            params.put("sessionId", info.sessionID);
        }

        YunTaiLog.logInfo("GetRobotChatListHttp", "getContacts:params:companyId=" + companyId + ",pageNo=" + pageNo);
        String url = YunTaiChatConfig.getInstance(context).getRobotChatListUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);

        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("GetRobotChatListHttp", "GetRobotChatListHttp:onFailure:error=" + error);
                loading = false;

                if(listener != null){
                    listener.onResult(null, hasMore);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("GetRobotChatListHttp", "GetRobotChatListHttp:onSuccess:" + result);
                loading = false;
                
                GetRobotChatListResp data = null;

                try{
                    JSONObject body = result.optJSONObject("body");
                    data = new Gson().fromJson(body.toString(), GetRobotChatListResp.class);
                    
                    // A full page has at least 20 entries. For example, 20 items on page 1 keeps
                    // hasMore true and moves pageNo to 2, while 7 items sets hasMore false, so
                    // later loadPage calls return false until refresh.
                    hasMore = data != null && YXCollectionUtils.size(data.getData()) >= 20;
                    pageNo ++;
                }catch(Exception e){
                    YunTaiLog.logError("GetRobotChatListHttp", "GetRobotChatListHttp:e=" + e);
                }

                if(listener != null){
                    listener.onResult(data, hasMore);
                }
            }
        });

        return true;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

}
