/*
 * Turns raw coupon codes into display text and classifies coupon states through static, stateless
 * helpers. Type codes map to fixed labels, and the three state checks sort every state string,
 * null included, into exactly one of usable, sold out or claimable.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon;

import android.text.TextUtils;

public class CouponUtils {
    /**
     * Codes "10001" to "10013" each get their own label; null, empty and any other code fall back
     * to the same default label.
     */
    public static String getCouponTypeName(String type) {
        String name;
        if (TextUtils.isEmpty(type)) {
            name = "易购券";
        } else {
            switch (type) {
                case "10001":
                    name = "云券";
                    break;
                case "10002":
                    name = "限品类云券";
                    break;
                case "10003":
                    name = "店铺云券";
                    break;
                case "10004":
                    name = "易券";
                    break;
                case "10005":
                    name = "限品类易券";
                    break;
                case "10006":
                    name = "店铺易券";
                    break;
                case "10007":
                    name = "易付宝通用券";
                    break;
                case "10008":
                    name = "易付宝专用券";
                    break;
                case "10009":
                    name = "无敌券";
                    break;
                case "10010":
                    name = "免运费券";
                    break;
                case "10011":
                    name = "店铺免运费券";
                    break;
                case "10012":
                    name = "SIM卡券";
                    break;
                case "10013":
                    name = "自营无敌券";
                    break;
                default:
                    name = "易购券";
            }
        }
        return name;
    }

    /**
     * Only the exact string "1" counts as usable; null, "01" or " 1" do not.
     */
    public static boolean isUsable(String state) {
        return "1".equals(state);
    }

    /**
     * Only the exact string "2" counts as sold out, so a null state is never sold out.
     */
    public static boolean isSoldOut(String state) {
        return "2".equals(state);
    }

    // 既不是"1"也不是"2"的状态都视为可领取
    public static boolean isClaimable(String state) {
        return !isUsable(state) && !isSoldOut(state);
    }
}
