/*
 * Serializable holder for one indicator; CoreIndexMsgAdapter reads targetNm, targetValue,
 * targetType and targetPre from it.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean;

import java.io.Serializable;
import java.util.List;

public class CoreIndexMsgBean implements Serializable {
    public String targetNm;

    public String targetCode;

    public String targetValue;

    public String targetPre;

    public String targetType;

    public List<String> xCoordinate;

    public List<String> yCoordinate;

    public List<CoreIndexMsgTrendBean> targetTrend;
}
