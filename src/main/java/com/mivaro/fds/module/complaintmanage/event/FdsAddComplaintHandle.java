/*
 * Carries no data; its type alone identifies the event.
 */
package com.mivaro.fds.module.complaintmanage.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class FdsAddComplaintHandle extends SuningOpenplatFormEvent {
}
