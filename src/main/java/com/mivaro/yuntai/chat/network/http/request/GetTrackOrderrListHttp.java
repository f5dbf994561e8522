/*
 * Loads the order-tracking list for an order id and hands the outcome to an Android Handler as a
 * Message. getTrackOrderList posts the session id and order id with postForm. When returnFlag is
 * "Y", the callback builds OrderInfoEntity objects from body.result and passes them through
 * sendResult. Results carry only a what code and an optional list, so the receiving Handler must
 * switch on the two what values used here.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取追踪订单列表
 */
public class GetTrackOrderrListHttp extends FinalHttp {
    
    /**
     * May be null, in which case sendResult drops every result without notice.
     */
    private Handler handler = null;

    
    /**
     * Each response fills a new list, and that list object is handed to the handler.
     */
    private List<OrderInfoEntity> orderList = new ArrayList<>();
    
    /**
     * Messages are posted to this handler, so results arrive on the thread its Looper runs.
     */
    public GetTrackOrderrListHttp(Handler handler) {
        this.handler = handler;
    }
    
    /**
     * 获取追踪商品列表url
     */
    private String getTrackOrderListUrl() {
        return YunTaiEnvConfig.userAgencyListUrl;
    }
    
    /**
     * A non-null list is sent as msg.obj, while a null list produces an empty message with only
     * the what code, so the receiver must check obj before casting.
     */
    private void sendResult(int flag, List<OrderInfoEntity> orderList) {
        if (handler != null) {
            if (orderList != null) {
                Message msg = new Message();
                msg.what = flag;
                msg.obj = orderList;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(flag);
            }
            
        }
    }
    
    /**
     * 获取货物跟踪列表
     * @param sessionId
     * @param orderId
     */
    public void getTrackOrderList(String sessionId, String orderId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        
        YunTaiLog.logWarning("GetTrackOrderrListHttp", "_fun#get: orderId = " + orderId);
        String url = getTrackOrderListUrl();
        setUrlEncode(false);
        // The same failure what value is used for network errors and for unreadable responses, so
        // the receiver cannot tell them apart.
        postForm(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetTrackOrderrListHttp", "error= " + error);
                // 请求失败
                sendResult(524340, null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetTrackOrderrListHttp", "result= " + result);
                try {
                    // A missing body or result array causes a NullPointerException, which the
                    // catch turns into the failure message.
                    JSONObject body = result.optJSONObject("body");
                    String returnFlag = body.optString("returnFlag");
                    if ("Y".equals(returnFlag)) {
                        orderList = new ArrayList<>();
                        JSONArray result1 = body.optJSONArray("result");
                        for (int i = 0 ; i < result1.length(); i++) {
                            // getJSONObject throws if an element is not an object. The catch then
                            // reports failure, and the list built so far is never sent.
                            JSONObject orderResult = result1.getJSONObject(i);
                            
                            OrderInfoEntity order = new OrderInfoEntity();
                            // Seven fields are copied per entry with optString, so missing ones
                            // become empty strings. The server's orderId is stored as the order
                            // number.
                            String channelId = orderResult.optString("channelId");
                            String memberId = orderResult.optString("memberId");
                            String orderNo = orderResult.optString("orderId");
                            String b2cOrderId = orderResult.optString("b2cOrderId");
                            String orderStatus = orderResult.optString("orderStatus");
                            String orderTime = orderResult.optString("orderTime");
                            String trackStatus = orderResult.optString("trackStatus");
            
                            order.setChannelId(channelId);
                            order.setMemberId(memberId);
                            order.setOrderNo(orderNo);
                            order.setB2cOrderId(b2cOrderId);
                            order.setOrderStatus(orderStatus);
                            order.setOrderDate(orderTime);
                            order.setTrackStatus(trackStatus);

                            orderList.add(order);
                        }

                        // 请求成功
                        sendResult(524339, orderList);
                    } else {
                        sendResult(524339, null);
                    }
                    
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetTrackOrderrListHttp", "exception=" + e);
                    sendResult(524340, null);
                }
                
            }
        });
    }
    
}
