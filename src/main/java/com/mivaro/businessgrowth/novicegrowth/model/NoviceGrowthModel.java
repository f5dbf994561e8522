/*
 * Serializable holder for the novice growth page. It carries a count of uncompleted items, the
 * pay, real-name auth and notary flags with their texts and completion times, and a notary link.
 * It also carries reward guide and reminder texts, the reminder cancel fields, the company name,
 * and rewards as GetAdvanceModel entries. Every scalar, flags and amounts included, is a String,
 * and returnFlag, errorCode and errorMsg sit alongside the page data.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;
import java.util.List;

public class NoviceGrowthModel implements Serializable {
    public String noCompleteNum;
    public String isPay;
    public String isRealAuth;
    public String isNotary;
    public String isGetReward;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;

    public String payWords;
    public String realAuthWords;
    public String notaryWords;

    public String homeWords;
    public String getRewardGuideWords;
    public String getRewardRemindWords;
    public String payMoney;
    public String payCompleteTime;
    public String realAuthCompleteTime;
    public String notaryCompleteTime;
    public String notaryUrl;
    public String isCancelRmind;
    public String CancelRmindDays;
    public String getRewardRemindBtnName;
    public String companyName;
    public List<GetAdvanceModel> rewardList;
}
