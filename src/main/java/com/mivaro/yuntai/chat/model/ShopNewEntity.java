/*
 * Response model for a product list: a result code and message plus a list of ResultBean items,
 * each with part number, description, popularity, name, price, two URLs and a selection flag. Both
 * classes are Serializable, so the response can be passed or stored with Java serialization. All
 * values are strings held exactly as set.
 */
package com.mivaro.yuntai.chat.model;

import java.io.Serializable;
import java.util.List;

public class ShopNewEntity implements Serializable {

    private String resultCode;
    private String resultMsg;
    /**
     * Null until setResult is called, and getResult hands back this same list, so edits by a
     * caller change this object.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Must stay Serializable because instances live inside result. productUrl and productUrlReal
     * are separate fields, and nothing here keeps them in sync.
     */
    public static class ResultBean implements Serializable {

        private String partnumber;
        private String productDesc;
        private String productHot;
        private String productName;
        private String productPrice;
        private String productUrl;
        private String productUrlReal;
        /**
         * Starts false and changes only through setChecked; no other field reads it.
         */
        private boolean isChecked;

        public String getPartnumber() {
            return partnumber;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductHot() {
            return productHot;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getProductUrlReal() {
            return productUrlReal;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setPartnumber(String partnumber) {
            this.partnumber = partnumber;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductHot(String productHot) {
            this.productHot = productHot;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setProductUrlReal(String productUrlReal) {
            this.productUrlReal = productUrlReal;
        }
    }
}
