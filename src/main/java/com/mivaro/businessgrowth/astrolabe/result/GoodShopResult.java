package com.mivaro.businessgrowth.astrolabe.result;

import com.mivaro.businessgrowth.astrolabe.model.HdInfoModel;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class GoodShopResult implements Serializable {
    private String returnFlag;
    private HdInfoModel hdInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public HdInfoModel getHdInfo() {
        return hdInfo;
    }
}
