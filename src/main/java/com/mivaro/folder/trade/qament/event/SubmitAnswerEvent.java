package com.mivaro.folder.trade.qament.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * description: 提交回答或者追问事件
 */
public class SubmitAnswerEvent extends SuningOpenplatFormEvent {


}
