/*
 * Holds one package's logistics data: carrier name and code, tracking number, a print flag,
 * shipped item ids, status steps and the goods list. It is Serializable so fragments can carry it
 * in their arguments bundle. This also requires the step and goods objects to be serializable
 * whenever those fields are set.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息实体类
 */
public class LogisticsInfoEntity implements Serializable {

    /**物流公司名称*/
    private String expressCompany;

    /**物流公司编号*/
    private String expresscompanycode;

    /**物流编号*/
    private String expressno;

    /**是否显示打印*/
    private String printBtn;

    /**发货商品编号*/
    private List<String> itemIds;

    /**物流步骤*/
    private List<LogisticsStatusEntity> step;

    /**商品列表*/
    private LogisticsGoodsInfoEntity expressList;

    public String getExpressCompany() {
        return expressCompany;
    }

    public LogisticsGoodsInfoEntity getExpressList() {
        return expressList;
    }

    public String getExpresscompanycode() {
        return expresscompanycode;
    }

    public String getExpressno() {
        return expressno;
    }

    /**
     * The list is returned as stored; the print click joins it with commas.
     */
    public List<String> getItemIds() {
        return itemIds;
    }

    /**
     * Read as a flag: only "1" makes the fragment show the print button.
     */
    public String getPrintBtn() {
        return printBtn;
    }

    /**
     * Null or empty makes the fragment show its no-info layout instead of a status list.
     */
    public List<LogisticsStatusEntity> getStep() {
        return step;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressList(LogisticsGoodsInfoEntity expressList) {
        this.expressList = expressList;
    }

    public void setExpresscompanycode(String expresscompanycode) {
        this.expresscompanycode = expresscompanycode;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setPrintBtn(String printBtn) {
        this.printBtn = printBtn;
    }

    public void setStep(List<LogisticsStatusEntity> step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Lists every field except itemIds.
        return "LogisticsInfoEntity{" +
                "expressCompany='" + expressCompany + '\'' +
                ", expresscompanycode='" + expresscompanycode + '\'' +
                ", expressno='" + expressno + '\'' +
                ", printBtn='" + printBtn + '\'' +
                ", step=" + step +
                ", expressList=" + expressList +
                '}';
    }
}
