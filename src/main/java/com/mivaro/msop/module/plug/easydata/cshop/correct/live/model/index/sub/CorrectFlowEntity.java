/*
 * Holds one traffic row as two strings, trafficTpNm and trafficTpUv, with a toString that prints
 * both.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub;

import java.io.Serializable;

/**
 * desc   : 直播订正-流量子实体
 */
public class CorrectFlowEntity implements Serializable {

    /**
     * Both fields stay null until set; trafficTpUv is text, so it is not summed or parsed here.
     */
    private String trafficTpNm;
    private String trafficTpUv;

    /**
     * set和get方法
     */
    public String getTrafficTpNm() {
        return trafficTpNm;
    }

    public String getTrafficTpUv() {
        return trafficTpUv;
    }

    public void setTrafficTpNm(String trafficTpNm) {
        this.trafficTpNm = trafficTpNm;
    }

    public void setTrafficTpUv(String trafficTpUv) {
        this.trafficTpUv = trafficTpUv;
    }

    @Override
    public String toString() {
        return "CorrectFlowEntity{" +
                "trafficTpNm='" + trafficTpNm + '\'' +
                ", trafficTpUv='" + trafficTpUv + '\'' +
                '}';
    }

}
