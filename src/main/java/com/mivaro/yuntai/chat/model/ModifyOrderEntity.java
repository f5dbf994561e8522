/*
 * Describes a change of delivery details for an order: the order summary, the customer number,
 * push time and uuid, and the receiver's old and new address data. Three inner classes group those
 * parts, each a plain holder with getters and setters. They are non-static inner classes, so each
 * instance is tied to an enclosing ModifyOrderEntity and must be created through one, for example
 * entity.new OrderInfo().
 */
package com.mivaro.yuntai.chat.model;

import java.util.List;

/**
 * @ClassName: ModifyOrderEntity
 * @Description: 收货信息变更bean
 */
public class ModifyOrderEntity {
    /**
     * Each part starts null and stays null until its setter runs; the getters return the stored
     * reference, not a copy.
     */
    private OrderInfo orderInfo;
    /**
     * custNum, pushTime and uuid are all strings, and pushTime is not parsed, so its format is
     * whatever the producer sent.
     */
    private String custNum, pushTime, uuid;
    private OldAddressInfo oldAddressInfo;
    private NewAddressInfo newAddressInfo;

    public String getCustNum() {
        return custNum;
    }

    public NewAddressInfo getNewAddressInfo() {
        return newAddressInfo;
    }

    public OldAddressInfo getOldAddressInfo() {
        return oldAddressInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public void setNewAddressInfo(NewAddressInfo newAddressInfo) {
        this.newAddressInfo = newAddressInfo;
    }

    public void setOldAddressInfo(OldAddressInfo oldAddressInfo) {
        this.oldAddressInfo = oldAddressInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Fields are listed in a different order from their declarations, and every value,
        // including the nested objects, is wrapped in single quotes. None of the nested classes
        // overrides toString, so they print as class name and hash code, and null fields print as
        // 'null'.
        return "ModifyOrderEntity{" +
                "orderInfo='" + orderInfo + '\'' +
                ", custNum='" + custNum + '\'' +
                ", oldAddressInfo='" + oldAddressInfo + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", uuid='" + uuid + '\'' +
                ", newAddressInfo='" + newAddressInfo + '\'' +
                '}';
    }

    /**
     * Keeps the order id, item count, item name, item url and order time, all as strings;
     * cmmdtyCount must be parsed by the reader before any arithmetic.
     */
    public class OrderInfo {
        private String b2cOrderId, cmmdtyCount, cmmdtyName, cmmdtyUrl, orderTime;

        public String getB2cOrderId() {
            return b2cOrderId;
        }

        public String getCmmdtyCount() {
            return cmmdtyCount;
        }

        public String getCmmdtyName() {
            return cmmdtyName;
        }

        public String getCmmdtyUrl() {
            return cmmdtyUrl;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setB2cOrderId(String b2cOrderId) {
            this.b2cOrderId = b2cOrderId;
        }

        public void setCmmdtyCount(String cmmdtyCount) {
            this.cmmdtyCount = cmmdtyCount;
        }

        public void setCmmdtyName(String cmmdtyName) {
            this.cmmdtyName = cmmdtyName;
        }

        public void setCmmdtyUrl(String cmmdtyUrl) {
            this.cmmdtyUrl = cmmdtyUrl;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

    }

    /**
     * Receiver details before the change; the old prefix on each field keeps them distinct from
     * the matching NewAddressInfo fields.
     */
    public class OldAddressInfo {
        private String oldDetailAddress;
        private String oldReceiverMobile;
        private String oldReceiverName;

        public String getOldDetailAddress() {
            return oldDetailAddress;
        }

        public String getOldReceiverMobile() {
            return oldReceiverMobile;
        }

        public String getOldReceiverName() {
            return oldReceiverName;
        }

        public void setOldDetailAddress(String oldDetailAddress) {
            this.oldDetailAddress = oldDetailAddress;
        }

        public void setOldReceiverMobile(String oldReceiverMobile) {
            this.oldReceiverMobile = oldReceiverMobile;
        }

        public void setOldReceiverName(String oldReceiverName) {
            this.oldReceiverName = oldReceiverName;
        }
    }

    /**
     * Receiver details after the change, split into paired code and name fields for province,
     * city, district and town, plus a detail line and the receiver's name and mobile.
     */
    public class NewAddressInfo {
        private String cityCode;
        private String cityName;
        private String detailAddress;
        private String districtCode;
        private String districtName;
        /**
         * orderItemList is a raw List, so its element type is unchecked and readers must cast what
         * they take out.
         */
        private List orderItemList;
        private String provinceCode;
        private String provinceName;
        private String receiverMobile;
        private String receiverName;
        private String townCode;
        private String townName;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this entity.
         */
        public List getOrderItemList() {
            return orderItemList;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getTownCode() {
            return townCode;
        }

        public String getTownName() {
            return townName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list are seen here.
         */
        public void setOrderItemList(List orderItemList) {
            this.orderItemList = orderItemList;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

    }
}
