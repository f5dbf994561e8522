/*
 * Outer response whose state field nests a ShopSearchStatus, which repeats the returnFlag,
 * errorCode and errorMsg fields and carries the exam list.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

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
