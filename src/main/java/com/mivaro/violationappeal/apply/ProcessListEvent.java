package com.mivaro.violationappeal.apply;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**违章申诉列表刷新事件
 */
public class ProcessListEvent extends SuningOpenplatFormEvent{
}
