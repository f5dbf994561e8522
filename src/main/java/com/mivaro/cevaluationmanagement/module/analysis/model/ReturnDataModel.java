/*
 * Groups the parts of one result: shopstar, the dsrdata and kpidata lists, negratel7d and one
 * Indicakey30dModel. Four of these match, type for type, the payloads of the item classes of types
 * 2, 3, 4 and 5, while shopstar has no item counterpart among them. Serializing it also serializes
 * the nested models, so the lists it holds must be serializable implementations.
 */
package com.mivaro.cevaluationmanagement.module.analysis.model;

import java.io.Serializable;
import java.util.List;

public class ReturnDataModel implements Serializable{
	private String shopstar;
	private List<DsrdataModel> dsrdata;
	private List<KpidataModel> kpidata;
	private String negratel7d;
	private Indicakey30dModel indicakey30d;

	public ReturnDataModel() {

	}

	public String getShopstar() {
		return shopstar;
	}

	public void setShopstar(String shopstar) {
		this.shopstar = shopstar;
	}

	public List<DsrdataModel> getDsrdata() {
		return dsrdata;
	}

	public void setDsrdata(List<DsrdataModel> dsrdata) {
		this.dsrdata = dsrdata;
	}

	public List<KpidataModel> getKpidata() {
		return kpidata;
	}

	public void setKpidata(List<KpidataModel> kpidata) {
		this.kpidata = kpidata;
	}

	public String getNegratel7d() {
		return negratel7d;
	}

	public void setNegratel7d(String negratel7d) {
		this.negratel7d = negratel7d;
	}

	public Indicakey30dModel getIndicakey30d() {
		return indicakey30d;
	}

	public void setIndicakey30d(Indicakey30dModel indicakey30d) {
		this.indicakey30d = indicakey30d;
	}

	@Override
	public String toString() {
		// The lists and the nested model print through their own toString, so the output repeats
		// every DsrdataModel and KpidataModel row in full.
		return "ReturnDataModel{" +
				"shopstar='" + shopstar + '\'' +
				", dsrdata=" + dsrdata +
				", kpidata=" + kpidata +
				", negratel7d='" + negratel7d + '\'' +
				", indicakey30d=" + indicakey30d +
				'}';
	}
}
