package com.mivaro.content.editor.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The service config as JSON: {"services": ["biztest", "clip", "shoot"]}.
 */
public class ServiceConfigBean {

    @SerializedName("services")
    private List<String> serviceList;

    public List<String> getServiceList() {
        return serviceList;
    }
}
