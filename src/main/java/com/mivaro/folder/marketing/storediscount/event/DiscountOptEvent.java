/*
 * An event for the platform event bus that carries a message number; the four constants give the
 * numbers 1 to 4 for end, stop, restart and delete.
 */
package com.mivaro.folder.marketing.storediscount.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class DiscountOptEvent extends SuningOpenplatFormEvent {

    public DiscountOptEvent() {
        super();
    }

    public DiscountOptEvent(int messageNo) {
        super(messageNo);
    }

    /**
     * The values are distinct, so a receiver can switch on the message number.
     */
    public final static int DISCOUNT_TYPE_END = 1;
    public final static int DISCOUNT_TYPE_STOP = 2;
    public final static int DISCOUNT_TYPE_RESTART = 3;
    public final static int DISCOUNT_TYPE_DELETE = 4;

}
