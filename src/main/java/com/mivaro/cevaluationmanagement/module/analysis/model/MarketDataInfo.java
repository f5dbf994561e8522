/*
 * Mutable holder pairing a name with three String values, valueYest, value7d and value30d, kept as
 * given without parsing.
 */
package com.mivaro.cevaluationmanagement.module.analysis.model;

import java.io.Serializable;

public class MarketDataInfo implements Serializable{
	/**
	 * The only label field; nothing here requires it to be unique or non-null.
	 */
	private String name;
	private String valueYest;
	private String value7d;
	private String value30d;

	public MarketDataInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValueYest() {
		return valueYest;
	}

	public void setValueYest(String valueYest) {
		this.valueYest = valueYest;
	}

	public String getValue7d() {
		return value7d;
	}

	public void setValue7d(String value7d) {
		this.value7d = value7d;
	}

	public String getValue30d() {
		return value30d;
	}

	public void setValue30d(String value30d) {
		this.value30d = value30d;
	}

	@Override
	public String toString() {
		// A name "x" with only valueYest "5" set prints as name='x', valueYest='5',
		// value7d='null', value30d='null'.
		return "MarketDataInfo{" +
				"name='" + name + '\'' +
				", valueYest='" + valueYest + '\'' +
				", value7d='" + value7d + '\'' +
				", value30d='" + value30d + '\'' +
				'}';
	}
}
