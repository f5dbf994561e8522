/*
 * Maps order-related code strings to Android string or drawable resource ids for display. The
 * lookups are grouped into nested classes for order status, sub-order period status, merchant
 * settlement status and remark flag colour. Each lookup calls equals on the literal, so a null
 * code matches nothing and falls through to the default instead of throwing. Unknown codes give
 * the empty string resource in the text lookups and the gray flag drawable in the flag lookup.
 */
package com.mivaro.o2o.module.order;

import com.mivaro.o2o.R;

/**
 * 线下单的帮助获取label的帮助类
 */

public class O2OOrderTypeHelper {

    /**
     * These three fields are static but not final; getStatusTextResId compares against its own
     * literals, so reassigning them does not change its results.
     */
    public static class OrderStatus {
        public static String statusCodeFive = "5";
        public static String statusCodeThirty = "30";
        public static String statusCodeForty = "40";

        public static int getStatusTextResId(String code) {
            if ("5".equals(code)) {
                return R.string.o2o_order_status_5;
            } else if ("10".equals(code)) {
                return R.string.o2o_order_status_10;
            } else if ("20".equals(code)) {
                return R.string.o2o_order_status_20;
            } else if ("21".equals(code)) {
                return R.string.o2o_order_status_21;
            } else if ("30".equals(code)) {
                return R.string.o2o_order_status_30;
            } else if ("40".equals(code)) {
                return R.string.o2o_order_status_40;
            } else {
                return R.string.empty;
            }
        }
    }

    /**
     * 子单状态
     */
    public static class PeriodStatus {
        /**
         * Period codes are two-character zero-padded strings, so "1" does not match "01" and
         * yields the empty string resource.
         */
        public static int getPeriodStatusTextResId(String code) {
            if ("01".equals(code)) {
                return R.string.o2o_order_period_status_01;
            } else if ("02".equals(code)) {
                return R.string.o2o_order_period_status_02;
            } else if ("03".equals(code)) {
                return R.string.o2o_order_period_status_03;
            } else if ("04".equals(code)) {
                return R.string.o2o_order_period_status_04;
            } else {
                return R.string.empty;
            }
        }
    }

    /**
     * 线下单的商家结算状态
     */
    public static class MerchantPayStatus {
        public static String defaultPayStatusCode = "01";
        public static int getPayStatusTextResId(String code) {
            if ("01".equals(code)) {
                return R.string.o2o_order_merchant_pay_status_01;
            } else if ("02".equals(code)) {
                return R.string.o2o_order_merchant_pay_status_02;
            } else if ("03".equals(code)) {
                return R.string.o2o_order_merchant_pay_status_03;
            } else {
                return R.string.empty;
            }
        }
    }

    /**
     * 标记旗类型
     */
    public static class RemarkFlag {
        /**
         * For example, "3" returns the green flag, while null, "0" or "6" each return the gray
         * flag.
         */
        public static int getFlagDrawableResId(String code) {
            if ("1".equals(code)) {
                return R.drawable.ic_flag_orange_o2o;
            } else if ("2".equals(code)) {
                return R.drawable.ic_flag_yellow_o2o;
            } else if ("3".equals(code)) {
                return R.drawable.ic_flag_green_o2o;
            } else if ("4".equals(code)) {
                return R.drawable.ic_flag_blue_o2o;
            } else if ("5".equals(code)) {
                return R.drawable.ic_flag_purple_o2o;
            } else {
                return R.drawable.ic_flag_gray_o2o;
            }
        }
    }

}
