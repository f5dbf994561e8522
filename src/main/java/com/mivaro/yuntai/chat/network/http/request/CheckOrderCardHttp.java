/*
 * Looks up a member's orders with a GET to the order-summary address from the environment config
 * and turns the first order into a small JSON summary for a listener. Most query fields are fixed:
 * all types, statuses and channels, and the first page of 12. The card number and order time are
 * joined with '@' and encrypted by the connection manager into searchValue. When the reply has
 * returnFlag Y and at least one order, onSuccess gets a string holding orderNo, orderPrice,
 * orderDate, orderImageUrl and quantity. Network failures and exceptions while reading call
 * onFailed.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckOrderCardHttp extends net.tsz.afinal.FinalHttp {

    public interface OnGetOrderListListener{
        void onSuccess(String orderinfo);
        void onFailed();
    }

    /**
     * Supplied at construction; every use below checks it for null first.
     */
    private OnGetOrderListListener listener;

    public CheckOrderCardHttp(OnGetOrderListListener listener){

        this.listener = listener;

    }

    private String getOrderCardUrl() {
        return YunTaiEnvConfig.orderInfoSummaryUrl;
    }

    public void checkOrderCard(Context context, String memberCode, String companyId, String sessionID, String b2cOrderId, String orderTime, String cardNo){

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("querySystem", "yunxin");
        params.put("memberCode", memberCode);
        params.put("orderType", "all");
        params.put("orderStatus", "all");
        params.put("distChannel", "all");
        params.put("orderTime", "C");
        params.put("currentPageNumber", "1");
        params.put("pageOrderAmt", "12");
        params.put("companyId", companyId);
        params.put("userType", "002");
        params.put("sessionId", sessionID);
        params.put("b2cOrderId", b2cOrderId);

        // If encryption throws, the exception is only printed and the request is sent without a
        // searchValue entry.
        try {
            params.put("searchValue", ConnectionManager.getInstance().encryByPubKey(context,cardNo + '@' + orderTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        YunTaiLog.logWarning("CheckOrderCardHttp", "_fun#get: b2cOrderId = " + b2cOrderId);
        String url = getOrderCardUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CheckOrderCardHttp", "error= " + error);
                if(listener != null)
                    listener.onFailed();
            }

            @Override
            public void onSuccess(JSONObject arg0) {
                super.onSuccess(arg0);
                YunTaiLog.logWarning("CheckOrderCardHttp", "result= " + arg0);
                try {
                    JSONObject body = arg0.optJSONObject("body");
                    // A missing body, a returnFlag other than Y, an empty or absent orderLists, or
                    // a null first order ends the callback without calling either listener method.
                    if(body == null)return;
                    if("Y".equals(body.optString("returnFlag"))){
                        JSONArray array=body.optJSONArray("orderLists");
                        if(array != null && array.length()>0){
                            JSONObject jsonObject=array.optJSONObject(0);
                            if(jsonObject != null){
                                String orderNo=jsonObject.optString("b2cOrderId");
                                String orderPrice=jsonObject.optString("realPayAmt");
                                String orderDate=jsonObject.optString("orderTime");
                                JSONArray array2=jsonObject.optJSONArray("orderItemLists");
                                String orderImageUrl="";
                                String quantity="";
                                // Image and quantity stay empty strings when the order has no
                                // items. quantity counts item entries, not units: an order with
                                // three item entries gives "3". Only the first item's image is
                                // used, and a null first item throws here and reaches onFailed.
                                if(array2 != null && array2.length()>0){
                                    JSONObject jsonObject2=array2.optJSONObject(0);
                                    orderImageUrl=jsonObject2.optString("productImgUrl");
                                    quantity=array2.length()+"";
                                }
                                JSONObject jsonObject3=new JSONObject();
                                jsonObject3.put("orderNo",orderNo);
                                jsonObject3.put("orderPrice",orderPrice);
                                jsonObject3.put("orderDate",orderDate);
                                jsonObject3.put("orderImageUrl",orderImageUrl);
                                jsonObject3.put("quantity",quantity);
                                if(listener != null)
                                    listener.onSuccess(jsonObject3.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("CheckOrderCardHttp", "exception=" + e);
                    if(listener != null)
                        listener.onFailed();
                }

            }
        });
    }


}
