/*
 * Carries the reply for a single write-off record: the result flag with its error code and
 * message, the code itself, the goods, the order and the buyer. Every field is a string, including
 * price, quantity and the times, so callers parse them when they need numbers or dates. The class
 * has no setters and no constructor arguments, so its values can only be read through the getters.
 */
package com.mivaro.o2o.module.writeoff.model.writeoffdetails;

import java.io.Serializable;

/**
 * Reply with one write-off's details: the code, goods, order, buyer and times.
 */
public class WriteOffDetailsModel implements Serializable {
    private String result;
    private String errorCode;
    private String errorMsg;
    private String code;
    private String commdityName;
    private String commdityUrl;
    private String price;
    private String num;
    private String status;
    private String orderNo;
    private String orderTime;
    private String payTime;
    private String usedTime;
    private String userName;
    private String userTel;
    private String userAddress;

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getCommdityName() {
        return commdityName;
    }

    public String getCommdityUrl() {
        return commdityUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUserAddress() {
        return userAddress;
    }
}
