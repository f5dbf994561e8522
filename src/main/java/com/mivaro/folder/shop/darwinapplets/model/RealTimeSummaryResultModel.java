/*
 * Result envelope with status and error strings carrying a RealTimeSummaryDataModel as data.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class RealTimeSummaryResultModel implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public RealTimeSummaryDataModel data;
}
