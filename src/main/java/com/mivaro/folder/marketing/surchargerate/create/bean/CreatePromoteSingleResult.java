/*
 * Read-only holder of the reply to creating a single promotion: each private field has a getter
 * and no setter, so its values come only from deserialization. Times, status and codes stay as
 * text and are not parsed or checked here. Callers can read returnFlag and errorMsg for the
 * outcome and the other fields for the created activity.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean;

import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityOperation;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class CreatePromoteSingleResult implements Serializable {
    private String returnFlag;
    private String activityName;
    private String activityType;
    private String createTime;
    private String startTime;
    private String endTime;
    private String promotionTagName;
    private String status;
    /**
     * The only public field and the only one without a getter, so callers read it, and may replace
     * it, directly.
     */
    public List<ActivityOperation> operationBtnList;
    private String activityCode;
    private String errorMsg;
    private String promotionTagCode;
    private String promotionGroupCode;
    private String city;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPromotionTagName() {
        return promotionTagName;
    }

    public String getStatus() {
        return status;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPromotionTagCode() {
        return promotionTagCode;
    }

    public String getPromotionGroupCode() {
        return promotionGroupCode;
    }

    public String getCity() {
        return city;
    }
}
