/*
 * Holds one row of violation-type analysis: a category name, a count and a change against the
 * previous month, all as Strings.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

/**
 * 违规类型分析
 */

public class ViolationTypeModel implements Serializable{
    private String vioCateName;//违规类型分析
    private String vioTimes;//记录
    /**
     * Kept as text so a signed form such as +7.55 keeps its plus sign; Double.parseDouble accepts
     * the leading plus if arithmetic is needed.
     */
    private String vioPre;//比上月(+7.55)

    public String getVioCateName() {
        return vioCateName;
    }

    public String getVioPre() {
        return vioPre;
    }

    public String getVioTimes() {
        return vioTimes;
    }

    public void setVioCateName(String vioCateName) {
        this.vioCateName = vioCateName;
    }

    public void setVioPre(String vioPre) {
        this.vioPre = vioPre;
    }

    public void setVioTimes(String vioTimes) {
        this.vioTimes = vioTimes;
    }

    @Override
    public String toString() {
        // Quotes each value, so an unset field prints as 'null'.
        return "ViolationTypeModel{" +
                "vioCateName='" + vioCateName + '\'' +
                ", vioTimes='" + vioTimes + '\'' +
                ", vioPre='" + vioPre + '\'' +
                '}';
    }
}
