/*
 * Holds one age-band row of buyer statistics, with counts and shares kept as strings, and marks it
 * as a list item of type 7.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class AgeEntity implements Serializable, MultiTypeListItem {

    private String age; //	年龄段	String
    private String payNum; // 成交人数	String
    private String photoPer; // 人数占比百分比，占比转换为百分数（带有“%”）	String

    public String getAge() {
        return age;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getPhotoPer() {
        return photoPer;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public void setPhotoPer(String photoPer) {
        this.photoPer = photoPer;
    }

    @Override
    public String toString() {
        return "AgeEntity{" +
                "age='" + age + '\'' +
                ", payNum='" + payNum + '\'' +
                ", photoPer='" + photoPer + '\'' +
                '}';
    }

    /**
     * SaleAnalysisAdapter returns this value from getItemViewType and picks the holder by it in
     * onCreateViewHolder, so changing it changes which layout the row gets.
     */
    @Override
    public int getListItemType() {
        return 7;
    }
}
