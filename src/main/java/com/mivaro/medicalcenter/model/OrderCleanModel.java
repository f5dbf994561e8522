/*
 * Carries only a status flag, error code and message as public strings.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

/**
 * 订单洗单参数clean
 */
public class OrderCleanModel implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;



}
