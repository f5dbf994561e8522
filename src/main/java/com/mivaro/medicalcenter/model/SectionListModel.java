/*
 * Holds one entry of the sectionList used by MedicalPieModel and SearchQualScoreResult: a name in
 * sectionNme and two percentage strings, percent and lesPercent. Both values stay text, and no
 * parsing or range check is done here.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class SectionListModel implements Serializable {
    private String sectionNme;
    private String percent;
    private String lesPercent;

    public String getSectionNme() {
        return sectionNme;
    }

    public void setSectionNme(String sectionNme) {
        this.sectionNme = sectionNme;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getLesPercent() {
        return lesPercent;
    }

    public void setLesPercent(String lesPercent) {
        this.lesPercent = lesPercent;
    }

    @Override
    public String toString() {
        return "SectionListModel{" +
                "sectionNme='" + sectionNme + '\'' +
                ", percent='" + percent + '\'' +
                ", lesPercent='" + lesPercent + '\'' +
                '}';
    }
}
