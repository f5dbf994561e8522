package com.mivaro.offlineplaza.base.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * description ： 切换门店事件
 */

public class ChangeStoreEvent extends SuningEvent {
}
