/*
 * Flat holder for one growth stage: a return flag, an error code and a message, plus the stage
 * identifier, picture and text. Every field is a String that stays null until its setter runs.
 * Unlike most of the entities here, nothing is created eagerly.
 */
package com.mivaro.msop.entity.tab;

import java.io.Serializable;

/**
 * 成长阶段信息
 */

public class StageModel implements Serializable {

    /**
     * These three status fields repeat the ones on StageResult, so a stage can carry its own
     * status apart from the result that wraps it.
     */
    private String returnFlag;   //返回标识
    private String errorCode;  //错误码
    private String errorMsg;  //错误信息
    private String growthStage; //等级标识
    private String growthStagePic; //成长阶段的图片
    private String growthStageWords; //成长阶段的文字信息

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGrowthStage() {
        return growthStage;
    }

    public String getGrowthStagePic() {
        return growthStagePic;
    }

    public String getGrowthStageWords() {
        return growthStageWords;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGrowthStage(String growthStage) {
        this.growthStage = growthStage;
    }

    public void setGrowthStagePic(String growthStagePic) {
        this.growthStagePic = growthStagePic;
    }

    public void setGrowthStageWords(String growthStageWords) {
        this.growthStageWords = growthStageWords;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string prints as '' and a null
        // prints as 'null', which keeps the two apart in logs.
        return "StageModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", growthStage='" + growthStage + '\'' +
                ", growthStagePic='" + growthStagePic + '\'' +
                ", growthStageWords='" + growthStageWords + '\'' +
                '}';
    }
}
