/*
 * Mutable text holder for ten values whose names all end in l30d, with one getter and one setter
 * per field and a toString that lists them in declaration order. It stores whatever strings it is
 * given, with no parsing, ranges or defaults, so each field is null until its setter is called.
 * ReturnDataModel exposes one instance as indicakey30d, and CEvaluationAnalysisIndicatorItem wraps
 * one as its model.
 */
package com.mivaro.cevaluationmanagement.module.analysis.model;

import java.io.Serializable;

public class Indicakey30dModel implements Serializable{
	/**
	 * Kept as a String like every field here, so no rounding or unit handling happens in this
	 * class; a caller comparing values must parse them and handle null or non-numeric text.
	 */
	private String gdsretnratel30d;
	private String intvratel30d;
	private String posratel30d;
	private String negratel30d;
	private String negcontratel30d;
	private String modnegratel30d;
	private String negrplratel30d;
	private String negrpltimesl30d;
	private String rplratel30d;
	private String rpltimesl30d;

	/**
	 * A public no-argument constructor plus setters is the shape JavaBean-style mappers use to
	 * build an instance, and every field starts null.
	 */
	public Indicakey30dModel() {
	}

	public String getGdsretnratel30d() {
		return gdsretnratel30d;
	}

	public void setGdsretnratel30d(String gdsretnratel30d) {
		this.gdsretnratel30d = gdsretnratel30d;
	}

	public String getIntvratel30d() {
		return intvratel30d;
	}

	public void setIntvratel30d(String intvratel30d) {
		this.intvratel30d = intvratel30d;
	}

	public String getPosratel30d() {
		return posratel30d;
	}

	public void setPosratel30d(String posratel30d) {
		this.posratel30d = posratel30d;
	}

	public String getNegratel30d() {
		return negratel30d;
	}

	public void setNegratel30d(String negratel30d) {
		this.negratel30d = negratel30d;
	}

	public String getNegcontratel30d() {
		return negcontratel30d;
	}

	public void setNegcontratel30d(String negcontratel30d) {
		this.negcontratel30d = negcontratel30d;
	}

	public String getModnegratel30d() {
		return modnegratel30d;
	}

	public void setModnegratel30d(String modnegratel30d) {
		this.modnegratel30d = modnegratel30d;
	}

	public String getNegrplratel30d() {
		return negrplratel30d;
	}

	public void setNegrplratel30d(String negrplratel30d) {
		this.negrplratel30d = negrplratel30d;
	}

	public String getNegrpltimesl30d() {
		return negrpltimesl30d;
	}

	public void setNegrpltimesl30d(String negrpltimesl30d) {
		this.negrpltimesl30d = negrpltimesl30d;
	}

	public String getRplratel30d() {
		return rplratel30d;
	}

	public void setRplratel30d(String rplratel30d) {
		this.rplratel30d = rplratel30d;
	}

	public String getRpltimesl30d() {
		return rpltimesl30d;
	}

	public void setRpltimesl30d(String rpltimesl30d) {
		this.rpltimesl30d = rpltimesl30d;
	}

	/**
	 * Each value prints inside single quotes, so an unset field appears as 'null' rather than
	 * being left out.
	 */
	@Override
	public String toString() {
		return "Indicakey30dModel{" +
				"gdsretnratel30d='" + gdsretnratel30d + '\'' +
				", intvratel30d='" + intvratel30d + '\'' +
				", posratel30d='" + posratel30d + '\'' +
				", negratel30d='" + negratel30d + '\'' +
				", negcontratel30d='" + negcontratel30d + '\'' +
				", modnegratel30d='" + modnegratel30d + '\'' +
				", negrplratel30d='" + negrplratel30d + '\'' +
				", negrpltimesl30d='" + negrpltimesl30d + '\'' +
				", rplratel30d='" + rplratel30d + '\'' +
				", rpltimesl30d='" + rpltimesl30d + '\'' +
				'}';
	}
}
