/*
 * Plain data holder for a recommendation response: a list of product entries plus an error code,
 * an error message and a return flag, all kept as strings. Unlike the Parcelable beans beside it,
 * it cannot be written to a Parcel directly. It only stores what its setters are given.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

/**
 * 猜你喜欢数据封装类
 */

public class GuessLikeData {
    /**
     * Null until set. No method here replaces null with an empty list.
     */
    private List<ProductEntity> data;

    private String errorCode;

    private String errorMessage;

    private String returnFlag;

    public List<ProductEntity> getData() {
        return data;
    }

    public void setData(List<ProductEntity> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * One product entry. Every field except isChecked is a string, so price is carried as text and
     * any arithmetic on it needs parsing first.
     */
    public static class ProductEntity {

        private String catentdesc;
        private String salesName;
        private String price;
        private String partnumber;
        private String productUrl;
        private String auxdescription;
        private String salesCode;
        private String brandId;
        private String dynamicImg;

        /**
         * $0：普通商品;
         * $1：微店商品;
         */
        private String goodsType;
        /**
         * The only boolean field. It starts false and changes only when setChecked is called.
         */
        private boolean isChecked;

        public String getCatentdesc() {
            return catentdesc;
        }

        public void setCatentdesc(String catentdesc) {
            this.catentdesc = catentdesc;
        }

        public String getSalesName() {
            return salesName;
        }

        public void setSalesName(String salesName) {
            this.salesName = salesName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPartnumber() {
            return partnumber;
        }

        public void setPartnumber(String partnumber) {
            this.partnumber = partnumber;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public String getAuxdescription() {
            return auxdescription;
        }

        public void setAuxdescription(String auxdescription) {
            this.auxdescription = auxdescription;
        }

        public String getSalesCode() {
            return salesCode;
        }

        public void setSalesCode(String salesCode) {
            this.salesCode = salesCode;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getDynamicImg() {
            return dynamicImg;
        }

        public void setDynamicImg(String dynamicImg) {
            this.dynamicImg = dynamicImg;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        /**
         * The getter is named isChecked, while the setter is setChecked and takes the new value as
         * checked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            // Assigns without this. because the parameter name checked differs from the field name
            // isChecked.
            isChecked = checked;
        }
    }
}
