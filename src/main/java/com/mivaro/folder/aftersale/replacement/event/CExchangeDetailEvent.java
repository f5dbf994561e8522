/*
 * An event type with no members, adding nothing to its eventbus base class.
 */
package com.mivaro.folder.aftersale.replacement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class CExchangeDetailEvent extends SuningOpenplatFormEvent {
}
