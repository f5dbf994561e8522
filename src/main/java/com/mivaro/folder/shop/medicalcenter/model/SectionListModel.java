/*
 * One section of a distribution chart, holding a name in sectionNme and two percentage values as
 * strings. It is the element type of the pie and score-result section lists.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * description: 分布图section的Model
 */
public class SectionListModel implements Serializable {
    private String sectionNme;
    /**
     * No format or range is enforced; a value like "12.5" or "12.5%" is stored exactly as given.
     */
    private String percent;
    private String lesPercent;

    public String getLesPercent() {
        return lesPercent;
    }

    public String getPercent() {
        return percent;
    }

    public String getSectionNme() {
        return sectionNme;
    }

    public void setLesPercent(String lesPercent) {
        this.lesPercent = lesPercent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setSectionNme(String sectionNme) {
        this.sectionNme = sectionNme;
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
