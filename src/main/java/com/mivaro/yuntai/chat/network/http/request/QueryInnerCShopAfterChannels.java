/*
 * Looks up channel data for a company code and returns at most one InnerCShopAterChannel to an
 * OnGetChannelsListener. queryChannels sends sessionId and companyCode as a GET. The listener
 * receives null when the request fails, when code is not "1", or when the data array is missing or
 * empty.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.InnerCShopAterChannel;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryInnerCShopAfterChannels extends FinalHttp {

    private OnGetChannelsListener listener;

    public interface OnGetChannelsListener {

        /**
         * channels is null whenever no usable channel came back, so implementations must handle
         * that case.
         */
        void onResult(InnerCShopAterChannel channels);
    }

    public QueryInnerCShopAfterChannels(OnGetChannelsListener listener) {
        this.listener = listener;
    }

    private String getChannelsUrl() {
        return YunTaiEnvConfig.innerCShopChannelsUrl;
    }

    public void queryChannels(String sessionID, String companyCode) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("companyCode", companyCode);

        YunTaiLog.logWarning("QueryInnerCShopAfterChannels", "_fun#get: params companyCode = " + companyCode);
        final String queryPath = getChannelsUrl();
        setUrlEncode(false);

        getString(queryPath, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("QueryInnerCShopAfterChannels", "error= " + error);
                if (null != listener) {
                    listener.onResult(null);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("QueryInnerCShopAfterChannels", "result= " + result);

                String code = result.optString("code");
                InnerCShopAterChannel channel = null;
                // Only the first element of data is used, and any further channels are ignored.
                // That element is turned back into text and parsed by YXJsonUtils.
                if ("1".equals(code)) {
                    JSONArray channels = result.optJSONArray("data");
                    if (channels != null && channels.length() > 0) {
                        JSONObject channelObj = (JSONObject) channels.opt(0);
                        if (channelObj != null) {
                            channel = YXJsonUtils.fromJson(channelObj.toString(), InnerCShopAterChannel.class);
                        }
                    }
                }
                // With a listener set, it is called once per successful response, with either the
                // parsed channel or null.
                if (null != listener) {
                    listener.onResult(channel);
                }
            }
        });
    }
}
