/*
 * Builds the server endpoint URLs for order, refund, comment, payment, check-in and device calls.
 * Almost every constant is getBaseUrl() followed by a fixed path. distributionMapUrl instead uses
 * getEnvBaseUrl(), which picks a host from manifest metadata, and it ends in "locations=" so
 * callers append the value. All fields are static and not final, and they are computed once, in
 * textual order, when the class first loads, so the application instance must already exist by
 * then. Some names share a path, such as applyRefundCreateUrl and applyRefundUrl.
 */
package com.mivaro.offlineplaza.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;
import com.mivaro.service.msop.utils.PreferenceUtil;

/**
 * 类描述：常量类
 */

public class SoContants {
    /**
     * Asks MsopEnvConfig for the current environment's service URL using the application context.
     * This runs once for each field that calls it, during class loading.
     */
    private static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    private static String getEnvBaseUrl() {

        String serviceUrl = PreferenceUtil.getString(SuningPropertyApplication.getInstance().getApplicationContext(), "node", "http_protocol", "http://");
        String env = null;
        ApplicationInfo appInfo = null;
        try {
            // Reads this app's own manifest entry with GET_META_DATA so that its metaData bundle
            // is filled in.
            appInfo = SuningPropertyApplication.getInstance().getApplicationContext().getPackageManager()
                    .getApplicationInfo(SuningPropertyApplication.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure appInfo stays null, env stays null, and control reaches the default
            // branch below.
            Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
        }
        if (appInfo != null) {
            Bundle metaData = appInfo.metaData;
            // A missing metadata bundle or a missing ENV_SERVICE key also leaves env null.
            env = metaData != null ? metaData.getString("ENV_SERVICE") : null;
        }

        // The match ignores case. Only "prd" switches to https. "pre" and "sit" keep the configured
        // prefix from serviceUrl.
        if ("prd".equalsIgnoreCase(env)) {
            // This branch ignores the stored prefix entirely.
            serviceUrl = "https://" + "portal.example" + "/";
        } else if ("pre".equalsIgnoreCase(env)) {
            serviceUrl = serviceUrl + "portal-pre.example" + "/";
        } else if ("sit".equalsIgnoreCase(env)) {
            // Same pattern as pre, with the sit host.
            serviceUrl = serviceUrl + "portal-sit.example" + "/";
        } else {
            serviceUrl = serviceUrl + "portal.example" + "/";
        }
        // The result always ends with "/", so a path such as "moms/distribution/detailMap.htm" is
        // appended to it directly.
        return serviceUrl;
    }

    // 获取当前时间
    public static String currentDateUrl = getBaseUrl() + "o2oweb/contract/queryDate/queryCurrentDate";
    //波次下单任务未开启提示
    public static String orderVoiceRemindUrl = getBaseUrl() + "o2oweb/contract/orderVoice/queryOrderVoiceRemind/{0}";

    // 订单查询
    public static String orderQueryUrl = getBaseUrl() + "o2oweb/gateway/order/orderService/query";
    // 详情
    public static String serveOrderDetailUrl = getBaseUrl() + "o2oweb/gateway/order/serveOrderDetail/query";
    //派工
    public static String dispatchConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/dispatch/confirm";
    //签到
    public static String signInUpdateUrl = getBaseUrl() + "o2oweb/gateway/order/signIn/update";
    //获取技术员信息
    public static String technicianInfoUrl = getBaseUrl() + "o2oweb/gateway/order/technicianInfo/query";
    //重发消息
    public static String reSendMsgUrl = getBaseUrl() + "o2oweb/gateway/order/reSendMsg/resend";
    // o	订单完成
    public static String orderCompleteConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/oderComplete/confirm";
    // o	退货退款
    public static String applyRefundCreateUrl = getBaseUrl() + "o2oweb/gateway/order/applyRefund/create";
    // o	量尺或测量任务确认收货
    public static String confirmReceiveOrderQueryUrl = getBaseUrl() + "o2oweb/gateway/order/confirmReceiveOrder/query";
    // o	全局搜索
    public static String orderSearchListUrl = getBaseUrl() + "o2oweb/gateway/order/orderSearchList/query";
    // o	退货退款审核
    public static String refundOrderAuditUrl = getBaseUrl() + "o2oweb/gateway/order/refundOrderAudit/query";
    // o	退款订单详情
    public static String refundOrderDetailsUrl = getBaseUrl() + "o2oweb/gateway/order/refundOrderDetails/query";
    // o	同意退款
    public static String refundAuditPermitUrl = getBaseUrl() + "o2oweb/gateway/order/refundAudit/permit";
    // o	退款订单数量
    public static String refundOrderCountUrl = getBaseUrl() + "o2oweb/gateway/order/refundOrderCount/get";
    // o	订单物品收费项查询
    public static String chargeItemUrl = getBaseUrl() + "o2oweb/gateway/order/chargeItem/query";
    // o	创建第二次销售
    public static String createSecondSaleUrl = getBaseUrl() + "o2oweb/gateway/order/createSecondSale/create";
    // o	取消第二次销售
    public static String cancelSecondSaleUrl = getBaseUrl() + "o2oweb/gateway/order/cancelSecondSale/cancel";
    //侧翼订单
    public static String sideSnFlag = "Y";//侧翼订单标志
    /**
     * Like the other endpoints, this string is fixed once at class load from getBaseUrl(). A later
     * change of environment does not update it.
     */
    public static String sideSnOrderListUrl = getBaseUrl() + "o2oweb/gateway/order/QuerySideSnOrderList/query";
    /**
     * Uses the same order gateway prefix as the line above. Only the final path segments differ.
     */
    public static String sideSnDealOrderUrl = getBaseUrl() + "o2oweb/gateway/order/QuerySideSnDealOrder/query";
    /**
     * Also built from getBaseUrl() at class load, so it points at whatever service URL was
     * configured at that moment.
     */
    public static String sideRefundRecordUrl = getBaseUrl() + "o2oweb/gateway/order/SideRefundRecord/query";
    //侧翼订单任务确认收货
    public static String confirmReceiveOrderUrl = getBaseUrl() + "o2oweb/gateway/order/confirmReceiveOrder/update";

    // o	查询最大退款金额
    public static String maxRefundUrl = getBaseUrl() + "o2oweb/gateway/order/maxRefund/query";
    // o	退货退款申请
    public static String applyRefundUrl = getBaseUrl() + "o2oweb/gateway/order/applyRefund/create";
    // o	 新任务待接任务提醒列表
    public static String receiveOrderRemindUrl = getBaseUrl() + "o2oweb/gateway/order/receiveOrderRemind/query";
    // o	同意退款(确认并放行)
    public static String agreeRefundUrl = getBaseUrl() + "o2oweb/gateway/order/agreeRefund/confirm";

    // o	拒绝退款
    public static String applyRejectRefundUrl = getBaseUrl() + "o2oweb/gateway/order/applyRegectRefund/confirm";

    // o	查询是否可以提交同意退款申请
    public static String agreeRefundTrialUrl = getBaseUrl() + "o2oweb/gateway/order/agreeRefundTrial/update";

    // o	 地图接口
    public static String distributionMapUrl = getEnvBaseUrl() + "moms/distribution/detailMap.htm?locations=";

    // o	 整单同意退款、整单拒绝退款前置提醒
    public static String finishStockUrl = getBaseUrl() + "o2oweb/gateway/order/finishStock/query";

    //侧翼服务单退款原因
    public static String refundReasonUrl = getBaseUrl() + "o2oweb/gateway/order/getRefundReason/get";
    //侧翼同意退货
    public static String agreeReturnUrl = getBaseUrl() + "o2oweb/gateway/order/agreeReturn/modify";
    //侧翼拒绝退货
    public static String applyRejectReturnUrl = getBaseUrl() + "o2oweb/gateway/order/applyRegectReturn/modify";
    //侧翼退货前置校验
    public static String applyRejectRefundConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/applyRegectRefund/confirm";
    //评价列表
    public static String queryReviewListUrl = getBaseUrl() + "o2oweb/gateway/comment/queryReviewList/query";
    //投诉列表
    public static String complainListUrl = getBaseUrl() + "o2oweb/gateway/comment/complainList/query";
    //投诉单详情
    public static String complainUrl = getBaseUrl() + "o2oweb/gateway/comment/complain/query";
    //投诉单回复
    public static String complainReplyUrl = getBaseUrl() + "o2oweb/gateway/comment/complainReply/add";
    //图片上传
    public static String uploadImgUrl = getBaseUrl() + "msopweb/contract/uimg/upload";
    //代付列表
    public static String payforListUrl = getBaseUrl() + "o2oweb/gateway/coupon/payforList/query";
    //代付详情
    public static String payforDetailUrl = getBaseUrl() + "o2oweb/gateway/comment/payforDetail/query";
    //代付申请
    public static String payforAddUrl = getBaseUrl() + "o2oweb/gateway/comment/payfor/add";
    //图片上传
    public static String uploadImageUrl = getBaseUrl() + "msopweb/contract/uploadservice/uploadimg";

    // 签到接口
    // 新供应商做签到的商品列表
    public static String appQueryStoreListUrl = getBaseUrl() + "o2oweb/gateway/checkin/appQueryStoreList/query";
    // 门店列表接口
    public static String storeListUrl = getBaseUrl() + "msopweb/contract/store/storelist";
    // 根据门店CODE查询签到状态信息
    public static String appGetSInfoStatusUrl = getBaseUrl() + "o2oweb/gateway/checkin/appGetSInfoStatus/update";
    // 签到登记列表查询
    public static String appQuerySInfoPageUrl = getBaseUrl() + "o2oweb/gateway/checkin/appQuerySInfoPage/query";
    // 第三方服务商签约，签到需要对应的子门店
    public static String childStoreCodeUrl = getBaseUrl() + "o2oweb/gateway/checkin/childStoreCode/get";
    // 查询签约、实施、结算的财务信息
    public static String queryStoreFinInfoUrl = getBaseUrl() + "o2oweb/gateway/checkin/queryStoreFinInfo/query";

    // 设备注册接口
    public static String registerDeviceUrl = getBaseUrl() + "o2oweb/contract/device/registerDevice.htm";

    // 设备注销接口
    public static String destoryDeviceUrl = getBaseUrl() + "o2oweb/contract/device/destoryDevice.htm";

}
