/*
 * Event type for shop spending operations on the framework event bus, adding no fields of its own.
 */
package com.mivaro.folder.marketing.shopspending.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class SpendingOptEvent extends SuningOpenplatFormEvent {

}
