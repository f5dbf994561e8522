/*
 * Public-field rule tier of an activity; the create task serializes the whole floorList to JSON.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;

public class SSActivityRuleFloor implements Serializable {
    //楼层
    public String floor;
    //规则
    public String rule;
    //金额
    public String actAmount;
}
