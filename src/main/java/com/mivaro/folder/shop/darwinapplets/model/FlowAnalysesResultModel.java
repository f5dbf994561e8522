/*
 * Result envelope with status and error strings carrying a FlowAnalysesModel as data.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class FlowAnalysesResultModel implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public FlowAnalysesModel data;
}
