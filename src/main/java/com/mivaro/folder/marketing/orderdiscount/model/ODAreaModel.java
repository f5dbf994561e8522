/*
 * Area query result that inherits the error fields from ODResultModel and adds a list of regions.
 * Each region has a code, name, checked flag, province codes and provinces. City holds the code
 * and name used in ODProvinces.cities.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

public class ODAreaModel extends ODResultModel{

    public List<Data> data;

    public class Data implements Serializable{
        public String regionCode;

        public String regionName;

        public boolean isChecked;//是否被选

        public List<String> provinceCodes;//地区所属的省份编码

        public List<ODProvinces> provinces;
    }

    public class City implements Serializable{
        public String cityCode;

        public String cityName;
    }
}
