package com.mivaro.msop.module.plug.trademanage.changeorder.model;

import java.io.Serializable;

/**
 * One line item inside ChangeOrderDetailModel. Every value is a plain String stored as set.
 */
public class DetailBean implements Serializable {
    /**
     * Fixed so earlier serialized instances still deserialize. Changing it breaks reading them.
     */
    private static final long serialVersionUID = 8720374697891201724L;
    private String b2cOrderItemId;
    private String cmmdtyCode;
    private String cmmdtyName;
    private String cmmdtyPic;
    private String orderItemId;
    /**
     * price and saleQty stay text. Any arithmetic needs parsing by the caller, which must handle
     * null, empty or non-numeric values.
     */
    private String price;
    private String saleQty;

    public String getB2cOrderItemId() {
        return b2cOrderItemId;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getCmmdtyPic() {
        return cmmdtyPic;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleQty() {
        return saleQty;
    }

    /**
     * Setter method
     * @param b2cOrderItemId the b2cOrderItemId to set
     */
    public void setB2cOrderItemId(String b2cOrderItemId) {
        this.b2cOrderItemId = b2cOrderItemId;
    }

    /**
     * Setter method
     * @param cmmdtyCode the cmmdtyCode to set
     */
    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    /**
     * Setter method
     * @param cmmdtyName the cmmdtyName to set
     */
    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    /**
     * Setter method
     * @param cmmdtyPic the cmmdtyPic to set
     */
    public void setCmmdtyPic(String cmmdtyPic) {
        this.cmmdtyPic = cmmdtyPic;
    }

    /**
     * Setter method
     * @param orderItemId the orderItemId to set
     */
    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    /**
     * Setter method
     * @param price the price to set
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Setter method
     * @param saleQty the saleQty to set
     */
    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    @Override
    public String toString() {
        // b2cOrderItemId is not part of this text.
        return "Detail [cmmdtyCode=" + cmmdtyCode + ", cmmdtyPic=" + cmmdtyPic + ", cmmdtyName=" + cmmdtyName
                + ", price=" + price + ", saleQty=" + saleQty + ", orderItemId=" + orderItemId;
    }

}
