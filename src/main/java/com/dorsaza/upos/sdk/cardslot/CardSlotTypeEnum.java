package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * The terminal's card slots: magnetic swipe, the IC card slots and the contactless (RF) reader.
 */
public enum CardSlotTypeEnum implements SDKInterface {
    SWIPE,
    ICC1,
    ICC2,
    ICC3,
    RF
}
