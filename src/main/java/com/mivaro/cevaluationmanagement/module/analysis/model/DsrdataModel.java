/*
 * Mutable holder for one row of evaluation data kept as text: evallevel, score, cmmdtycomparerate,
 * a total evalcnt, five numbered count fields from onevalcnt to fiveevalcnt with matching ...per
 * fields, a unit and a yCoordinate list. Every field is a String or a list of Strings with no
 * parsing or validation, so callers must convert values and guard against null or non-numeric text
 * themselves. Rows of this type are held in lists by both ReturnDataModel.dsrdata and
 * CEvaluationAnalysisMapItem.listScore.
 */
package com.mivaro.cevaluationmanagement.module.analysis.model;

import java.io.Serializable;
import java.util.List;

public class DsrdataModel implements Serializable{
	private String evallevel;
	private String score;
	private String cmmdtycomparerate;
	/**
	 * Nothing ties evalcnt to the five numbered counts; the total and its parts are set
	 * independently, so they need not add up.
	 */
	private String evalcnt;
	private String onevalcnt;
	private String twoevalcnt;
	private String threeevalcnt;
	private String fourevalcnt;
	private String fiveevalcnt;
	/**
	 * The ...per fields are set apart from the counts, so no percentage is worked out here:
	 * onevalcnt "2" with evalcnt "10" leaves onevalcntper as whatever was set, not "20".
	 */
	private String onevalcntper;
	private String twoevalcntper;
	private String threeevalcntper;
	private String fourevalcntper;
	private String fiveevalcntper;
	private String unit;
	/**
	 * Stored by reference, so the caller's list and this row share later edits; it stays null
	 * until set.
	 */
	private List<String> yCoordinate;

	public DsrdataModel() {
	}


	public String getEvallevel() {
		return evallevel;
	}

	public void setEvallevel(String evallevel) {
		this.evallevel = evallevel;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCmmdtycomparerate() {
		return cmmdtycomparerate;
	}

	public void setCmmdtycomparerate(String cmmdtycomparerate) {
		this.cmmdtycomparerate = cmmdtycomparerate;
	}

	public String getEvalcnt() {
		return evalcnt;
	}

	public void setEvalcnt(String evalcnt) {
		this.evalcnt = evalcnt;
	}

	public String getOnevalcnt() {
		return onevalcnt;
	}

	public void setOnevalcnt(String onevalcnt) {
		this.onevalcnt = onevalcnt;
	}

	public String getTwoevalcnt() {
		return twoevalcnt;
	}

	public void setTwoevalcnt(String twoevalcnt) {
		this.twoevalcnt = twoevalcnt;
	}

	public String getThreeevalcnt() {
		return threeevalcnt;
	}

	public void setThreeevalcnt(String threeevalcnt) {
		this.threeevalcnt = threeevalcnt;
	}

	public String getFourevalcnt() {
		return fourevalcnt;
	}

	public void setFourevalcnt(String fourevalcnt) {
		this.fourevalcnt = fourevalcnt;
	}

	public String getFiveevalcnt() {
		return fiveevalcnt;
	}

	public void setFiveevalcnt(String fiveevalcnt) {
		this.fiveevalcnt = fiveevalcnt;
	}

	public String getOnevalcntper() {
		return onevalcntper;
	}

	public void setOnevalcntper(String onevalcntper) {
		this.onevalcntper = onevalcntper;
	}

	public String getTwoevalcntper() {
		return twoevalcntper;
	}

	public void setTwoevalcntper(String twoevalcntper) {
		this.twoevalcntper = twoevalcntper;
	}

	public String getThreeevalcntper() {
		return threeevalcntper;
	}

	public void setThreeevalcntper(String threeevalcntper) {
		this.threeevalcntper = threeevalcntper;
	}

	public String getFourevalcntper() {
		return fourevalcntper;
	}

	public void setFourevalcntper(String fourevalcntper) {
		this.fourevalcntper = fourevalcntper;
	}

	public String getFiveevalcntper() {
		return fiveevalcntper;
	}

	public void setFiveevalcntper(String fiveevalcntper) {
		this.fiveevalcntper = fiveevalcntper;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The lowercase y after get keeps the JavaBeans property name equal to the field, yCoordinate;
	 * renaming the method to getYCoordinate would make bean introspection report the property as
	 * YCoordinate.
	 */
	public List<String> getyCoordinate() {
		return yCoordinate;
	}

	public void setyCoordinate(List<String> yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

	@Override
	public String toString() {
		// String fields print inside single quotes while the list prints through its own toString,
		// so a row with score "4.8" and no unit shows score='4.8' and unit='null'.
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
