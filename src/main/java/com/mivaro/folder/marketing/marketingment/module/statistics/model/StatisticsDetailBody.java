/*
 * Carries one rule of an activity, a name and a description, as an element of the rule list in
 * StatisticsDetailResult; it is Serializable so that list can be serialized along with its parent.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;

/**
 * 查看
 */
public class StatisticsDetailBody implements Serializable {
    private String ruleName;
    private String ruleDesc;

    public String getRuleDesc() {
        return ruleDesc;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    @Override
    public String toString() {
        return "StatisticsDetailBody{" +
                "ruleName='" + ruleName + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                '}';
    }
}
