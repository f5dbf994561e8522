/*
 * Result of a growth-stage query: status fields (return flag, error code, message) next to one
 * nested StageModel. Nothing is created eagerly, so getStage returns null until setStage is
 * called.
 */
package com.mivaro.msop.entity.tab;

import java.io.Serializable;

/**
 * 成长阶段查询结果
 */

public class StageResult implements Serializable {

    private String returnFlag;   //返回标识
    private String errorCode;  //错误码
    private String errorMsg;  //错误信息
    private StageModel stage; //实际的成长阶段内容

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public StageModel getStage() {
        return stage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStage(StageModel stage) {
        this.stage = stage;
    }

    @Override
    public String toString() {
        // stage is printed without quotes through StageModel.toString, or as null when it is
        // unset.
        return "StageResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", stage=" + stage +
                '}';
    }
}
