package com.mivaro.cexchangegoodsmanage.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 类描述: 换货表详情事件
 */
public class CExchangeDetailEvent extends SuningOpenplatFormEvent {
}
