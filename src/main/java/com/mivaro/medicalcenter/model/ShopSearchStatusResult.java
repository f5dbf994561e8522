/*
 * Outer wrapper whose state field nests a ShopSearchStatus, which repeats returnFlag, errorCode
 * and errorMsg itself. The outer and inner status fields are separate, and nothing makes them
 * agree.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

/**
 * 诊断店铺搜索权重状态接口<br/>
 * <code>returnFlag</code>
 * <code>errorCode</code>
 * <code>errorMsg</code>
 * <code>state</code>
 *
 */
public class ShopSearchStatusResult implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public ShopSearchStatus state;

    @Override
    public String toString() {
        return "ShopSearchStatusResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", state=" + state +
                '}';
    }
}
