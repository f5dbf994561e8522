/*
 * Result envelope whose data nests an AppletsListDataModel, so the applet list sits two levels
 * down.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class GetAppletsListResultModel implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public AppletsListDataModel data;
}
