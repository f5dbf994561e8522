/*
 * Holds one violation-category entry of an analysis response: a category name, a times value and a
 * vioPre value, all kept as strings with plain getters and setters.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

public class ViolationTypeModel implements Serializable {

    private String vioCateName;
    /**
     * vioTimes and vioPre are strings, so a caller needing numbers must parse them and handle null
     * or non-numeric text.
     */
    private String vioTimes;
    private String vioPre;

    public String getVioCateName() {
        return vioCateName;
    }

    public void setVioCateName(String vioCateName) {
        this.vioCateName = vioCateName;
    }

    public String getVioTimes() {
        return vioTimes;
    }

    public void setVioTimes(String vioTimes) {
        this.vioTimes = vioTimes;
    }

    public String getVioPre() {
        return vioPre;
    }

    public void setVioPre(String vioPre) {
        this.vioPre = vioPre;
    }

    @Override
    public String toString() {
        return "ViolationTypeModel{" +
                "vioCateName='" + vioCateName + '\'' +
                ", vioTimes='" + vioTimes + '\'' +
                ", vioPre='" + vioPre + '\'' +
                '}';
    }
}
