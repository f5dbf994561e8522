/*
 * Mutable text holder for one KPI row: a timelevel plus seven count-style fields, all Strings with
 * no parsing or cross-checks. Lists of it are held by ReturnDataModel.kpidata and
 * CEvaluationAnalysisDataItem.modelList.
 */
package com.mivaro.cevaluationmanagement.module.analysis.model;

import java.io.Serializable;

public class KpidataModel implements Serializable{
	/**
	 * Rows in a list are not checked against each other, so two rows may share one timelevel.
	 */
	private String timelevel;
	/**
	 * evaltot is not derived from the other fields; set separately, it need not equal their sum.
	 */
	private String evaltot;
	private String intvqty;
	private String negqty;
	private String negcontqty;
	private String lowqty;
	private String imgqty;
	private String defposqty;

	public KpidataModel() {
	}

	public String getTimelevel() {
		return timelevel;
	}

	public void setTimelevel(String timelevel) {
		this.timelevel = timelevel;
	}

	public String getEvaltot() {
		return evaltot;
	}

	public void setEvaltot(String evaltot) {
		this.evaltot = evaltot;
	}

	public String getIntvqty() {
		return intvqty;
	}

	public void setIntvqty(String intvqty) {
		this.intvqty = intvqty;
	}

	public String getNegqty() {
		return negqty;
	}

	public void setNegqty(String negqty) {
		this.negqty = negqty;
	}

	public String getNegcontqty() {
		return negcontqty;
	}

	public void setNegcontqty(String negcontqty) {
		this.negcontqty = negcontqty;
	}

	public String getLowqty() {
		return lowqty;
	}

	public void setLowqty(String lowqty) {
		this.lowqty = lowqty;
	}

	public String getImgqty() {
		return imgqty;
	}

	public void setImgqty(String imgqty) {
		this.imgqty = imgqty;
	}

	public String getDefposqty() {
		return defposqty;
	}

	public void setDefposqty(String defposqty) {
		this.defposqty = defposqty;
	}

	@Override
	public String toString() {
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
