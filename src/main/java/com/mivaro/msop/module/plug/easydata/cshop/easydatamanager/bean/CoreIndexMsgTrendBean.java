/*
 * Serializable holder of four string fields for one trend entry, listed in
 * CoreIndexMsgBean.targetTrend.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean;

import java.io.Serializable;

public class CoreIndexMsgTrendBean implements Serializable {
    public String trendTime;

    public String trendData;

    public String trendDataUnit;

    public String tableTime;
}
