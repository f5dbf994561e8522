/*
 * Serializable ranking row of picUrl, productName, browseNum, visitorNum and productCode, all
 * strings with plain accessors. As a MultiTypeListItem it reports GOODS_TOP5_TYPE as its item
 * type.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import java.io.Serializable;

public class VisitedTopEntity implements Serializable, MultiTypeListItem {
    private String picUrl;
    private String productName;
    private String browseNum;
    private String visitorNum;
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

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(String visitorNum) {
        this.visitorNum = visitorNum;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public int getListItemType() {
        // The constant comes from MultiTypeListItem; SellTopEntity rows report SELLER_TOP5_TYPE,
        // so the two rankings stay distinguishable in one list.
        return GOODS_TOP5_TYPE;
    }
}
