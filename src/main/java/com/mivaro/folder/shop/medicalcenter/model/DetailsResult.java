/*
 * Wraps a single DetailsModel under the details property, which stays null until setDetails is
 * called, and prints it through the nested toString.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * 描述：诊断详情
 */

public class DetailsResult implements Serializable {
    private DetailsModel details;

    public DetailsModel getDetails() {
        return details;
    }

    public void setDetails(DetailsModel details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "DetailsResult{" +
                "details=" + details +
                '}';
    }
}
