/*
 * Serializable bean carrying ten sales metrics, each kept as a String rather than a number, so any
 * reader must parse the text itself and handle null, empty or non-numeric values. The ten field
 * names match ten fields of SalesPandectModel, which adds ranking, chart and list data around the
 * same metrics.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result;

import java.io.Serializable;

public class SalesPandectCoreModel implements Serializable {
    /**
     * No field is assigned at declaration, so every metric reads null until its setter runs.
     */
    private String avgCustomerNum;
    private String browseNum;
    private String dealAmount;
    private String dealCustomerNum;
    private String dealItemNum;
    private String dealOrderNum;
    private String dealPieceNum;
    /**
     * Stored as text, so any percent sign or decimal format comes in as given and is not
     * normalised here.
     */
    private String dealRate;
    private String oldVisitorNum;
    private String visitorNum;

    /**
     * Explicit no-argument constructor that sets nothing; a caller fills fields through the
     * setters, and nothing checks that all ten were supplied.
     */
    public SalesPandectCoreModel(){
    }

    public String getAvgCustomerNum() {
        return avgCustomerNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getDealCustomerNum() {
        return dealCustomerNum;
    }

    public String getDealItemNum() {
        return dealItemNum;
    }

    public String getDealOrderNum() {
        return dealOrderNum;
    }

    public String getDealPieceNum() {
        return dealPieceNum;
    }

    public String getDealRate() {
        return dealRate;
    }

    public String getOldVisitorNum() {
        return oldVisitorNum;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    public void setAvgCustomerNum(String avgCustomerNum) {
        this.avgCustomerNum = avgCustomerNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setDealCustomerNum(String dealCustomerNum) {
        this.dealCustomerNum = dealCustomerNum;
    }

    public void setDealItemNum(String dealItemNum) {
        this.dealItemNum = dealItemNum;
    }

    public void setDealOrderNum(String dealOrderNum) {
        this.dealOrderNum = dealOrderNum;
    }

    public void setDealPieceNum(String dealPieceNum) {
        this.dealPieceNum = dealPieceNum;
    }

    public void setDealRate(String dealRate) {
        this.dealRate = dealRate;
    }

    public void setOldVisitorNum(String oldVisitorNum) {
        this.oldVisitorNum = oldVisitorNum;
    }

    public void setVisitorNum(String visitorNum) {
        this.visitorNum = visitorNum;
    }
}
