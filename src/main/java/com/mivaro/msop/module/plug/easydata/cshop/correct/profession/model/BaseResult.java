/*
 * Common status fields of a server reply, extended by SubscribeResult and IndustryTrendResult.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

/**
 * 异步请求返回结果基类
 */
public class BaseResult implements Serializable {
    public String errorCode;
    /**
     * 1成功,0失败
     */
    public String returnFlag;
    public String errorMsg;
}
