/*
 * Event posted when a customer-feature filter changes; the type constant tells which filter,
 * region or payment share, and the optional data carries the chosen value.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 顾客特征事件
 */
public class BuyerFeatureEvent extends SuningOpenplatFormEvent {
    public static final int TYPE_DIS = 0x00;    // 地区
    public static final int TYPE_PAY = 0x01;    // 付款占比

    public BuyerFeatureEvent() {
        super();
    }

    public BuyerFeatureEvent(int type) {
        super(type);
    }

    public BuyerFeatureEvent(int type, Object data) {
        super(type, data);
    }
}
