/*
 * Holds the error code, message and return flag shared by response models.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * 接口返回数据的基类
 */
public class BaseResult implements Serializable{

    public String errorCode;
    public String errorMsg;
    public String returnFlag;
}
