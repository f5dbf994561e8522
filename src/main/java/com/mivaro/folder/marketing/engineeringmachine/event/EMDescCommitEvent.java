package com.mivaro.folder.marketing.engineeringmachine.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 订单审核事件
 *
 */

public class EMDescCommitEvent extends SuningOpenplatFormEvent {
}
