/*
 * Sends the booking-management requests of the self-purchase module. Each public method puts its
 * arguments into a JSON object and serializes it into one form parameter, whose key differs per
 * endpoint. It then posts that parameter with a new VolleyManager to a URL taken from SPConstants.
 * No method returns a result; the outcome reaches the caller only through the AjaxCallBackWrapper
 * it passes in. The one shared state is the static pageSize, which the paged queries send and
 * which the list fragment also reads to work out how many pages exist.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.goods.selfpurchase.base.SPConstants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the static pageSize, so one instance created when the class loads
 * serves every caller.
 */
public class SPBookingManageController {
    /**
     * Page size sent by queryByOrderCode, queryDeliveryDetails, queryBookingList and
     * queryReservationRecords. The list fragment also parses it with Integer.parseInt to compute
     * its page count. It must therefore stay a decimal integer string, and changing it changes
     * both the request and that computation.
     */
    public static String pageSize = "10";
    private static final SPBookingManageController instance = new SPBookingManageController();

    private SPBookingManageController() {
    }

    /**
     * Always returns the same instance, so every caller shares it.
     */
    public synchronized static SPBookingManageController getInstance(Context context) {
        return instance;
    }

    /**
     * 采购订单查询
     */
    public void queryByOrderCode(Context context, String orderCode, String pageNo, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.reservationOrderQueryUrl;
            AjaxParams params = new AjaxParams();

            JSONObject js = new JSONObject();
            js.put("orderCode", orderCode);
            js.put("pageNo", pageNo);
            // pageNo comes from the caller as a string. pageSize is added here so the server pages
            // with the same size the fragment uses for its page count.
            js.put("pageSize", pageSize);

            // The whole payload travels as one string parameter under puOrSe, not as separate form
            // fields. Each method below uses its own key for this.
            params.put("puOrSe", js.toString());

            // A new VolleyManager is made for every request; nothing is kept between calls.
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            // If building the JSON throws, the trace is printed and the method returns without
            // posting. The callback is then never invoked for this call; the same holds for every
            // method below.
            e.printStackTrace();
        }
    }

    /**
     * 备货订单取消
     */
    public void cancelBooking(Context context, String orderId, String status, String overdueCode, String overdueReason, String overdueDetail, String compensate,
                              String compensateCode, String compensateDetail,
                              AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderCancelUrl;

            AjaxParams params = new AjaxParams();

            // Sends the order's current status together with the overdue and compensation fields.
            // The list fragment passes empty strings for all six of those fields.
            JSONObject js = new JSONObject();
            js.put("orderId", orderId);
            js.put("status", status);
            js.put("overdueCode", overdueCode);
            js.put("overdueReason", overdueReason);
            js.put("compensate", compensate);
            js.put("compensateCode", compensateCode);
            js.put("overdueDetail", overdueDetail);
            js.put("compensateDetail", compensateDetail);

            params.put("stOrCanSe", js.toString());

            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 公司信息查询
     */
    public void queryCompanyInfo(Context context, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeCompanyInfoUrl;
            AjaxParams params = new AjaxParams();
            // The request carries no filter, but an empty object, serialized as {}, is still sent
            // under stCoInfoSe.
            JSONObject js = new JSONObject();
            params.put("stCoInfoSe", js.toString());
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存预约
     */
    public void saveStockOrder(Context context, String planDate, String planTime, String messageNotice, String carrier,
                               String deliveryOrder, String dcCode, String carrierNumber, List<HashMap<String, String>> deliveryDetail, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderSaveCreateUrl;
            AjaxParams params = new AjaxParams();
            // The map is serialized by Gson rather than built as a JSONObject. Gson turns the
            // whole map, including the deliveryDetail list of string maps, into one JSON string,
            // with that list written as an array of objects.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("planDate", planDate);
            map.put("planTime", planTime);
            map.put("messageNotice", messageNotice);
            map.put("carrier", carrier);
            map.put("deliveryOrder", deliveryOrder);
            map.put("dcCode", dcCode);
            map.put("carrierNumber", carrierNumber);
            map.put("deliveryDetail", deliveryDetail);

            Gson gs = new Gson();
            String su = gs.toJson(map);
            params.put("stOrSavSe", su);
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (Exception e) {
            // Any exception here, including one thrown while serializing, is printed, and no
            // request is posted.
            e.printStackTrace();
        }
    }

    /**
     * 提前购变更查询
     */
    public void queryAdvanceChange(Context context, String orderId, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderAdjustChangeUrl;

            AjaxParams params = new AjaxParams();

            JSONObject js = new JSONObject();
            // Only the order id is sent; this query is not paged.
            js.put("orderId", orderId);

            params.put("stOrderAdvanceChSe", js.toString());

            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 送货明细查询
     */
    public void queryDeliveryDetails(Context context, String orderId, String pageNo, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderDetailUrl;
            AjaxParams params = new AjaxParams();

            // Paged by order id: pageNo comes from the caller and pageSize from this class.
            JSONObject js = new JSONObject();
            js.put("orderId", orderId);
            js.put("pageNo", pageNo);
            js.put("pageSize", pageSize);

            params.put("stOrDeSv", js.toString());
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单预约列表查询
     */
    public void queryBookingList(Context context, String purchaseOrderId, String status, String deliveryOrder,
                                 String orderId, String pageNo, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderQueryUrl;
            AjaxParams params = new AjaxParams();
            JSONObject js = new JSONObject();

            // The list fragment passes its tab's status code as status and empty strings for the
            // other three filters.
            js.put("purchaseOrderId", purchaseOrderId);
            js.put("status", status);
            js.put("deliveryOrder", deliveryOrder);
            js.put("orderId", orderId);
            js.put("pageNo", pageNo);
            js.put("pageSize", pageSize);

            params.put("storOrSv", js.toString());
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 备货订单改期
     */
    public void rescheduleBooking(Context context, String orderId, String newPlanDate, String newPlanTime,
                                  String overdueCode, String overdueReason, String overdueDetail, String compensate, String compensateCode, String compensateDetail,
                                  AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderModifyUrl;
            AjaxParams params = new AjaxParams();

            // Carries the same overdue and compensation fields as cancelBooking, but sends the new
            // plan date and time in place of status. The payload goes under stOrChSe.
            JSONObject js = new JSONObject();
            js.put("orderId", orderId);
            js.put("newPlanDate", newPlanDate);
            js.put("newPlanTime", newPlanTime);
            js.put("overdueCode", overdueCode);
            js.put("overdueReason", overdueReason);
            js.put("compensate", compensate);
            js.put("compensateCode", compensateCode);
            js.put("overdueDetail", overdueDetail);
            js.put("compensateDetail", compensateDetail);

            params.put("stOrChSe", js.toString());
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单预约记录查询
     */
    public void queryReservationRecords(Context context, String orderId, String pageNo, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = SPConstants.storeOrderReserveUrl;
            AjaxParams params = new AjaxParams();

            // Paged by order id in the same way as queryDeliveryDetails, under its own key.
            JSONObject js = new JSONObject();
            js.put("orderId", orderId);
            js.put("pageNo", pageNo);
            js.put("pageSize", pageSize);

            params.put("stOrReSe", js.toString());
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
