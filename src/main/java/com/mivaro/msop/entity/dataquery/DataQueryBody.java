/*
 * Wraps one DataQueryData under the queryData key; it is created eagerly, so getQueryData returns
 * a non-null object until a setter assigns null.
 */
package com.mivaro.msop.entity.dataquery;

import java.io.Serializable;

public class DataQueryBody implements Serializable
{
    private static final long serialVersionUID = 1L;

    private DataQueryData queryData=new DataQueryData();

	public DataQueryData getQueryData() {
		return queryData;
	}

	public void setQueryData(DataQueryData queryData) {
		this.queryData = queryData;
	}

	@Override
	public String toString() {
		return "DataQueryBody [queryData=" + queryData + "]";
	}
}
