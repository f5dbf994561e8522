/*
 * Lists ShopSearchStatusExam results in examList next to a status flag, error code and message,
 * all as public fields. toString prints each nested exam through its own toString.
 */
package com.mivaro.medicalcenter.model;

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
