/*
 * Marker event for the event bus that adds no fields and only calls the parent's no-argument
 * constructor.
 */
package com.mivaro.offlineplaza.base.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * @Description: 订单更新实体类
 */
public class OrderStatusEvent extends SuningEvent {
    public OrderStatusEvent() {
        super();
    }
}
