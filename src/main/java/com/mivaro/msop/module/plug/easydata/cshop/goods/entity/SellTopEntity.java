/*
 * Serializable ranking row of five strings: picUrl, productName, dealPieceNum, dealCustomerNum and
 * productCode, each with a plain getter and setter. As a MultiTypeListItem it reports
 * SELLER_TOP5_TYPE, so code that reads getListItemType can tell these rows from other kinds of
 * item.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import java.io.Serializable;

public class SellTopEntity implements Serializable, MultiTypeListItem {
    private String picUrl;
    private String productName;
    private String dealPieceNum;
    private String dealCustomerNum;
    private String productCode;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDealPieceNum() {
        return dealPieceNum;
    }

    public void setDealPieceNum(String dealPieceNum) {
        this.dealPieceNum = dealPieceNum;
    }

    public String getDealCustomerNum() {
        return dealCustomerNum;
    }

    public void setDealCustomerNum(String dealCustomerNum) {
        this.dealCustomerNum = dealCustomerNum;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public int getListItemType() {
        // The constant is inherited from MultiTypeListItem, unlike the models that return bare
        // numbers; VisitedTopEntity answers GOODS_TOP5_TYPE instead.
        return SELLER_TOP5_TYPE;
    }
}
