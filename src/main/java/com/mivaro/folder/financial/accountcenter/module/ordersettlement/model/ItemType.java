/*
 * Serializable holder whose public fields callers read and write directly, with no accessors.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model;

import java.io.Serializable;

public class ItemType implements Serializable {
	public boolean isFirst;
	public boolean isLast;
	public int typeId;
	public int subIndex;
	public String typeName;
}
