/*
 * Maps a push message code to the ARouter path of the page it opens. Several codes can share one
 * page, and a null, empty or unknown code all give the empty string, so callers can test the
 * result with TextUtils.isEmpty.
 */
package com.mivaro.msop.push;

import android.text.TextUtils;

/**
 * @desc 描 述：定义推送相关信息页面
 */
public class PushPageInfo {

    public static String getRouteByCode(String code) {
        // The guard also keeps null out of the string switch below, which would throw on it.
        if (TextUtils.isEmpty(code))
            return "";

        String path = "";
        // Codes are compared exactly and case-sensitively; for example "MSOPTK002" falls through
        // to the message list path, while "msoptk002" matches nothing and returns "".
        switch (code) {
            case "MSOPDD001":
            case "MSOPDD002":
                //订单列表
                path = "/msopp/order/OrderMainActivity";
                break;
            case "MSOPDD005":
            case "MSOPYX001":
            case "MSOPRZ001":
            case "MSOPTJ001":
            case "MSOPTK002":
            case "MSOPTS002":
                //消息列表
                path = "/msopp/msg/MessageDetailsTableActivity";
                break;
            case "MSOPYX002":
                //促销活动
                path = "/marketing/promotion/PromotionMainActivity";
                break;
            case "MSOPTS001":
                //投诉申诉-投诉详情页面
                path = "/msopp/cm/ComplaintManagementDetailsActivity";
                break;
            case "MSOPTK001":
                //售后申诉-退款申请详情页
                path = "/msopp/plug/trademanage/RefundActivity";
                break;
            case "MSOPTK003":
                //退款列表
                path = "/msopp/refund/RefundMainActivity";
                break;
            case "MSOPHH001":
            case "MSOPHH002":
                //换货管理
                path = "/aftersale/replacement/CExchangeGoodsManageTableActivity";
                break;
            case "MSOPTK004":
                //退款详情
                path = "/fsd/refund/RefundDetailActivity";
                break;
            // Opens the UnSaleableWarnActivity route; this is the only code that leads there.
            case "MSOPZX000":
                path = "/msopp/unsalable/UnSaleableWarnActivity";
                break;
            case "MSOPDD003":
                //订单详情页面
                path = "/msopp/detail/OrderDetailActivity";
                break;
            case "MSOPSP001":
                //商品详情
                path = "/msopp/productmanage/ProductDetailsActivity";
                break;
            case "MSOPPJ002":
                //评价消息
                path = "/trade/reviewment/CEvaluationManagementMainActivity";
                break;
            case "MSOPDD006":
                //订单管理
                path = "/fsd/FdsOrderManageActivity";
                break;
        }
        // Every path returned here is also in the blocked list of PushInterceptorImpl.
        return path;
    }
}
