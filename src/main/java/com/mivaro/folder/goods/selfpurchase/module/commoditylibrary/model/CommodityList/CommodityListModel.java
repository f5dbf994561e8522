/*
 * Wraps a commodity library list response: a ret flag, an error code and message, a total count
 * and the rows as CommodityListInfoBody entries. totalSize is stored apart from datas, so nothing
 * here keeps it equal to datas.size().
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList;

import java.io.Serializable;
import java.util.List;

/**
 * [商品库列表信息]
 *
 */
public class CommodityListModel implements Serializable {
    /**
     * Primitive int, so it reads 0 when never set, the same value as an empty total.
     */
    private int totalSize;
    private String ret;
    private String errorCode;
    private String errorMsg;
    private List<CommodityListInfoBody> datas;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<CommodityListInfoBody> getDatas() {
        return datas;
    }

    public void setDatas(List<CommodityListInfoBody> datas) {
        this.datas = datas;
    }


}
