package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class CircleBaseResultBean implements Serializable {
    private String successFlag;
    private ResultBody result;
    private String resultMsg;

    public String getSuccessFlag() {
        return successFlag;
    }

    public ResultBody getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
