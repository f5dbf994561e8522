/*
 * Serializable response holder pairing a success flag and message with a ResultBody, and toString
 * prints all three fields.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

public class CircleResult implements Serializable {

    private String successFlag;
    /**
     * Initialised eagerly, so getResult returns an empty body rather than null until setResult
     * replaces it, and still does unless setResult is passed null.
     */
    private ResultBody result = new ResultBody();
    private String resultMsg;

    public ResultBody getResult() {
        return result;
    }

    public void setResult(ResultBody result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    @Override
    public String toString() {
        return "CircleResult{" +
                "successFlag='" + successFlag + '\'' +
                ", result=" + result +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }


}
