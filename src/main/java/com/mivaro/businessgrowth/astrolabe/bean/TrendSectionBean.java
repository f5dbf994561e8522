/*
 * Defines one score band for a trend by a start score, an end score and a grade label, all
 * strings. No check ties the start to the end. A band whose start is above its end, or bands that
 * overlap, are kept as given.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

public class TrendSectionBean implements Serializable {
    private String sectionScoreStart;

    private String sectionScoreEnd;

    private String sectionGrade;

    public String getSectionGrade() {
        return sectionGrade;
    }

    public String getSectionScoreEnd() {
        return sectionScoreEnd;
    }

    public String getSectionScoreStart() {
        return sectionScoreStart;
    }

    public void setSectionGrade(String sectionGrade) {
        this.sectionGrade = sectionGrade;
    }

    public void setSectionScoreEnd(String sectionScoreEnd) {
        this.sectionScoreEnd = sectionScoreEnd;
    }

    public void setSectionScoreStart(String sectionScoreStart) {
        this.sectionScoreStart = sectionScoreStart;
    }

    @Override
    public String toString() {
        // Prints start, end and grade in that order, quoted.
        return "TrendSectionBean{" +
                "sectionScoreStart='" + sectionScoreStart + '\'' +
                ", sectionScoreEnd='" + sectionScoreEnd + '\'' +
                ", sectionGrade='" + sectionGrade + '\'' +
                '}';
    }
}
