/*
 * Event type that declares no members of its own and only extends the framework's base event
 * class.
 */
package com.mivaro.folder.shop.darwinapplets.evens;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class DeliverEvent extends SuningOpenplatFormEvent {
}
