package com.mivaro.businessgrowth.utils;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 通用Event，自定义
 */

public class BussinessGrowthEvent extends SuningOpenplatFormEvent {

    /**
     * 构造方法
     */
    public BussinessGrowthEvent() {

    }

}
