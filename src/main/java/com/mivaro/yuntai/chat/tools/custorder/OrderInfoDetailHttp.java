/*
 * Builds an order-detail query for one order, posts it as a JSON body, and hands the parsed reply
 * to a listener. requestOrderInfoDetail fills an OrderInfoDetailReq from the current session and
 * company ids plus the given order entity, serializes it with Gson and posts it to the configured
 * URL. The callback decrypts the reply's "body" field and parses it into OrderInfoDetailData. A
 * network failure and a reply that cannot be decrypted or parsed both reach the listener as null.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.common.utils.YXEncryptUtils;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.network.http.bean.CustomerOrderData;
import com.mivaro.yuntai.chat.network.http.bean.OrderInfoDetailData;
import com.mivaro.yuntai.chat.network.http.bean.OrderInfoDetailReq;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 订单详情工具
 */
public class OrderInfoDetailHttp extends FinalHttp {
    /**
     * Receives each result; may be null, in which case replies are only logged.
     */
    private final OnCustomerOrderListener listener;

    public OrderInfoDetailHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    /**
     * 获取基础Url
     *
     * @return 基础Url
     */
    private String getBaseUrl() {
        // Read again on every request, so a change to the config field affects later calls.
        return YunTaiEnvConfig.orderInfoDetailUrl;
    }

    /**
     * 获取订单详情
     *
     * @param tageChatId 目标会话id
     * @param entity     目标订单数据
     */
    public void requestOrderInfoDetail(String tageChatId, CustomerOrderData.OrderEntity entity) {
        OrderInfoDetailReq orderInfoDetailReq = new OrderInfoDetailReq();
        orderInfoDetailReq.setQuerySystem("yunxin");
        // Session and company ids come from the ConnectionManager singleton at call time, not from
        // the arguments.
        orderInfoDetailReq.setSessionId(ConnectionManager.getInstance().getSessionId());
        orderInfoDetailReq.setChatId(tageChatId);
        orderInfoDetailReq.setCompanyId(ConnectionManager.getInstance().getCompanyId());
        orderInfoDetailReq.setIfWhole("Y");
        orderInfoDetailReq.setNeedEncode("1");
        orderInfoDetailReq.setOmsOrderId(entity.getOmsOrderId());
        // Each non-null line becomes one id pair carrying both its B2C and OMS item ids; null
        // lines are skipped, so items [A, null, B] yield a request list of two pairs.
        List<CustomerOrderData.OrderLineEntity> orderItemLists = entity.getOrderItemLists();
        List<OrderInfoDetailReq.OrderIdEntity> orderIdEntitys = new ArrayList<>();
        for (CustomerOrderData.OrderLineEntity lineEntity : orderItemLists) {
            if (lineEntity == null) {
                continue;
            }
            OrderInfoDetailReq.OrderIdEntity orderIdEntity = new OrderInfoDetailReq.OrderIdEntity();
            orderIdEntity.setB2cOrderItemId(lineEntity.getOrderItemId());
            orderIdEntity.setOmsOrderItemId(lineEntity.getOmsOrderItemId());
            orderIdEntitys.add(orderIdEntity);
        }
        orderInfoDetailReq.setOrderItemList(orderIdEntitys);
        Gson gson = new Gson();
        String json = gson.toJson(orderInfoDetailReq);

        // The whole JSON string is handed over as the parameter payload and sent as a raw string
        // body.
        AjaxParams params = new AjaxParams(json);
        String url = getBaseUrl();

        // These settings are stored on this FinalHttp instance and stay in force for any later
        // request made through it.
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError volleyError) {
                super.onFailure(volleyError);
                YunTaiLog.logDebug("OrderInfoDetailHttp", "error= " + volleyError);

                // A failure is reported to the listener as a null result.
                if (listener == null) return;
                listener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                YunTaiLog.logDebug("OrderInfoDetailHttp", "result= " + jsonObject);

                if (listener == null) return;
                OrderInfoDetailData entity = null;
                try {
                    // Only the "body" field is used; optString gives an empty string when it is
                    // missing, and any exception from decrypting or parsing leaves entity null.
                    entity = YXJsonUtils.fromJson(YXEncryptUtils.decrypt(jsonObject.optString("body")), OrderInfoDetailData.class);
                } catch (Exception ex) {
                    // 解析失败时回调 null
                }
                listener.onResult(entity);
            }
        });
    }


    public interface OnCustomerOrderListener {
        public void onResult(OrderInfoDetailData bean);
    }

}
