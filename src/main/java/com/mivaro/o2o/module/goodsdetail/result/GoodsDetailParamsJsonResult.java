package com.mivaro.o2o.module.goodsdetail.result;

import java.io.Serializable;
import java.util.List;

/**
 * The goods-parameters reply: result flag and the parameter rows (name, value, unit).
 */
public class GoodsDetailParamsJsonResult implements Serializable {
    private String result;
    private List<DynamicParams> dynamicList;

    public String getResult() {
        return result;
    }

    public List<DynamicParams> getDynamicList() {
        return dynamicList;
    }

    /** One parameter row: name, value and unit. */
    public static class DynamicParams implements Serializable {
        private String parName;
        private String parValue;
        private String parUnit;

        public String getParName() {
            return parName;
        }

        public String getParValue() {
            return parValue;
        }

        public String getParUnit() {
            return parUnit;
        }
    }
}
