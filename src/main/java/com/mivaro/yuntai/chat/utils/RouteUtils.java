package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.mivaro.openplatform.router.Router;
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
     * The shop's order list, opened from a customer's chat or detail page. The push interceptor
     * stops its route, so the page is started here, as the message plates do.
     */
    public static void openStoreOrderList(final Context context, String customerId) {
        YunTaiLog.logInfo("RouteUtils", "openStoreOrderList customerId = " + customerId);
        Router.getInstance().navigation(context, "/msopp/order/OrderMainActivity", null, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                context.startActivity(new Intent(context, postcard.getDestination()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
