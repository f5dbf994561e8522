/*
 * Carries two string identifiers, activityCode and sopActivityId, as the payload of an
 * AddCommodityBean.
 */
package com.mivaro.folder.marketing.surchargerate.edit.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {

    public String activityCode;
    public String sopActivityId;

}
