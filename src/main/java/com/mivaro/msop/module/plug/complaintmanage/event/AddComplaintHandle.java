package com.mivaro.msop.module.plug.complaintmanage.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/***
 * 添加投诉凭证
 *
 */
public class AddComplaintHandle extends SuningOpenplatFormEvent {
}
