package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others;

import java.io.Serializable;

/**
 * A label and its value, one row of an order's detail.
 */
public class SsoSmsOrderDetailBody implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public SsoSmsOrderDetailBody(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
