/*
 * Holds the list of DataQueryDataList entries for a data query. The list starts empty rather than
 * null, and getDataList hands out the live list, so callers that add to it change this object.
 */
package com.mivaro.msop.entity.dataquery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataQueryData implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private List<DataQueryDataList> dataList=new ArrayList<DataQueryDataList>();

	public List<DataQueryDataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataQueryDataList> dataList) {
		this.dataList = dataList;
	}

	@Override
	public String toString() {
		return "DataQueryData [dataList=" + dataList + "]";
	}
}
