/*
 * Loads the details of one tracked order and delivers them as an OrderInfoEntity.
 * getTrackOrderInfo posts the session id and order id with postForm. The callback accepts the
 * response only when body.returnFlag is exactly "Y", copies eleven body fields into a new entity
 * and calls onSuccess. Any other flag, a network error or a response without a body ends in
 * onFailed, which carries no detail.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetTrackOrderInfoHttp extends FinalHttp{
    
    /**
     * Optional: when null, results are only logged.
     */
    private OnGetTrackOrderInfoListener listener;
    
    public interface OnGetTrackOrderInfoListener {
        void onSuccess(OrderInfoEntity orderInfo);
        void onFailed();
    }
    
    /**
     * The listener is fixed for the life of this object, and every call to getTrackOrderInfo
     * reports to it.
     */
    public GetTrackOrderInfoHttp(OnGetTrackOrderInfoListener listener) {
        this.listener = listener;
    }
    
    /**
     * 获取订单详情url
     */
    private String getTrackOrderInfoUrl() {
        return YunTaiEnvConfig.traceOrderInfoUrl;
    }
    
    /**
     * 获取订单详情
     * @param sessionId
     * @param omsOrderId
     */
    public void getTrackOrderInfo(String sessionId, String omsOrderId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("omsOrderId", omsOrderId);
        
        YunTaiLog.logWarning("GetTrackOrderInfoHttp", "_fun#get: omsOrderId = " + omsOrderId);
        String url = getTrackOrderInfoUrl();
        setUrlEncode(false);
        postForm(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetTrackOrderInfoHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetTrackOrderInfoHttp", "result= " + result);
                try {
                    // A missing body makes body.optString throw, and the catch reports that as
                    // onFailed.
                    JSONObject body = result.optJSONObject("body");
                    String returnFlag = body.optString("returnFlag");
                    String errorMsg = body.optString("errorMsg");
                    // The comparison is case-sensitive, so "y", an empty flag or a missing flag
                    // all take the failure branch.
                    if ("Y".equals(returnFlag)) {
                        OrderInfoEntity orderInfo = new OrderInfoEntity();
                        
                        // Every field is read with optString, so an absent field becomes an empty
                        // string on the entity rather than failing the whole response.
                        String oderNo = body.optString("omsOrderId");
                        String b2cOrderId = body.optString("b2cOrderId");
                        String productName = body.optString("commodityName");
                        String orderTime = body.optString("orderTime");
                        String orderStatus = body.optString("orderStatus");
                        String orderImageUrl = body.optString("commodityPicture");
                        String orderPrice = body.optString("orderSaleTotalAmt");
                        String buyCount = body.optString("saleCount");
                        String address = body.optString("detailAddress");
                        String mobile = body.optString("mobPhoneNum");
                        String consignee = body.optString("consignee");
                        // Server names differ from entity names here: commodityName,
                        // commodityPicture, orderSaleTotalAmt, saleCount, detailAddress,
                        // mobPhoneNum and orderTime fill the commodity name, image url, price,
                        // quantity, address, mobile and order date.
                        orderInfo.setOrderNo(oderNo);
                        orderInfo.setB2cOrderId(b2cOrderId);
                        orderInfo.setCommodityName(productName);
                        orderInfo.setOrderDate(orderTime);
                        orderInfo.setOrderStatus(orderStatus);
                        orderInfo.setOrderImageUrl(orderImageUrl);
                        orderInfo.setOrderPrice(orderPrice);
                        orderInfo.setQuantity(buyCount);
                        orderInfo.setAddress(address);
                        orderInfo.setMobile(mobile);
                        orderInfo.setConsigneeName(consignee);
                        // onSuccess runs only after all setters, so the listener never sees a
                        // partly filled entity.
                        if (listener != null) {
                            listener.onSuccess(orderInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                    
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetTrackOrderInfoHttp", "exception=" + e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

}
