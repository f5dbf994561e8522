/*
 * Result of a product search: an error code, an error message and a return flag, plus a list of
 * DataBean entries, one per product, each with its identifiers, description, image, price, link
 * and sales info. The outer class and both nested classes implement Serializable, so the whole
 * tree can be written with Java serialization. A non-serializable object anywhere in that tree
 * would make the write fail with NotSerializableException. Values are held exactly as set, with no
 * parsing, validation or defaulting, so any field may be null.
 */
package com.mivaro.yuntai.chat.model;

import java.io.Serializable;
import java.util.List;

public class ProductSearchEntity implements Serializable {

    private String errorCode;
    private String errorMessage;
    private String returnFlag;
    /**
     * May be null or empty, and getData returns this same list object, so changes a caller makes
     * to it show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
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

    /**
     * Also Serializable, which the outer class needs because these objects sit inside its data
     * list; the list implementation passed to setData must be serializable as well.
     */
    public static class DataBean implements Serializable {

        private String auxdescription;
        private String brandId;
        private String catentdesc;
        private String dynamicImg;
        private ExtenalFiledsBean extenalFileds;
        private String goodsType;
        private String partnumber;
        /**
         * Price is text, so any formatting or number conversion is left to the code that reads it.
         */
        private String price;
        private String productUrl;
        private String salesCode;
        private String salesName;
        /**
         * Starts false and changes only through setChecked; no other field depends on it.
         */
        private boolean isChecked;

        public String getAuxdescription() {
            return auxdescription;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getCatentdesc() {
            return catentdesc;
        }

        public String getDynamicImg() {
            return dynamicImg;
        }

        public ExtenalFiledsBean getExtenalFileds() {
            return extenalFileds;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getPartnumber() {
            return partnumber;
        }

        public String getPrice() {
            return price;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getSalesCode() {
            return salesCode;
        }

        public String getSalesName() {
            return salesName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setAuxdescription(String auxdescription) {
            this.auxdescription = auxdescription;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCatentdesc(String catentdesc) {
            this.catentdesc = catentdesc;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setDynamicImg(String dynamicImg) {
            this.dynamicImg = dynamicImg;
        }

        public void setExtenalFileds(ExtenalFiledsBean extenalFileds) {
            this.extenalFileds = extenalFileds;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setPartnumber(String partnumber) {
            this.partnumber = partnumber;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setSalesCode(String salesCode) {
            this.salesCode = salesCode;
        }

        public void setSalesName(String salesName) {
            this.salesName = salesName;
        }

        public static class ExtenalFiledsBean implements Serializable {
        }
    }
}
