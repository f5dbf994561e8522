/*
 * Static helpers that turn order fields into display text: joining two range ends with "~",
 * prefixing platform and merchant names, and mapping coupon-type and shop-type codes to Chinese
 * names. Each returns an empty string when all of its inputs are empty, and the two mapping
 * methods return unknown codes unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail;

import android.text.TextUtils;

public class OrderUtils {
    /**
     * 将字符串用~拼接
     */
    public static String joinRange(String start, String end) {
        // Only when both ends are empty is an empty string returned; if just one is empty they are
        // still joined, so ("a", "") gives "a~".
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return "";
        }
        return start + "~" + end;
    }

    /**
     * 将平台和商户拼接，如：平台/xxx、商户/xxx
     */
    public static String formatPlatformAndMerchant(String platform, String vendor) {
        if (TextUtils.isEmpty(platform) && TextUtils.isEmpty(vendor)) {
            return "";
        }
        // Each part gets its prefix only when its input is non-empty, so platform "A" with vendor
        // "B" gives "平台/A、商户/B", while vendor "B" alone gives "商户/B".
        String showPlatformString = "";
        String showVendorString = "";
        if (!TextUtils.isEmpty(platform)) {
            showPlatformString = "平台/" + platform;
        }
        if (!TextUtils.isEmpty(vendor)) {
            showVendorString = "商户/" + vendor;
        }
        String showText;
        if (!TextUtils.isEmpty(showPlatformString) && !TextUtils.isEmpty(showVendorString)) {
            showText = showPlatformString + "、" + showVendorString;
        } else if (!TextUtils.isEmpty(showPlatformString)) {
            showText = showPlatformString;
        } else if (!TextUtils.isEmpty(showVendorString)) {
            showText = showVendorString;
        } else {
            showText = "";
        }
        return showText;
    }

    /**
     * 优惠券类型编码转为名称，未知编码原样返回
     */
    public static String getCouponTypeName(String origin) {
        // Codes are compared case-insensitively and several share a name: 6915 and 7777 both map
        // to "铜板支付", and 9994 and 9995 both map to "优惠券". An unmatched code such as "123" is
        // returned as given.
        if (TextUtils.isEmpty(origin)) {
            return "";
        } else if ("10001".equalsIgnoreCase(origin)) {
            origin = "云券";
        } else if ("10002".equalsIgnoreCase(origin)) {
            origin = "限品类云券";
        } else if ("10004".equalsIgnoreCase(origin)) {
            origin = "易券";
        } else if ("10005".equalsIgnoreCase(origin)) {
            origin = "限品类易券";
        } else if ("10006".equalsIgnoreCase(origin)) {
            origin = "店铺易券";
        } else if ("10009".equalsIgnoreCase(origin)) {
            origin = "无敌券";
        } else if ("10011".equalsIgnoreCase(origin)) {
            origin = "店铺免运费券";
        } else if ("10014".equalsIgnoreCase(origin)) {
            origin = "大聚惠理财券";
        } else if ("20001".equalsIgnoreCase(origin)) {
            origin = "购物津贴";
        } else if ("5998".equalsIgnoreCase(origin)) {
            origin = "店铺优惠券";
        } else if ("6903".equalsIgnoreCase(origin)) {
            origin = "易付宝促销优惠券";
        } else if ("6915".equalsIgnoreCase(origin)) {
            origin = "铜板支付";
        } else if ("6998".equalsIgnoreCase(origin)) {
            origin = "联合0元购券";
        } else if ("7777".equalsIgnoreCase(origin)) {
            origin = "铜板支付";
        } else if ("7998".equalsIgnoreCase(origin)) {
            origin = "0元购券";
        } else if ("8012".equalsIgnoreCase(origin)) {
            origin = "云钻";
        } else if ("9039".equalsIgnoreCase(origin)) {
            origin = "线下电子心意券";
        } else if ("9994".equalsIgnoreCase(origin) || "9995".equalsIgnoreCase(origin)) {
            origin = "优惠券";
        } else if ("9996".equalsIgnoreCase(origin)) {
            origin = "电子礼金券";
        }
        return origin;
    }

    /**
     * 店铺类型
     */
    public static String getShopTypeName(String origin) {
        // Only codes 1 to 4 and 6 are mapped; any other code, such as "5", comes back unchanged,
        // and null or empty input gives "".
        if (TextUtils.isEmpty(origin)) {
            return "";
        } else if ("1".equalsIgnoreCase(origin)) {
            origin = "自营";
        } else if ("2".equalsIgnoreCase(origin)) {
            origin = "C店";
        } else if ("3".equalsIgnoreCase(origin)) {
            origin = "平台";
        } else if ("4".equalsIgnoreCase(origin)) {
            origin = "线下补券";
        } else if ("6".equalsIgnoreCase(origin)) {
            origin = "以旧换新券";
        }
        return origin;
    }
}
