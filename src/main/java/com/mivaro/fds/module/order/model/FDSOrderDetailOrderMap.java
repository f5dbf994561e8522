package com.mivaro.fds.module.order.model;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class FDSOrderDetailOrderMap {
    private List<FDSOrderDetailLine> orderDetailList;
    private String nowDate;
    private String overYearCdTime;
    private String supplierRemark;
    private String colorFlag;
    private String btnList;
    private String b2cOrderCode;
    private String orderRemark;
    private String customerAddress;
    private String userName;
    private String customerAddressT;
    private String userNameT;
    private String customerName;
    private String mobPhoneNum;
    private String phoneNum;
    private String customerNameT;
    private String mobPhoneNumT;
    private String phoneNumT;
    private String orderHeadStatusDesc;
    private String omsCreateTime;
    private String payAmount;
    private String allTotalAmount;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    private String townName;
    private String townCode;
    private String detailAddress;
    private String detailAddressT;

    public List<FDSOrderDetailLine> getOrderDetailList() {
        return orderDetailList;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getOverYearCdTime() {
        return overYearCdTime;
    }

    public String getSupplierRemark() {
        return supplierRemark;
    }

    public String getColorFlag() {
        return colorFlag;
    }

    public String getBtnList() {
        return btnList;
    }

    public String getB2cOrderCode() {
        return b2cOrderCode;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomerAddressT() {
        return customerAddressT;
    }

    public String getUserNameT() {
        return userNameT;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCustomerNameT() {
        return customerNameT;
    }

    public String getMobPhoneNumT() {
        return mobPhoneNumT;
    }

    public String getPhoneNumT() {
        return phoneNumT;
    }

    public String getOrderHeadStatusDesc() {
        return orderHeadStatusDesc;
    }

    public String getOmsCreateTime() {
        return omsCreateTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getAllTotalAmount() {
        return allTotalAmount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDetailAddressT() {
        return detailAddressT;
    }
}
