/*
 * Holds one row of eight text values: timelevel and seven fields whose names end in qty or tot.
 * Each setter stores the given String as is and each getter returns it, with no parsing or
 * validation, so a reader needs to convert and null-check the values. Fields and toString follow
 * declaration order, while the accessors are alphabetical.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.model;

import java.io.Serializable;

public class KpidataModel implements Serializable {
    private String timelevel;
    private String evaltot;
    private String intvqty;
    private String negqty;
    private String negcontqty;
    private String lowqty;
    private String imgqty;
    private String defposqty;

    public String getDefposqty() {
        return defposqty;
    }

    public String getEvaltot() {
        return evaltot;
    }

    public String getImgqty() {
        return imgqty;
    }

    public String getIntvqty() {
        return intvqty;
    }

    public String getLowqty() {
        return lowqty;
    }

    public String getNegcontqty() {
        return negcontqty;
    }

    public String getNegqty() {
        return negqty;
    }

    public String getTimelevel() {
        return timelevel;
    }

    public void setDefposqty(String defposqty) {
        this.defposqty = defposqty;
    }

    public void setEvaltot(String evaltot) {
        this.evaltot = evaltot;
    }

    public void setImgqty(String imgqty) {
        this.imgqty = imgqty;
    }

    public void setIntvqty(String intvqty) {
        this.intvqty = intvqty;
    }

    public void setLowqty(String lowqty) {
        this.lowqty = lowqty;
    }

    public void setNegcontqty(String negcontqty) {
        this.negcontqty = negcontqty;
    }

    public void setNegqty(String negqty) {
        this.negqty = negqty;
    }

    public void setTimelevel(String timelevel) {
        this.timelevel = timelevel;
    }

    @Override
    public String toString() {
        // Each field is quoted. For example, timelevel "7" with nothing else set prints
        // timelevel='7' and 'null' for the other seven. CEvaluationAnalysisDataItem and
        // ReturnDataModel print lists of these through this method.
        return "KpidataModel{" +
                "timelevel='" + timelevel + '\'' +
                ", evaltot='" + evaltot + '\'' +
                ", intvqty='" + intvqty + '\'' +
                ", negqty='" + negqty + '\'' +
                ", negcontqty='" + negcontqty + '\'' +
                ", lowqty='" + lowqty + '\'' +
                ", imgqty='" + imgqty + '\'' +
                ", defposqty='" + defposqty + '\'' +
                '}';
    }
}
