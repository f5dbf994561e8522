package com.mivaro.circle.module.publish.model.result;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class PublishResult {
    private String returnFlag;

    public String getReturnFlag() {
        return returnFlag;
    }
}
