/*
 * Public-field model of one activity's full detail, used both to read a detail response and as the
 * input to CreatShopSpendActivityTask, which copies most of its fields into the create request.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;
import java.util.List;

/**
 * All limits and times are strings, so the create request sends them exactly as set, with no range
 * or format checks.
 */
public class SSActivityDetailResResult implements Serializable {
    //是否达成
    public String returnFlag;
    /**
     * errorCode and errorMsg matter only on a response; the create task never reads them.
     */
    public String errorCode;
    public String errorMsg;
    //状态描述
    public String statusDesc;
    //创建时间
    public String createTime;
    //活动编码
    public String activityCode;
    //是否展示地区
    public String showDistrict;
    //活动名称
    public String activityName;
    //活动类型
    public String activityProductType;
    //开始时间
    public String startTime;
    //结束时间
    public String endTime;
    //限制范围
    public String activityLimitType;
    //总数量
    public String activityTimesLimit;
    //每日总量
    public String activityDayTimesLimit;
    //参与用户总量
    public String peopleActivityTimesLimit;
    //参与用户每日总量
    public String peopleDayTimesLimit;
    //状态
    public String status;
    //操作按钮
    public List<SSOperationBtnListModel> operationBtnList;
    //活动来源
    public String activityResource;
    //活动规则
    public List<SSActivityRuleFloor> floorList;
}
