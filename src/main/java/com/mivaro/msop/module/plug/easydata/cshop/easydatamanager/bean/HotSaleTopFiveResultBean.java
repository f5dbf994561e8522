/*
 * Serializable wrapper pairing errorCode, errorMsg and returnFlag strings with the
 * HotSaleTopFiveBean rows in dataList.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean;

import java.io.Serializable;
import java.util.List;

public class HotSaleTopFiveResultBean implements Serializable {
    public String errorCode;
    public String errorMsg;
    public String returnFlag;
    public List<HotSaleTopFiveBean> dataList;
}
