/*
 * Wraps a single DetailsModel in the field details. toString hands off to that model's own
 * toString, and prints null when none is set.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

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
