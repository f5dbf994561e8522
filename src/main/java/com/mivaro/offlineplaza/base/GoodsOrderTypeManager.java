/*
 * Holds refund reason codes as zero-padded three-digit strings, with the meaning of each noted
 * beside it.
 */
package com.mivaro.offlineplaza.base;

/**
 * description :商品退货码
 */

public class GoodsOrderTypeManager {
    /**
     * 商品退货码
     */
    public static class RefundReasonType {
        public static String reasonCode001 = "001";//缺货
        public static String reasonCode002 = "002";//部分缺货
        public static String reasonCode011 = "011";//超时送达
        public static String reasonCode006 = "006";//配送员拒收
    }
}
