package com.mivaro.msop.entity.autoreceiveorder;

import java.io.Serializable;

/**
 * Whether the store accepts orders automatically ("1": on).
 */
public class AutoReceiveOrderResut implements Serializable {
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }
}
