/*
 * Holds the server endpoint URLs, each built by appending a path to the base URL that getBaseUrl
 * returns. The fields are computed once, in textual order, when the class is first initialized, so
 * they keep whichever environment was active at that moment.
 */
package com.mivaro.fds.utils.constants;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class Constant {
    /**
     * Evaluating these initializers calls getBaseUrl, so the application instance must already
     * exist before Constant is first touched.
     */
    public static final String uploadImageUrl = getBaseUrl() + "contract/upload/uploadImg";
    public static final String upTokenUrl = getBaseUrl() + "msopweb/contract/vedio/upToken.action";
    public static final String videoUrl = getBaseUrl() + "msopweb/contract/vedio/getVideoUrl.action";
    //获取商家投诉列表
    public static String complaintListUrl = getBaseUrl() + "msopweb/contract/complaint/complaintList/";
    public static String deliveryOrderQueryUrl = getBaseUrl() + "msopweb/contract/deliveryOrder/query";

    // 以下地址会被拼接，但未被引用
    static {
        //新增投诉处理人
        String addHandleUrl = getBaseUrl() + "msopweb/contract/complaint/addComplaintHandle/";
        String complaintDetailQueryUrl = getBaseUrl() + "msopweb/contract/complaint/queryComplaintDetail/";
    }

    //投诉详情
    public static String complaintDetailsUrl = getBaseUrl() + "msopweb/contract/complaint/complaintDetails/";
    //回复投诉
    public static String replyComplaintUrl = getBaseUrl() + "msopweb/contract/complaint/replyComplaint/";
    //完成投诉
    public static String finishComplaintUrl = getBaseUrl() + "msopweb/contract/complaint/finishComplaint/";
    //申请售后
    public static String applyServiceUrl = getBaseUrl() + "msopweb/contract/complaint/applyService/";
    public static String applyReasonUrl = getBaseUrl() + "msopweb/contract/complaint/getApplyReason";
    //查询配送单号
    public static String deliveryOrderGetUrl = getBaseUrl() + "msopweb/contract/deliveryOrder/get";
    //商家退换货信息
    public static String singleRefundInfoUrl = getBaseUrl() + "msopweb/contract/refundManagement/getSingleRefundInfo/";
    //退换货列表
    public static String refundListUrl = getBaseUrl() + "msopweb/contract/refundManagement/queryRefundList";
    //商家退换货地址查询
    public static String returnAddressUrl = getBaseUrl() + "msopweb/contract/refundManagement/getReturnAddress";
    //拒绝退款
    public static String rejectRefundUrl = getBaseUrl() + "msopweb/contract/refundManagement/rejectRefund/";
    //拒绝退货
    public static String rejectReturnGoodsUrl = getBaseUrl() + "msopweb/contract/refundManagement/rejectReturnGoods/";
    //同意退款
    public static String agreeRefundUrl = getBaseUrl() + "msopweb/contract/refundManagement/agreeRefund/";
    //同意退货
    public static String agreeReturnGoodsUrl = getBaseUrl() + "msopweb/contract/refundManagement/agreeReturnGoods";
    public static final String refundReasonUrl = getBaseUrl() + "/contract/refundManagement/getRefundReason";

    //配送公司
    public static String companyListUrl = getBaseUrl() + "msopweb/gateway/order/queryCompanyList/query";

    public static String getBaseUrl() {
        // Looks up the base URL on every call from the environment config for the application
        // context, so a direct call reflects the current environment while the fields do not.
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

}
