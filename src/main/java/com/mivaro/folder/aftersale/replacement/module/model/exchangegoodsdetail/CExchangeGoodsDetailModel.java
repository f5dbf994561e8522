/*
 * Carries the exchange-detail reply: three String status fields next to a BarterDetailModel, which
 * holds the ChangeOrderInfoModel with its history and button lists. Nothing here ties errorCode or
 * returnFlag to barterDetail, so a caller must decide from those Strings whether the nested detail
 * is usable, and still null-check it.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import java.io.Serializable;

/** 换货详情 接口返回数据 */
public class CExchangeGoodsDetailModel implements Serializable {

    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    private BarterDetailModel barterDetail;

    public BarterDetailModel getBarterDetail() {
        return barterDetail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setBarterDetail(BarterDetailModel barterDetail) {
        this.barterDetail = barterDetail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Nests barterDetail's own toString, so one call prints the whole order tree, down to the four
     * fields each history entry prints.
     */
    @Override
    public String toString() {
        return "CExchangeGoodsDetailModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", barterDetail=" + barterDetail +
                '}';
    }
}
