package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

/**
 * Which side of a field its padding goes (configuration value "left" or "right").
 */
public enum PaddingDirect {
    LEFT,
    RIGHT;

    /** The direction for a configuration value, case ignored; null for any other value. */
    public static PaddingDirect getPadding(String value) {
        for (PaddingDirect d : values()) {
            if (d.name().equalsIgnoreCase(value)) {
                return d;
            }
        }
        return null;
    }
}
