/*
 * A button's code and its display label; the adapter reads codes "01" and "02".
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;

public class ActivityOperation implements Serializable {

    public String operationBtnCode;
    public String operationBtnDesc;
}
