/*
 * Marker event with no fields; its type alone carries the message.
 */
package com.mivaro.msop.patch.offlineutil;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

public class DisTypeStoreEvent extends SuningEvent {
}
