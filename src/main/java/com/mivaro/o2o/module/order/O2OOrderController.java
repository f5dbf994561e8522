/*
 * Static helpers that each pack their arguments into AjaxParams and pass them to a new
 * VolleyManager. Each sends a GET, a POST or a multipart form POST to a URL taken from
 * O2OConstant, and the response goes only to the given callback. No state is shared between calls,
 * so they may be made in any order. Most string values pass through O2OUtility.safeText before
 * being sent, but queryOrderInfo and queryOrderDetail send their arguments as given. Structured
 * inputs are flattened first: order items become a Gson JSON string, and contract and invoice IDs
 * become comma-joined lists.
 */
package com.mivaro.o2o.module.order;

import com.google.gson.Gson;
import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;
import com.mivaro.o2o.module.order.bean.OrderContractInvoiceBean;
import com.mivaro.o2o.module.order.bean.OrderItemsBean;
import com.mivaro.o2o.module.order.bean.OrderListRequestBean;
import com.mivaro.o2o.module.order.bean.OrderRemarkEntity;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

/**
 * O2O订单相关
 */
public class O2OOrderController {

    /**
     * 查询订单改价信息
     */
    public static void queryOrderItemPeriod(String orderType, String orderCode, String otherId, AjaxCallBackWrapper callBackWrapper) {
        // The orderCode argument is sent under the key b2cOrderItemId and otherId under periodNo,
        // which are the same keys modifyItemPriceWithPeriod posts.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderType", O2OUtility.safeText(orderType));
        ajaxParams.put("b2cOrderItemId", O2OUtility.safeText(orderCode));
        ajaxParams.put("periodNo", O2OUtility.safeText(otherId));
        new VolleyManager().getString(O2OConstant.queryModifyPriceUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 订单列表查询
     */
    public static void queryOrderList(OrderListRequestBean requestBean, AjaxCallBackWrapper callBackWrapper) {
        // requestBean must be non-null, since each getter is called on it directly.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderStatus", O2OUtility.safeText(requestBean.getOrderStatus()));
        ajaxParams.put("orderCode", O2OUtility.safeText(requestBean.getOrderCode()));
        ajaxParams.put("mobPhoneNum", O2OUtility.safeText(requestBean.getMobPhoneNum()));
        ajaxParams.put("orderType", O2OUtility.safeText(requestBean.getOrderType()));
        ajaxParams.put("startTime", O2OUtility.safeText(requestBean.getStartTime()));
        ajaxParams.put("endTime", O2OUtility.safeText(requestBean.getEndTime()));
        // Page and page size are cast to int before being put.
        ajaxParams.put("page", (int) requestBean.getPage());
        ajaxParams.put("pageSize", (int) requestBean.getPageSize());
        // The bean's history flag is sent under the lower-case key ishistory, the same key the
        // detail queries use.
        ajaxParams.put("ishistory", O2OUtility.safeText(requestBean.getNeedHistory()));
        new VolleyManager().getString(O2OConstant.orderQueryUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 订单列表查询
     */
    public static void queryOrderListPage(OrderListRequestBean requestBean, AjaxCallBackWrapper callBackWrapper) {
        // Sends exactly the same keys to the same orderQueryUrl as queryOrderList.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderStatus", O2OUtility.safeText(requestBean.getOrderStatus()));
        ajaxParams.put("orderCode", O2OUtility.safeText(requestBean.getOrderCode()));
        ajaxParams.put("mobPhoneNum", O2OUtility.safeText(requestBean.getMobPhoneNum()));
        ajaxParams.put("orderType", O2OUtility.safeText(requestBean.getOrderType()));
        ajaxParams.put("startTime", O2OUtility.safeText(requestBean.getStartTime()));
        ajaxParams.put("endTime", O2OUtility.safeText(requestBean.getEndTime()));
        ajaxParams.put("page", (int) requestBean.getPage());
        ajaxParams.put("pageSize", (int) requestBean.getPageSize());
        ajaxParams.put("ishistory", O2OUtility.safeText(requestBean.getNeedHistory()));
        new VolleyManager().getString(O2OConstant.orderQueryUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 订单支付
     */
    public static void submitOrderItems(String orderType, String omsOrderCode, String b2cOrderCode, String memberNo,
                                        String periodNo, List<OrderItemsBean> orderItems, AjaxCallBackWrapper<BaseViewHolderItemBean> callBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderType", O2OUtility.safeText(orderType));
        ajaxParams.put("omsOrderCode", O2OUtility.safeText(omsOrderCode));
        ajaxParams.put("b2cOrderCode", O2OUtility.safeText(b2cOrderCode));
        ajaxParams.put("memberNo", O2OUtility.safeText(memberNo));
        ajaxParams.put("periodNo", O2OUtility.safeText(periodNo));
        // The whole list is serialized as one JSON array string under orderItems. A null list
        // sends an empty string, and an empty list sends "[]".
        ajaxParams.put("orderItems", orderItems == null ? "" : new Gson().toJson(orderItems));
        new VolleyManager().getString(O2OConstant.orderPayUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 修改订单价格（分期）
     */
    public static void modifyItemPriceWithPeriod(String memberNo, String orderCode, String periodNo, String price, String remark, AjaxCallBackWrapper callBackWrapper) {
        // Posted, like the other modify calls. orderCode is sent as b2cOrderItemId, and the price
        // travels as text, so any formatting of it is left to the caller.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("memberNo", O2OUtility.safeText(memberNo));
        ajaxParams.put("b2cOrderItemId", O2OUtility.safeText(orderCode));
        ajaxParams.put("periodNo", O2OUtility.safeText(periodNo));
        ajaxParams.put("modifyPrice", O2OUtility.safeText(price));
        ajaxParams.put("remark", O2OUtility.safeText(remark));
        new VolleyManager().postString(O2OConstant.modifyPeriodPriceUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 修改订单价格（一次性）
     */
    public static void modifyItemPrice(String memberNo, String orderCode, String price, String remark, AjaxCallBackWrapper callBackWrapper) {
        // Same as modifyItemPriceWithPeriod but without periodNo, and posted to modifyPriceUrl
        // instead.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("memberNo", O2OUtility.safeText(memberNo));
        ajaxParams.put("b2cOrderItemId", O2OUtility.safeText(orderCode));
        ajaxParams.put("modifyPrice", O2OUtility.safeText(price));
        ajaxParams.put("remark", O2OUtility.safeText(remark));
        new VolleyManager().postString(O2OConstant.modifyPriceUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 修改单个或多个订单时间
     */
    public static void modifyOrderPeriod(String memberNo, String orderCode, String periodNo, String times, String remark, AjaxCallBackWrapper callBackWrapper) {
        // Unlike the price changes, the code is sent under orderCode here, and times is sent as
        // modifyTime.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("memberNo", O2OUtility.safeText(memberNo));
        ajaxParams.put("orderCode", O2OUtility.safeText(orderCode));
        ajaxParams.put("periodNo", O2OUtility.safeText(periodNo));
        ajaxParams.put("modifyTime", O2OUtility.safeText(times));
        ajaxParams.put("remark", O2OUtility.safeText(remark));
        new VolleyManager().postString(O2OConstant.modifyTimeUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 分期订单：查询订单详情
     *
     * @param orderCode      分期订单Code
     * @param isFirstRequest 是否需要查询历史订单
     */
    public static void queryOrderInfo(String orderCode, String isFirstRequest, AjaxCallBackWrapper callBackWrapper) {
        // No safeText here, so a null orderCode or flag is handed to AjaxParams as null.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderCode", orderCode);
        ajaxParams.put("ishistory", isFirstRequest);
        new VolleyManager().getString(O2OConstant.periodOrderDetailUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(String subCode, String objectId, String filePath, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        // The file is attached under the form field img.
        ajaxParams.putFile("img", new File(filePath));
        // The base URL becomes part of the MessageFormat pattern, so it must contain no
        // apostrophes or braces. With subCode "A" and objectId "7", the request goes to the base
        // URL followed by A_7.
        String format = O2OConstant.uploadImgUrl + "{0}_{1}";
        new VolleyManager().postForm(MessageFormat.format(format, subCode, objectId), ajaxParams, callBackWrapper);
    }

    /**
     * 修改订单备注
     */
    public static void updateOrderRemark(OrderRemarkEntity entity, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderCode", O2OUtility.safeText((entity.getOrderCode())));
        ajaxParams.put("flag", O2OUtility.safeText((entity.getFlag())));
        ajaxParams.put("content", O2OUtility.safeText((entity.getContent())));
        new VolleyManager().postString(O2OConstant.modifyTradeMemoUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 订单详情请求
     */
    public static void queryOrderDetail(String orderCode, String isFirstRequest, AjaxCallBackWrapper callBackWrapper) {
        // Same request shape as queryOrderInfo, but sent to o2oOrderDetailUrl; values are also
        // sent without safeText.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderCode", orderCode);
        ajaxParams.put("ishistory", isFirstRequest);
        new VolleyManager().getString(O2OConstant.o2oOrderDetailUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 提交发票/合同信息
     */
    public static void submitContractInvoice(String orderCode, OrderContractInvoiceBean mOrderContractInvoiceBean, AjaxCallBackWrapper callBackWrapper) {
        // The bean must be non-null. Each list is joined with commas and no trailing separator, so
        // IDs a, b and c become "a,b,c". A null or empty list leaves its builder empty and sends
        // an empty string.
        StringBuilder invoiceContinfo = new StringBuilder();
        StringBuilder contractContinfo = new StringBuilder();
        /*
         * 拼发票信息url
         */
        if (mOrderContractInvoiceBean.getInvoiceObjectIds() != null && !mOrderContractInvoiceBean.getInvoiceObjectIds().isEmpty()) {
            int invoiceUrlSize = mOrderContractInvoiceBean.getInvoiceObjectIds().size();
            for (int i = 0; i < invoiceUrlSize; i++) {
                invoiceContinfo.append(mOrderContractInvoiceBean.getInvoiceObjectIds().get(i));
                if (i != invoiceUrlSize - 1) {
                    invoiceContinfo.append(",");
                }
            }
        }

        /*
         * 拼合同信息url
         */
        if (mOrderContractInvoiceBean.getContractObjectIds() != null && !mOrderContractInvoiceBean.getContractObjectIds().isEmpty()) {
            int contractUrlSize = mOrderContractInvoiceBean.getContractObjectIds().size();
            for (int i = 0; i < contractUrlSize; i++) {
                contractContinfo.append(mOrderContractInvoiceBean.getContractObjectIds().get(i));
                if (i != contractUrlSize - 1) {
                    contractContinfo.append(",");
                }
            }
        }
        // The contract number and date go with the joined lists in a single GET request to
        // receiveInvoiceUrl.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderCode", O2OUtility.safeText(orderCode));
        ajaxParams.put("invoiceUrl", O2OUtility.safeText(invoiceContinfo.toString()));
        ajaxParams.put("contractCode", O2OUtility.safeText(mOrderContractInvoiceBean.getContractNum()));
        ajaxParams.put("contractUrl", O2OUtility.safeText(contractContinfo.toString()));
        ajaxParams.put("contractTime", O2OUtility.safeText(mOrderContractInvoiceBean.getContractDate()));
        new VolleyManager().getString(O2OConstant.receiveInvoiceUrl, ajaxParams, callBackWrapper);
    }

}
