/*
 * Groups the payload of CEvaluationDetailModel: a shopstar string, a list of DsrdataModel, a list
 * of KpidataModel, a negratel7d string and one Indicakey30dModel. Four of these match the types
 * the analysis item classes wrap, but no conversion happens here. Lists are kept and returned by
 * reference, and any part may be null.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.model;

import java.io.Serializable;
import java.util.List;

public class ReturnDataModel implements Serializable {
    private String shopstar;
    private List<DsrdataModel> dsrdata;
    private List<KpidataModel> kpidata;
    private String negratel7d;
    private Indicakey30dModel indicakey30d;

    public List<DsrdataModel> getDsrdata() {
        return dsrdata;
    }

    public Indicakey30dModel getIndicakey30d() {
        return indicakey30d;
    }

    public List<KpidataModel> getKpidata() {
        return kpidata;
    }

    public String getNegratel7d() {
        return negratel7d;
    }

    public String getShopstar() {
        return shopstar;
    }

    public void setDsrdata(List<DsrdataModel> dsrdata) {
        this.dsrdata = dsrdata;
    }

    public void setIndicakey30d(Indicakey30dModel indicakey30d) {
        this.indicakey30d = indicakey30d;
    }

    public void setKpidata(List<KpidataModel> kpidata) {
        this.kpidata = kpidata;
    }

    public void setNegratel7d(String negratel7d) {
        this.negratel7d = negratel7d;
    }

    public void setShopstar(String shopstar) {
        this.shopstar = shopstar;
    }

    @Override
    public String toString() {
        // The lists print through their own toString, which calls each element's toString, so the
        // result grows with the size of dsrdata and kpidata.
        return "ReturnDataModel{" +
                "shopstar='" + shopstar + '\'' +
                ", dsrdata=" + dsrdata +
                ", kpidata=" + kpidata +
                ", negratel7d='" + negratel7d + '\'' +
                ", indicakey30d=" + indicakey30d +
                '}';
    }
}
