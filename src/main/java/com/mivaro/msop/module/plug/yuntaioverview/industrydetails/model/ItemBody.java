/*
 * Pairs one index value, kept as a string, with its float trend and the IdxRes series behind it;
 * the public constructor fills all three through the setters.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.IdxRes;

import java.io.Serializable;

public class ItemBody implements Serializable{

    private String itemIdx;
    private float itemIdxTrd;
    private IdxRes idxRes;

    /**
     * Private, so other classes must go through the three-argument constructor; only this class
     * can make an empty instance.
     */
    private ItemBody() {
    }

    public IdxRes getIdxRes() {
        return idxRes;
    }

    public String getItemIdx() {
        return itemIdx;
    }

    public float getItemIdxTrd() {
        return itemIdxTrd;
    }

    public void setIdxRes(IdxRes idxRes) {
        this.idxRes = idxRes;
    }

    public void setItemIdx(String itemIdx) {
        this.itemIdx = itemIdx;
    }

    public void setItemIdxTrd(float itemIdxTrd) {
        this.itemIdxTrd = itemIdxTrd;
    }

    public ItemBody(String itemIdx, float itemIdxTrd, IdxRes idxRes) {
        setItemIdx(itemIdx);
        setItemIdxTrd(itemIdxTrd);
        setIdxRes(idxRes);
    }
}
