package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

public class ODActivityRuleFloor implements Serializable {
    /**
     * One tier of a tiered rule. All amounts and limits are strings.
     */
    public String floor;  //阶梯值

    public String baseAmount;  //奖励底值

    public String cutAmount;  //奖励值

    public String reduceLimit;  //单人下单活动次数 下限

    public String redirectLimit;//单人下单活动次数 上限

    public String discountThreshold;//单单满件数

}
