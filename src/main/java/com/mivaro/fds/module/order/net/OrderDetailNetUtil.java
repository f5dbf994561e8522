/*
 * Turns raw invoice codes into Chinese display labels and hands them to a caller-supplied
 * callback. `getInstance` makes a fresh instance each time and keeps nothing from the context.
 * `reportInvoiceStatus` decodes three codes on their own and always reports the three results
 * together in a single callback call. `MakeOrderStutes` is a callback type declared here for order
 * status text.
 */
package com.mivaro.fds.module.order.net;

import android.content.Context;

import com.mivaro.msop.util.EmptyUtil;

/**
 * 订单详情工具类
 */
public class OrderDetailNetUtil {

    private OrderDetailNetUtil(Context context) {

    }

    /**
     * Each call returns a new object, so no state is shared between callers.
     */
    public static OrderDetailNetUtil getInstance(Context context) {
        return new OrderDetailNetUtil(context);
    }


    /**
     * Any code that is empty, or matches none of the listed values, is reported as null rather
     * than as an error. For example, ("Y", "05", "") gives ("是", null, null).
     */
    public void reportInvoiceStatus(String isInvoice, String invoiceType, String type, MakeInvoiceStutes makeInvoiceStutes) {

        String tvOutInvoice = null;
        String tvInvoiceType = null;
        String tvMakeInvoiceStutes = null;
        if (EmptyUtil.isEmptyString(isInvoice)) {
            //未判断到数据
        } else {
            if ("Y".equals(isInvoice)) {
                tvOutInvoice = "是";
            } else if ("N".equals(isInvoice)) {
                tvOutInvoice = "否";
            }
        }

        if (EmptyUtil.isEmptyString(invoiceType)) {
            //未判断到数据
        } else {
            // Only the four two-digit codes "01" to "04" are recognised, and the match is exact:
            // "1" yields null.
            if ("01".equals(invoiceType)) {
                tvInvoiceType = "增值税发票";
            } else if ("02".equals(invoiceType)) {
                tvInvoiceType = "普通发票";
            } else if ("03".equals(invoiceType)) {
                tvInvoiceType = "纸质电子发票";
            } else if ("04".equals(invoiceType)) {
                tvInvoiceType = "纯电子发票";
            }
        }

        if (EmptyUtil.isEmptyString(type)) {
            //未判断到数据
        } else {
            if ("Y".equals(type)) {
                tvMakeInvoiceStutes = "是";
            } else if ("N".equals(type)) {
                tvMakeInvoiceStutes = "否";
            }
        }
        // With a null callback the decoded labels are discarded and nothing happens.
        if (makeInvoiceStutes != null) {
            makeInvoiceStutes.outInvoiceStutes(tvOutInvoice, tvInvoiceType, tvMakeInvoiceStutes);
        }


    }

    /**
     * Receives the labels in the order computed above: the invoice label, then the invoice-type
     * label, then the make-invoice label.
     */
    public interface MakeInvoiceStutes {

        void outInvoiceStutes(String isInvoice, String type, String status);
    }

    public interface MakeOrderStutes {

        void outOrderStutes(String status);
    }
}
