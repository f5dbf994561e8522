/*
 * Event subclass that adds no fields and keeps the inherited type code.
 */
package com.mivaro.offlineplaza.module.complianctype.event;

public class UserEvent extends SuningSellerEvent {
}
