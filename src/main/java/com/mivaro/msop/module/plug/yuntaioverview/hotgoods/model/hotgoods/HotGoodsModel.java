/*
 * Holds a result code and message with a list of HotGoodsResult products, each field stored and
 * returned unchanged.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods;

import java.io.Serializable;
import java.util.List;

public class HotGoodsModel implements Serializable {
    private String resultCode;
    private String resultMsg;
    /**
     * No size limit is enforced here; the list is kept by reference and is null until set.
     */
    private List<HotGoodsResult> top50Prd;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<HotGoodsResult> getTop50Prd() {
        return top50Prd;
    }

    public void setTop50Prd(List<HotGoodsResult> top50Prd) {
        this.top50Prd = top50Prd;
    }
}
