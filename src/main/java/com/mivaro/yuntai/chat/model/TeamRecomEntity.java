/*
 * Carries a list of recommended products with a return flag and an error message. Each
 * RecommendListBean holds product code, name, picture, price, link, supplier code and a selection
 * flag. Everything is Serializable and stored as plain strings with no checks, so any field may be
 * null.
 */
package com.mivaro.yuntai.chat.model;

import java.io.Serializable;
import java.util.List;

public class TeamRecomEntity implements Serializable {

    private String returnFlag;
    private String errorMsg;
    /**
     * Null until set, and getRecommendList returns this same list rather than a copy.
     */
    private List<RecommendListBean> recommendList;

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Serializable because it is held in recommendList; a non-serializable element would make
     * serializing the outer object fail.
     */
    public static class RecommendListBean implements Serializable {

        private String productCode;
        private String productName;
        private String productPic;
        /**
         * Price stays as text, so parsing or formatting belongs to the caller.
         */
        private String productPrice;
        private String productUrl;
        private String supplierCode;
        /**
         * False by default and changed only through setChecked.
         */
        private boolean isChecked;

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }
    }
}
