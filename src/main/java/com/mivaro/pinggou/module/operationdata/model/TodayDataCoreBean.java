package com.mivaro.pinggou.module.operationdata.model;

import java.io.Serializable;

/**
 *当日数据-核心数据
 */
public class TodayDataCoreBean implements Serializable {
    /**
     * All metrics are strings and are displayed as received.
     */
    public String uvNum;   //访问人数 UV
    public String pvNum;     //浏览量   PV
    public String ratUvBuyer;  //下单买家数
    public String payAmnt;     //交易额
}
