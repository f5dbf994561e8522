/*
 * One second-level category inside a DataEdaoCategory, bound by Gson from the secCategory array.
 * The category screen's detail list shows these entries for whichever first-level category is
 * chosen.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataEdaoCategorySecond implements Serializable {

    @SerializedName("secCategoryName")
    private String targetNm;
    /**
     * The payment amount and, below it, its share are kept as the raw strings from the response.
     */
    @SerializedName("payAmnt")
    private String targetValue;
    @SerializedName("payAmntRatio")
    private String targetSrc;
    @SerializedName("secCategoryCode")
    private String secCategoryCode;

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetSrc() {
        return targetSrc;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetSrc(String targetSrc) {
        this.targetSrc = targetSrc;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public String toString() {
        return "TradePaySecondEntity{" +
                "targetNm='" + targetNm + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", targetSrc='" + targetSrc + '\'' +
                '}';
    }
}
