/*
 * Serializable bean that holds the four TRANSPORT fields as strings, plus a selected flag. The
 * flag starts false; the address adapter's setSelectedPosition sets it, and the adapter's rows
 * read it to choose their highlight colours. Because the flag is not transient, it is serialized
 * along with the data.
 */
package com.mivaro.msop.module.plug.trademanage.address.model;

import java.io.Serializable;

public class TransportEntity implements Serializable {
    private String TRANSPORT_CODE;

    private String TRANSPORT_NAME;

    private String TRANSPORT_LEVEL;

    private String PARENT_TRANSPORT_CODE;

    private boolean selected = false;

    public String getPARENT_TRANSPORT_CODE() {
        return PARENT_TRANSPORT_CODE;
    }

    public String getTRANSPORT_CODE() {
        return TRANSPORT_CODE;
    }

    public String getTRANSPORT_LEVEL() {
        return TRANSPORT_LEVEL;
    }

    public String getTRANSPORT_NAME() {
        return TRANSPORT_NAME;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPARENT_TRANSPORT_CODE(String PARENT_TRANSPORT_CODE) {
        this.PARENT_TRANSPORT_CODE = PARENT_TRANSPORT_CODE;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTRANSPORT_CODE(String TRANSPORT_CODE) {
        this.TRANSPORT_CODE = TRANSPORT_CODE;
    }

    public void setTRANSPORT_LEVEL(String TRANSPORT_LEVEL) {
        this.TRANSPORT_LEVEL = TRANSPORT_LEVEL;
    }

    public void setTRANSPORT_NAME(String TRANSPORT_NAME) {
        this.TRANSPORT_NAME = TRANSPORT_NAME;
    }

    /**
     * Renders all five fields; a null string shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "TransportEntity{" +
                "TRANSPORT_CODE='" + TRANSPORT_CODE + '\'' +
                ", TRANSPORT_NAME='" + TRANSPORT_NAME + '\'' +
                ", TRANSPORT_LEVEL='" + TRANSPORT_LEVEL + '\'' +
                ", PARENT_TRANSPORT_CODE='" + PARENT_TRANSPORT_CODE + '\'' +
                ", selected=" + selected +
                '}';
    }
}
