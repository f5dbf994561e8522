/*
 * Holds the refund request status codes, the button labels and the accept/reject result values as
 * StringDef-checked string constants. It also has two lookups: one from an action code to its
 * display text, and one from a status display label back to its code.
 */
package com.mivaro.fds.module.RefundManager.utils;

import androidx.annotation.StringDef;

/**   退货申请常量
 */

public class RefundConstant {
    /**
     * Lint limits parameters annotated with dealStatus to these seven codes.
     */
    @StringDef({
            dealStatus.WAIT_BUYER_RETURN_GOODS,dealStatus.SELLER_CONFIRMED,   dealStatus.WAIT_SELLER_AGREE,
            dealStatus.SELLER_REFUSED,
            dealStatus.CLOSED,
            dealStatus.SUCCESS,
            dealStatus.WAIT_SELLER_CONFIRM_GOODS

    })
    public @interface dealStatus {
        //待处理
        String WAIT_SELLER_AGREE = "WAIT_SELLER_AGREE";
        //待买家寄货
        String WAIT_BUYER_RETURN_GOODS = "WAIT_BUYER_RETURN_GOODS";
        //待商家收货
        String WAIT_SELLER_CONFIRM_GOODS = "WAIT_SELLER_CONFIRM_GOODS";
        //SELLER_CONFIRMED  退款处理中
        String SELLER_CONFIRMED = "SELLER_CONFIRMED";
        //已拒绝
        String SELLER_REFUSED = "SELLER_REFUSED";
        //退款关闭
        String CLOSED = "CLOSED";
        //退款成功
        String SUCCESS = "SUCCESS";


    }
    @StringDef({
            btnTypeDesc.SELLER_REFUSE, btnTypeDesc.SELLER_AGREE
    })
    public @interface btnTypeDesc {
        // These constants are user-visible labels, not codes.
        String SELLER_REFUSE = "拒绝";
        String  SELLER_AGREE ="同意";

    }
    /**
     * desc：获取实际退货类型描述文本
     */
    public static String getRefundTypeDesc(String code) {
        String typeDesc = "";
        // A null code throws NullPointerException, as any String switch does; a code outside 1 to
        // 5 gives an empty string.
        switch (code) {
            case "1":
                typeDesc = "发货";
                break;
            case "2":
                typeDesc = "同意退款";
                break;
            case "3":
                typeDesc = "同意退货";
                break;
            case "4":
                typeDesc = "拒绝退货";
                break;
            case "5":
                typeDesc = "拒绝退款";
                break;
            default:
                break;
        }
        return typeDesc;
    }
    @StringDef({
            ret.ACCEPT,ret.REJECT
    })
    public @interface ret {
        String ACCEPT ="ACCEPT";
        String REJECT ="REJECT";
    }
    public static String  toStatusCode(String desc) {
        // Reverse lookup from display label to status code, which needs an exact text match.
        // Unknown text returns an empty string, and null throws NullPointerException.
        switch (desc) {
            case "待处理" :
                return dealStatus.WAIT_SELLER_AGREE;
            case "待顾客寄货" :
                return  dealStatus.WAIT_BUYER_RETURN_GOODS;
            case "待商家收货" :
                return  dealStatus.WAIT_SELLER_CONFIRM_GOODS;
            case "退款处理中" :
                return  dealStatus.SELLER_CONFIRMED;
            case "已拒绝" :
                return  dealStatus.SELLER_REFUSED;
            case "退款关闭" :
                return  dealStatus.CLOSED;
            case "退款成功" :
                return dealStatus.SUCCESS;
        }
        return "" ;
    }
}
