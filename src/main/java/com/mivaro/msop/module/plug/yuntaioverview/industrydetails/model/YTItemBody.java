/*
 * Same shape as ItemBody but for a count value: the count as a string, its float trend and its
 * IdxRes series, all set by the public constructor through the setters.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.IdxRes;

import java.io.Serializable;

public class YTItemBody implements Serializable{

    private String itemNum;
    private float itemNumTrd;
    private IdxRes idxRes;

    /**
     * Private, so code outside this class can only build a YTItemBody with all three values
     * supplied.
     */
    private YTItemBody() {
    }

    public IdxRes getIdxRes() {
        return idxRes;
    }

    public String getItemNum() {
        return itemNum;
    }

    public float getItemNumTrd() {
        return itemNumTrd;
    }

    public void setIdxRes(IdxRes idxRes) {
        this.idxRes = idxRes;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemNumTrd(float itemNumTrd) {
        this.itemNumTrd = itemNumTrd;
    }

    public YTItemBody(String itemNum, float itemNumTrd, IdxRes idxRes) {
        setItemNum(itemNum);
        setItemNumTrd(itemNumTrd);
        setIdxRes(idxRes);
    }
}
