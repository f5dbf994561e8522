/*
 * Base event with an int type code that toString appends to a label.
 */
package com.mivaro.complianctype.event;

public class SuningSellerEvent {

    public int eventType;

    @Override
    public String toString() {
        return "SuningEvent: " + String.valueOf(eventType);
    }
}
