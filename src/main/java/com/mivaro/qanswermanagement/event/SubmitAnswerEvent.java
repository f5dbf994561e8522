/*
 * Marker event with no fields; QAnswerListFragment reloads its list when it receives one.
 */
package com.mivaro.qanswermanagement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class SubmitAnswerEvent extends SuningOpenplatFormEvent {
}
