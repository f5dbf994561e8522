/*
 * Serializable wrapper pairing returnFlag, errorCode and errorMsg strings with the
 * CoreIndexMsgBean rows in dataList.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean;

import java.io.Serializable;
import java.util.List;

public class CoreIndexResultBean implements Serializable {
    public String returnFlag;

    public String errorCode;

    public String errorMsg;

    public List<CoreIndexMsgBean> dataList;
}
