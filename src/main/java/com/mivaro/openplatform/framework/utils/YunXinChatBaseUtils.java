/*
 * Opens a point-to-point chat screen in another app by explicit component name, passing the
 * logged-in supplier code and the order's identifiers as string extras.
 */
package com.mivaro.openplatform.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 云信基础通用方法
 */
public class YunXinChatBaseUtils {
    /**
     * 打开聊天点对点聊天界面
     * @param memInCardNo  会员内卡号
     * @param b2cOrderId  b2c订单号
     * @param orderTime  下单时间
     * @param b2cOrderItemId   b2c订单行号
     */
    public static void startPointChat(Context context,
                               String memInCardNo,
                               String b2cOrderId,
                               String orderTime,
                               String b2cOrderItemId) {
        Bundle extras = new Bundle();
        // The shop code is read from the stored login info rather than passed in by callers.
        extras.putString("shopCode", YTLoginInfoUtils.getSupplierCode(context));
        extras.putString("memInCardNo", memInCardNo);//客户内卡号
        extras.putString("comeFrompage", "order");//来自订单页
        extras.putString("b2cOrderId", b2cOrderId);//订单号
        extras.putString("orderTime", orderTime);//下单时间
        extras.putString("b2cOrderItemId", b2cOrderItemId);//订单行号
        Intent intent = new Intent();
        // Explicit package and class target; if no such activity is installed, startActivity
        // throws ActivityNotFoundException.
        intent.setClassName("com.mivaro.msop", "com.mivaro.yuntai.chat.ui.activity.PointChatActivity");
        intent.putExtras(extras);
        // No new-task flag is set, so callers should pass an Activity context.
        context.startActivity(intent);
    }
}
