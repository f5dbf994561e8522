/*
 * One exam entry that pairs a message text examMsg with a string flag examFlag; both are public
 * and null by default.
 */
package com.mivaro.folder.shop.medicalcenter.model;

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
