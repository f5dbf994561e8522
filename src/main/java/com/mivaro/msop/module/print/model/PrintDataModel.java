/*
 * Plain holder for one print job's content, label, order code and item ids.
 */
package com.mivaro.msop.module.print.model;

public class PrintDataModel {

	public String content;
	public String label;
	public String orderCode;
	public String itemIds;
}
