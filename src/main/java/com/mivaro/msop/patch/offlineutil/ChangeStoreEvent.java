package com.mivaro.msop.patch.offlineutil;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * 切换门店消息
 */
public class ChangeStoreEvent extends SuningEvent {
}
