/*
 * Holds one rule of an activity, a name and a description, as an element of
 * StatisticsDetailResult's rule list. Both fields are plain Strings that start null and are
 * neither parsed nor checked.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;

/**
 * 运营数据管理:查询活动详情 的规则体
 */


public class StatisticsDetailBody implements Serializable {

    private String ruleName;
    private String ruleDesc;

    public String getRuleName() { return ruleName; }
    public String getRuleDesc() { return ruleDesc; }

    public void setRuleName(String ruleName) { this.ruleName = ruleName; }
    public void setRuleDesc(String ruleDesc) { this.ruleDesc = ruleDesc; }

    @Override
    public String toString() {
        return "StatisticsDetailBody{" +
                "ruleName='" + ruleName + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                '}';
    }
}
