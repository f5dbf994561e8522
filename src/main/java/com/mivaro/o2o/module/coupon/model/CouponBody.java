package com.mivaro.o2o.module.coupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the coupon list reply: result flag, coupons, total count and page number.
 */
public class CouponBody implements Serializable {
    private String result;
    private List<CouponItem> list;
    private int totalCounts;
    private int pageNo;

    public String getResult() {
        return result;
    }

    public List<CouponItem> getList() {
        return list;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    public int getPageNo() {
        return pageNo;
    }
}
