package com.mivaro.msop.entity.newhome;

import java.io.Serializable;

/**
 * display_flag  门店助手（麦田蜜蜂小程序）是否显示
 * 1:显示
 * 0:不显示
 */
public class StoreAppletsResponse implements Serializable {

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 错误内容
     */
    public String errorMsg;

    /**
     * 返回标识 true/false
     */
    public String returnFlag;

    /**
     * A plain int, so it reads 0 when never assigned, which the header maps to not shown.
     */
    public int data;

}
