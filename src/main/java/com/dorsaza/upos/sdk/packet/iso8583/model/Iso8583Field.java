package com.dorsaza.upos.sdk.packet.iso8583.model;

/**
 * One ISO 8583 field: its layout as an Iso8583FieldAttr, plus its raw bytes.
 */
public class Iso8583Field {
    /**
     * get iso8583 field attribute
     *
     * @return the field attribute of  the field
     */
    public Iso8583FieldAttr getAttr() {
        throw null;
    }

    /**
     * get iso8583 field data
     *
     * @return the field data of  the field
     */
    public byte[] getData() {
        throw null;
    }
}
