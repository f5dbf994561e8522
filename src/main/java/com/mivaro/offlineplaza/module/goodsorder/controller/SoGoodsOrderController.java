/*
 * Sends the store's goods-order requests: listing and searching orders, confirming receipt,
 * finishing stock, reminders, and the refund and return flows. Most methods build a map that
 * includes the store code, which PlazaUserInfo reads through the shared static appContext. They
 * serialise the map to JSON with Gson, put that string under one named AjaxParams key, and pass it
 * to a new VolleyManager that POSTs or GETs to a SoContants URL. The caller's callback receives
 * the reply. getInstance is the only way to reach the instance, and each call to it replaces
 * appContext for every later request.
 */
package com.mivaro.offlineplaza.module.goodsorder.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodAgreeReturnRequestBody;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodApplyRegectReturnModifyRequestBody;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundRequestItem;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoGoodsOrderController {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only entry point.
     */
    private static final SoGoodsOrderController instance = new SoGoodsOrderController();
    /**
     * Static and overwritten by each getInstance call, so the most recently passed context is the
     * one every method uses to look up the store code.
     */
    private static Context appContext;
    /**
     * Sent as a string, such as "10", in every list query. GoodsOrderFilterFragment also divides
     * totalCount by it to count pages, so changing it changes both the request and that count.
     */
    public static int pageSize = 10;

    private SoGoodsOrderController() {
    }

    /**
     * Synchronized so that setting appContext and returning the instance happen together for each
     * caller.
     */
    public static synchronized SoGoodsOrderController getInstance(Context context) {
        appContext = context;
        return instance;
    }
    
    /**
     * The payload nests a second map, so Gson emits
     * {"supplierShopCode":…,"orderCode":…,"recordInfo":{"deviceFingerprint":…}} under the key
     * confirmReceiveOrder.
     */
    public void confirmReceive(String orderCode, Context context, AjaxCallBackWrapper ajaxCallBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("supplierShopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderCode", orderCode);
        Map record = new HashMap<String, String>();
        record.put("deviceFingerprint", SuningPropertyApplication.getInstance().getDeviceToken());
        map.put("recordInfo", record);
        // Gson's default settings drop null map values, so a null orderCode or device token leaves
        // its key out of the JSON rather than sending null.
        params.put("confirmReceiveOrder", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.confirmReceiveOrderUrl, params, ajaxCallBackWrapper);
    }

    /**
     * 获取订单列表
     *
     * @param mOrderStatus
     * @param pageIndex
     * @param ajaxCallBack
     */
    public void getOrderListByStatus(String mOrderStatus, String pageIndex, AjaxCallBack ajaxCallBack) {
        // Lists orders by deal status for one page; pageIndex is passed through unchanged, and the
        // fragment uses 1-based pages.
        AjaxParams params = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("orderDealStatus", mOrderStatus);
        map.put("supplierShopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize+"");
        // Uses the same "orderList" key as queryOrderList but posts to a different URL.
        params.put("orderList", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.sideSnOrderListUrl, params, ajaxCallBack);
    }

    /**
     * 查询订单
     *
     * @param orderStatus
     * @param b2corderId
     * @param mobphoneNum
     * @param startTime
     * @param endTime
     * @param pageIndex
     * @param ajaxCallBack
     */
    public void queryOrderList(String orderStatus, String b2corderId, String mobphoneNum,  String startTime, String endTime, String pageIndex,AjaxCallBack ajaxCallBack) {
        // Forwards every argument unchecked. The fragment passes a status such as "01" for the
        // first tab, and passes the same date as both start and end when no range is chosen.
        AjaxParams params = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("orderStatus", orderStatus);
        map.put("supplierShopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        // The fragment passes null for b2corderId and mobphoneNum, so under Gson's defaults these
        // two keys are absent from the sent JSON.
        map.put("b2corderId", b2corderId);
        map.put("mobphoneNum", mobphoneNum);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize+"");
        params.put("orderList", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.sideSnDealOrderUrl, params, ajaxCallBack);
    }
    /**
     * Keyword search: the single keyword goes into orderIdOrPhone. b2corderId and mobphoneNum are
     * sent as empty strings, so they appear in the JSON, unlike the null values queryOrderList
     * receives. Posts to the same URL as queryOrderList.
     */
    public void queryOrderListByKeyword(String orderStatus, String keyword, String startTime, String endTime, String pageIndex,AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("orderStatus", orderStatus);
        map.put("supplierShopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("startTime", startTime);
        map.put("orderIdOrPhone", keyword);
        map.put("b2corderId", "");
        map.put("mobphoneNum", "");
        map.put("endTime", endTime);
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize+"");
        params.put("orderList", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.sideSnDealOrderUrl, params, ajaxCallBack);
    }
    
    /**
     * Builds its JSON with org.json instead of Gson and sends it by GET. refundsFlag becomes
     * queryType and httpHead becomes reasonType.
     */
    public void getRefundReason(String refundsFlag, String httpHead, AjaxCallBackWrapper ajaxCallBackWrapper) {
        AjaxParams params = new AjaxParams();
        JSONObject json = new JSONObject();
        // Both names are non-null literals and both values are strings, so these puts have nothing
        // to reject. The catch only logs.
        try {
            json.put("queryType", refundsFlag);
            json.put("reasonType", httpHead);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("getRefundReason", json.toString());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(SoContants.refundReasonUrl, params, ajaxCallBackWrapper);
    }
    
    /**
     * The map is typed Map<String, Object>, so Gson writes itemNoItems as a JSON array of item
     * objects. totalRefundAmt is sent as the given string without parsing.
     */
    public void applyRefund(String orderNo, List<ApplyRefundRequestItem> itemNoItems, String totalRefundAmt, String returnReasonCode, String returnReasonDesc, final AjaxCallBackWrapper wrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderNo", orderNo);
        map.put("itemNoItems", itemNoItems);
        map.put("totalRefundAmt", totalRefundAmt);
        map.put("returnReasonCode", returnReasonCode);
        map.put("returnReasonDesc", returnReasonDesc);
        ajaxParams.put("applyRefund", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.applyRefundUrl, ajaxParams, wrapper);
    }
    
    /**
     * Same payload as agreeRefund but without importSys, posted to the trial URL.
     */
    public void agreeRefundTrial(String orderNo, String returnQuestId, final AjaxCallBackWrapper wrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderNo", orderNo);
        map.put("returnQuestId", returnQuestId);
        ajaxParams.put("agreeRefundTrial", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.agreeRefundTrialUrl, ajaxParams, wrapper);
    }
    
    public void agreeRefund(String orderNo, String returnQuestId, final AjaxCallBackWrapper wrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderNo", orderNo);
        map.put("returnQuestId", returnQuestId);
        // A fixed value that only agreeRefund adds; the other refund calls do not send it.
        map.put("importSys", "MSOP");
        ajaxParams.put("agreeRefund", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.agreeRefundUrl, ajaxParams, wrapper);
    }
    
    /**
     * Uses the keys supplierShopCode and orderId, while the refund calls use shopCode and orderNo.
     * Key names differ by endpoint, so a map cannot be copied between methods unchanged.
     */
    public void finishStock(String orderId, final AjaxCallBackWrapper wrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("supplierShopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderId", orderId);
        ajaxParams.put("stockFinish", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.finishStockUrl, ajaxParams, wrapper);
    }
    
    /**
     * Sends only the shop code and order number under maxRefund.
     */
    public void getMaxRefund(String orderNo, final AjaxCallBackWrapper wrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderNo", orderNo);
        ajaxParams.put("maxRefund", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.maxRefundUrl, ajaxParams, wrapper);
    }
    
    /**
     * 提醒接单
     *
     * @param orderCode 订单编码
     * @param operateType 提醒操作类型
     * @param wrapper 回调
     */
    public void remindReceiveOrder(String orderCode, String operateType, final AjaxCallBackWrapper<BaseResponseBean> wrapper) {
        // The callback is typed to BaseResponseBean, so the reply is handed back as that bean.
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("supplierShopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderCode", orderCode);
        map.put("operateType", operateType);
        ajaxParams.put("receiveOrderRemind", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.receiveOrderRemindUrl, ajaxParams, wrapper);
    }
    
    /**
     * 请求配置信息
     */
    public void requestConfig(final AjaxCallBackWrapper wrapper) {
        // Takes no parameters: a plain GET to currentDateUrl whose reply goes straight to the
        // wrapper.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(SoContants.currentDateUrl, wrapper);
    }
    
    /**
     * 拒绝退款
     */
    public void rejectRefund(String orderNo, String returnQuestId, String rejectReason, final AjaxCallBackWrapper wrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderNo", orderNo);
        map.put("returnQuestId", returnQuestId);
        map.put("rejectReason", rejectReason);
        // The key is sent exactly as spelled. modifyRejectRefund uses the same key but sends a
        // request bean to a different URL.
        ajaxParams.put("applyRegectRefund", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.applyRejectRefundUrl, ajaxParams, wrapper);
    }
    
    /**
     * 查询退款记录
     */
    public void getSideRefundRecord(String orderNo, String returnQuestId, final AjaxCallBackWrapper wrapper) {
        // Identifies the refund by both orderNo and returnQuestId.
        AjaxParams ajaxParams = new AjaxParams();
        Map map = new HashMap<String, String>();
        map.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        map.put("orderNo", orderNo);
        map.put("returnQuestId", returnQuestId);
        ajaxParams.put("sideRefundRecord", new Gson().toJson(map));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SoContants.sideRefundRecordUrl, ajaxParams, wrapper);
    }
    
    /**
     * Serialises a prepared bean as-is and sends it by GET. No store code is added here, so any
     * shop fields come from the bean.
     */
    public void agreeReturn(SoGoodAgreeReturnRequestBody requestBodyBean, final AjaxCallBackWrapper wrapper) {
        String url = SoContants.agreeReturnUrl;
        AjaxParams params = new AjaxParams();
        params.put("agreeReturn", new Gson().toJson(requestBodyBean));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, wrapper);
    }
    
    /**
     * Same pattern as agreeReturn, under the key regectReturn.
     */
    public void rejectReturn(SoGoodApplyRegectReturnModifyRequestBody requestBodyBean, final AjaxCallBackWrapper wrapper) {
        String url = SoContants.applyRejectReturnUrl;
        AjaxParams params = new AjaxParams();
        params.put("regectReturn", new Gson().toJson(requestBodyBean));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, wrapper);
    }
    
    /**
     * Same bean type as rejectReturn but sent to the confirm URL under applyRegectRefund.
     */
    public void modifyRejectRefund(SoGoodApplyRegectReturnModifyRequestBody requestBodyBean, final AjaxCallBackWrapper wrapper) {
        String url = SoContants.applyRejectRefundConfirmUrl;
        AjaxParams params = new AjaxParams();
        params.put("applyRegectRefund", new Gson().toJson(requestBodyBean));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, wrapper);
    }
}
