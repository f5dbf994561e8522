package com.dorsaza.upos.uapi.device.reader.icc;

/**
 * Stand-in for the POS terminal's device service (not served; a device): the card type names
 * its IC card reader knows.
 */
public class IccCardType {
    public static final String INDUSTRYCARD = "INDUSTRYCARD";
}
