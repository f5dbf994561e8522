/*
 * Holds status fields and a public examList of ShopSearchStatusExam items, each with a message and
 * a flag; toString prints the whole list inline.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class ShopSearchStatus implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public List<ShopSearchStatusExam> examList;

    @Override
    public String toString() {
        return "ShopSearchStatus{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", examList=" + examList +
                '}';
    }
}
