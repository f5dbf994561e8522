/*
 * Field-less event type; FdsRefundListFragment scrolls to top and reloads on receiving it.
 */
package com.mivaro.fds.module.RefundManager.eventmodel;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class FdsRefundRefresh extends SuningOpenplatFormEvent {
}
