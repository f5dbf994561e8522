package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

/**
 * 优惠信息实体
 *
 */
public interface MultiDiscountItem {
    /**
     * 获取条目视图类型
     */
    int getDiscountViewType();
}
