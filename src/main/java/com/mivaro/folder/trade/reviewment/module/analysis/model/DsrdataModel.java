/*
 * Holds one row of score data as text: evallevel, score, cmmdtycomparerate, evalcnt, five count
 * fields with five matching per fields, a unit, and a yCoordinate list. Each value is kept exactly
 * as set, with no parsing, range check or default, so any numeric use needs the caller to parse it
 * and handle null. Fields and toString keep declaration order, while getters and setters are
 * sorted alphabetically.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.model;

import java.io.Serializable;
import java.util.List;

public class DsrdataModel implements Serializable {
    private String evallevel;
    private String score;
    private String cmmdtycomparerate;
    private String evalcnt;
    /**
     * The one to five prefixes pair each count field with the per field of the same prefix, such
     * as onevalcnt with onevalcntper; nothing here checks that their values agree.
     */
    private String onevalcnt;
    private String twoevalcnt;
    private String threeevalcnt;
    private String fourevalcnt;
    private String fiveevalcnt;
    private String onevalcntper;
    private String twoevalcntper;
    private String threeevalcntper;
    private String fourevalcntper;
    private String fiveevalcntper;
    private String unit;
    /**
     * The only field that is not a String. Its accessors are named getyCoordinate and
     * setyCoordinate, keeping the lowercase y after get and set.
     */
    private List<String> yCoordinate;

    public String getCmmdtycomparerate() {
        return cmmdtycomparerate;
    }

    public String getEvalcnt() {
        return evalcnt;
    }

    public String getEvallevel() {
        return evallevel;
    }

    public String getFiveevalcnt() {
        return fiveevalcnt;
    }

    public String getFiveevalcntper() {
        return fiveevalcntper;
    }

    public String getFourevalcnt() {
        return fourevalcnt;
    }

    public String getFourevalcntper() {
        return fourevalcntper;
    }

    public String getOnevalcnt() {
        return onevalcnt;
    }

    public String getOnevalcntper() {
        return onevalcntper;
    }

    public String getScore() {
        return score;
    }

    public String getThreeevalcnt() {
        return threeevalcnt;
    }

    public String getThreeevalcntper() {
        return threeevalcntper;
    }

    public String getTwoevalcnt() {
        return twoevalcnt;
    }

    public String getTwoevalcntper() {
        return twoevalcntper;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this model too;
     * null until set.
     */
    public List<String> getyCoordinate() {
        return yCoordinate;
    }

    public void setCmmdtycomparerate(String cmmdtycomparerate) {
        this.cmmdtycomparerate = cmmdtycomparerate;
    }

    public void setEvalcnt(String evalcnt) {
        this.evalcnt = evalcnt;
    }

    public void setEvallevel(String evallevel) {
        this.evallevel = evallevel;
    }

    public void setFiveevalcnt(String fiveevalcnt) {
        this.fiveevalcnt = fiveevalcnt;
    }

    public void setFiveevalcntper(String fiveevalcntper) {
        this.fiveevalcntper = fiveevalcntper;
    }

    public void setFourevalcnt(String fourevalcnt) {
        this.fourevalcnt = fourevalcnt;
    }

    public void setFourevalcntper(String fourevalcntper) {
        this.fourevalcntper = fourevalcntper;
    }

    public void setOnevalcnt(String onevalcnt) {
        this.onevalcnt = onevalcnt;
    }

    public void setOnevalcntper(String onevalcntper) {
        this.onevalcntper = onevalcntper;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setThreeevalcnt(String threeevalcnt) {
        this.threeevalcnt = threeevalcnt;
    }

    public void setThreeevalcntper(String threeevalcntper) {
        this.threeevalcntper = threeevalcntper;
    }

    public void setTwoevalcnt(String twoevalcnt) {
        this.twoevalcnt = twoevalcnt;
    }

    public void setTwoevalcntper(String twoevalcntper) {
        this.twoevalcntper = twoevalcntper;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setyCoordinate(List<String> yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    @Override
    public String toString() {
        // String fields print quoted and the list prints bare. For example, score "4.9" and an
        // ArrayList of "1" and "2" give score='4.9' and yCoordinate=[1, 2], while an unset score
        // gives score='null'.
        return "DsrdataModel{" +
                "evallevel='" + evallevel + '\'' +
                ", score='" + score + '\'' +
                ", cmmdtycomparerate='" + cmmdtycomparerate + '\'' +
                ", evalcnt='" + evalcnt + '\'' +
                ", onevalcnt='" + onevalcnt + '\'' +
                ", twoevalcnt='" + twoevalcnt + '\'' +
                ", threeevalcnt='" + threeevalcnt + '\'' +
                ", fourevalcnt='" + fourevalcnt + '\'' +
                ", fiveevalcnt='" + fiveevalcnt + '\'' +
                ", onevalcntper='" + onevalcntper + '\'' +
                ", twoevalcntper='" + twoevalcntper + '\'' +
                ", threeevalcntper='" + threeevalcntper + '\'' +
                ", fourevalcntper='" + fourevalcntper + '\'' +
                ", fiveevalcntper='" + fiveevalcntper + '\'' +
                ", unit='" + unit + '\'' +
                ", yCoordinate=" + yCoordinate +
                '}';
    }
}
