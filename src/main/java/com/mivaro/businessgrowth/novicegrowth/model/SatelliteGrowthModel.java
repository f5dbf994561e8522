/*
 * Serializable holder for a staged growth plan: current stage and its text, end days, click and
 * reward button fields, rule link, status strings, company name, nested FristLevelTaskModel task
 * classes and GetAdvanceModel rewards.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;
import java.util.List;

public class SatelliteGrowthModel implements Serializable {
    public String currentStage;
    public String stageWords;
    public String endDays;
    public String isCanClick;
    public String rewardTips;
    public String ruleUrl;
    public String rewardBtnName;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public String companyName;
    public List<FristLevelTaskModel> taskClassList;
    public List<GetAdvanceModel> rewardList;
}
