package com.mivaro.yuntai.chat.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

/**
 * Pages of the app that the chat screens open.
 */
public class RouteUtils {

    /**
     * The push setting guide for this phone's brand: the graphic guide page with the brand key
     * (e.g. "huawei") appended.
     */
    public static void openWebViewByBrand(Context context) {
        if (context == null) {
            return;
        }
        String url = YunTaiChatConfig.getInstance(context).getGraphicGuideUrl() + CommonUtil.getBrand();
        CommonUtil.openWebView(context, url);
    }

    /**
     * The shop's order list, opened from a customer's chat or detail page.
     */
    public static void openStoreOrderList(Context context, String customerId) {
        YunTaiLog.logInfo("RouteUtils", "openStoreOrderList customerId = " + customerId);
        ARouter.getInstance().build("/msopp/order/OrderMainActivity").navigation(context);
    }
}
