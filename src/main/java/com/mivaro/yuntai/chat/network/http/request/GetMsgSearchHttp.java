/*
 * Searches chat messages by keyword for a company and customer and returns the matches through
 * OnResultListener. searchMessages sends the three values as a GET, and the callback parses the
 * raw string reply with fastjson into GetMsgSearchResp, then passes its data list on. The listener
 * gets null both on network failure and when parsing fails, so it cannot tell these two cases
 * apart.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetMsgSearchData;
import com.mivaro.yuntai.chat.network.http.bean.GetMsgSearchResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class GetMsgSearchHttp extends FinalHttp {

    private Context context;
    private OnResultListener resultListener;

    public GetMsgSearchHttp(Context context, OnResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }

    public void searchMessages(String keyword, String companyId, String custId) {

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("keyword", keyword);
        params.put("companyId", companyId);
        params.put("custId", custId);
        String url = YunTaiChatConfig.getInstance(context).getMessageSearchUrl();
        setContentType("application/json; charset=utf-8");

        setUrlEncode(false);
        // The callback is typed String, so the body arrives as raw text and is parsed here with
        // fastjson instead of as a JSONObject.
        getString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                YunTaiLog.logError("GetMsgSearchHttp", "onFailure:error=" + volleyNetError);
                if (resultListener != null) {
                    resultListener.onResult(null);
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("GetMsgSearchHttp", "onSuccess:onSuccess=" + result);
                GetMsgSearchResp resp = null;
                try {
                    // A parse exception is only logged; resp stays null and is handled by the
                    // check below.
                    resp = JSON.parseObject(result, GetMsgSearchResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError("GetMsgSearchHttp", "e=" + e);
                }
                if (resp == null) {
                    if (resultListener != null) {
                        resultListener.onResult(null);
                    }
                    return;
                }
                if (resultListener != null) {
                    // The data from the parsed response is passed to the listener unchanged.
                    resultListener.onResult(resp.getData());
                }
            }
        });
    }

    /**
     * onResult receives null for a failed request or an unparsable reply, and otherwise the data
     * list from the response.
     */
    public interface OnResultListener {
        void onResult(List<GetMsgSearchData> dataList);
    }
}
