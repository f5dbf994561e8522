/*
 * Holds one exam outcome, a message and a flag, both public strings with no accessors or checks.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class ShopSearchStatusExam implements Serializable {

    public String examMsg;
    public String examFlag;

    @Override
    public String toString() {
        return "ShopSearchStatusExam{" +
                "examMsg='" + examMsg + '\'' +
                ", examFlag='" + examFlag + '\'' +
                '}';
    }
}
