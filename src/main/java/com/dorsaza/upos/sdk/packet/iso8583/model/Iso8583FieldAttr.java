package com.dorsaza.upos.sdk.packet.iso8583.model;

import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoFormat;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoType;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.PaddingDirect;

/**
 * Layout of one ISO 8583 field. Length and lengthSize are separate settings: the first is the
 * fixed field length, the second the size of the length indicator. The encoding of that indicator
 * is set by setLengthFormat, not setFormat. Padding is given as a direction plus a String, not a
 * single char.
 */
public class Iso8583FieldAttr {
    /**
     * get the type of field
     *
     * @return the type of the field
     */
    public IsoType getType() {
        throw null;
    }

    /**
     * get the fixed length of field
     *
     * @return fixed- length
     */
    public int getLength() {
        throw null;
    }

    /**
     * get the format of field
     *
     * @return the format of field
     */
    public IsoFormat getFormat() {
        throw null;
    }

    /**
     * get length format of field
     *
     * @return length format
     */
    public IsoFormat getLengthFormat() {
        throw null;
    }

    /**
     * get length size of field
     *
     * @return length size
     */
    public int getLengthSize() {

        throw null;
    }

    /**
     * set type of field
     *
     * @param type the type
     */
    public void setType(IsoType type) {

        throw null;
    }

    /**
     * set length of field
     *
     * @param length per iso8583
     */
    public void setLength(int length) {

        throw null;
    }

    /**
     * set format of field
     *
     * @param format per iso8583
     */
    public void setFormat(IsoFormat format) {

        throw null;
    }

    /**
     * set length format of field
     *
     * @param format per iso8583
     */
    public void setLengthFormat(IsoFormat format) {

        throw null;
    }

    /**
     * set length size of field
     *
     * @param lengthSize per iso8583
     */
    public void setLengthSize(int lengthSize) {

        throw null;
    }

    /**
     * set padding direct
     *
     * @param direct left padding or right padding
     */
    public void setPaddingDirect(PaddingDirect direct) {
        throw null;
    }

    /**
     * Set the string used for padding
     *
     * @param padChar padding string
     */
    public void setPadChar(String padChar) {
        throw null;
    }
}
