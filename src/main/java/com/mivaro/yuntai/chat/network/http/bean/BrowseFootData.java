/*
 * Response for the visitor's browsing trail query: a list of viewed products plus errorCode,
 * errorMessage and returnFlag strings. Each ProductEntity holds description, part number, store
 * code, image and product URLs and price as Strings, with an isChecked flag that only changes
 * through setChecked. No method here interprets the codes or validates entries.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

/**
 * @title: 查询访客浏览轨迹 返回实体
 */
public class BrowseFootData {

    private List<ProductEntity> data;
    private String errorCode;
    private String errorMessage;
    private String returnFlag;

    public List<ProductEntity> getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * The setter is named setDatas while the getter is getData; both use the same data field, and
     * the list is stored by reference.
     */
    public void setDatas(List<ProductEntity> data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public static class ProductEntity {
        public boolean isChecked() {
            return isChecked;
        }

        private String catentdesc;
        private String partnumber;
        private String storeCode;
        private String dynamicImg;
        private String productUrl;
        /**
         * Price is a String, so numeric comparison needs parsing first.
         */
        private String price;
        /**
         * Defaults to false on each new ProductEntity and is not tied to any other field.
         */
        private boolean isChecked;

        public String getCatentdesc() {
            return catentdesc;
        }

        public String getPartnumber() {
            return partnumber;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getDynamicImg() {
            return dynamicImg;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setCatentdesc(String catentdesc) {
            this.catentdesc = catentdesc;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setPartnumber(String partnumber) {
            this.partnumber = partnumber;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public void setDynamicImg(String dynamicImg) {
            this.dynamicImg = dynamicImg;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
