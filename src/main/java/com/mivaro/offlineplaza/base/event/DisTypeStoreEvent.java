package com.mivaro.offlineplaza.base.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * description : 门店重新确定类型
 */
public class DisTypeStoreEvent extends SuningEvent {
}
