/*
 * Serializable value object for one region entry: its own code, its parent's code, a level and a
 * display name, all strings, plus a selected flag that the list adapter uses to highlight a row.
 */
package com.mivaro.openplatform.framework.widget.selectaddress.model;

import java.io.Serializable;

/**
 * @category 省市区实体
 */

public class SdkTransportEntity implements Serializable {
    private String PARENT_TRANSPORT_CODE;
    private String TRANSPORT_CODE;
    private String TRANSPORT_LEVEL;
    private String TRANSPORT_NAME;

    /**
     * Not transient, so the flag is serialized along with the codes; it starts false and changes
     * only through setSelected.
     */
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
}
