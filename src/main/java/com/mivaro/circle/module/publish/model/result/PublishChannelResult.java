package com.mivaro.circle.module.publish.model.result;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class PublishChannelResult implements Serializable {
    private List<PublishChannelData> data;
    private String returnFlag;
    private String status;

    public List<PublishChannelData> getData() {
        return data;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getStatus() {
        return status;
    }
}
