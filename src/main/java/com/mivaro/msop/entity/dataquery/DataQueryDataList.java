/*
 * Groups DataQueryDatas items under one dataType string. The datas field starts as an empty
 * ArrayList, while dataType stays null until it is set, so toString prints dataType=null for a
 * fresh object.
 */
package com.mivaro.msop.entity.dataquery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataQueryDataList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String dataType;
    
    private List<DataQueryDatas> datas =new ArrayList<DataQueryDatas>();

	public String getDataType() {
		return dataType;
	}

	public List<DataQueryDatas> getDatas() {
		return datas;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDatas(List<DataQueryDatas> datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "DataQueryDataList [dataType=" + dataType + ", datas=" + datas + "]";
	}
}
