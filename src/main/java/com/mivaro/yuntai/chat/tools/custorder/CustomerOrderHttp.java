/*
 * Queries a customer's orders from the order-summary endpoint and passes the parsed result to a
 * listener. queryOrders builds a fixed set of request parameters and adds company, session and
 * user-type values read from the connection and config singletons. The search text goes out
 * encrypted with a public key, together with a server-time timestamp. The reply arrives
 * asynchronously through an AjaxCallBack: a JSON success is mapped to CustomerOrderData, while a
 * network failure or a null body gives the listener null. A null listener is accepted, and results
 * are then dropped.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CustomerOrderData;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class CustomerOrderHttp extends FinalHttp {

    /**
     * Receives the parsed order data, or null when the request failed or returned no JSON object.
     */
    public interface OnCustomerOrderListener {
        void onResult(CustomerOrderData data);
    }

    /**
     * May be null; both callbacks check it before reporting anything.
     */
    private final OnCustomerOrderListener listener;

    public CustomerOrderHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    private String getOrderUrl() {
        return YunTaiEnvConfig.orderInfoSummaryUrl;
    }

    /**
     * Filters are fixed to all order types, statuses and channels, on page 1 with 12 rows per
     * page; only searchStr and the optional b2cOrderId change per call, and b2cOrderId is added
     * only when non-empty.
     */
    public void queryOrders(final Context context, final String searchStr, final String b2cOrderId) {
        final AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("querySystem", "yunxin");
        params.put("orderType", "all");
        params.put("orderStatus", "all");
        params.put("distChannel", "all");
        params.put("orderTime", "C");
        params.put("currentPageNumber", "1");//当前页码
        params.put("pageOrderAmt", "12");//每页显示数量
        params.put("companyId", ConnectionManager.getInstance().getCompanyId());//商家id
        // The isSnUser code is translated into userType: "0" becomes "001", "1" becomes "002" and
        // "2" becomes "006", while "5" and "7" pass through unchanged. Any other code, or a
        // missing user, leaves userType out of the request.
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (null != userInfo) {
            if ("0".equals(userInfo.isSnUser)) {
                params.put("userType", "001");
            } else if ("1".equals(userInfo.isSnUser)) {
                params.put("userType", "002");
            } else if ("2".equals(userInfo.isSnUser)) {
                params.put("userType", "006");
            } else if ("5".equals(userInfo.isSnUser)) {
                params.put("userType", "5");
            } else if ("7".equals(userInfo.isSnUser)) {
                params.put("userType", "7");
            }
        }
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        if (!TextUtils.isEmpty(b2cOrderId)) {
            params.put("b2cOrderId", b2cOrderId);
        }

        // The searchValue is "timestamp@searchStr", the formatted server time, an '@' and the
        // typed text, encrypted as one string. If encryption throws, the stack trace is printed
        // and the request is still sent, without searchValue.
        String timestamp = DataUtils.formatMillisTimestamp(DataUtils.getServerTime());
        try {
            String paramStr = timestamp + "@" + searchStr;
            params.put("searchValue", ConnectionManager.getInstance().encryByPubKey(context, paramStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        YunTaiLog.logWarning("CustomerOrderHttp", "_fun#get: params = " + params);

        String url = getOrderUrl();
        // URL encoding is switched off on this FinalHttp instance before the GET is issued.
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CustomerOrderHttp", "error= " + error);

                if(null == listener) {
                    return;
                }
                listener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("CustomerOrderHttp", "result= " + result);

                if(null == listener) {
                    return;
                }
                // A successful call with no JSON object also reports null, so callers handle it
                // the same way as a network failure.
                if (null == result) {
                    listener.onResult(null);
                    return;
                }
                // The response is turned back into JSON text and mapped onto CustomerOrderData,
                // and whatever the mapper returns is forwarded as is.
                CustomerOrderData data = YXJsonUtils.fromJson(result.toString(), CustomerOrderData.class);
                listener.onResult(data);
            }
        });
    }

}
