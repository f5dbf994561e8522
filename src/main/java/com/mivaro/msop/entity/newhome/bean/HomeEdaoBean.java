/*
 * Holds five Easy Way traffic figures for the home screen as strings: today's UV, lost members,
 * flow UV, goods count and traffic goods count. It has no constructor, so each instance starts
 * with every field null until the setters fill it.
 */
package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

public class HomeEdaoBean implements Serializable {
    private String uv;//今日UV
    private String lossMem;//流失人数
    private String flowUv;//流量UV
    private String gdsNm;//商品数量
    private String trafficNm;//流量商品数

    public String getFlowUv() {
        return flowUv;
    }

    public String getGdsNm() {
        return gdsNm;
    }

    public String getLossMem() {
        return lossMem;
    }

    public String getTrafficNm() {
        return trafficNm;
    }

    public String getUv() {
        return uv;
    }

    public void setFlowUv(String flowUv) {
        this.flowUv = flowUv;
    }

    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    public void setLossMem(String lossMem) {
        this.lossMem = lossMem;
    }

    public void setTrafficNm(String trafficNm) {
        this.trafficNm = trafficNm;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    /**
     * Each value is wrapped in single quotes. A null field prints as the text null, for example
     * uv='null', so an empty bean still reads clearly in logs.
     */
    @Override
    public String toString() {
        return "HomeEdaoBean{" +
                "uv='" + uv + '\'' +
                ", lossMem='" + lossMem + '\'' +
                ", flowUv='" + flowUv + '\'' +
                ", gdsNm='" + gdsNm + '\'' +
                ", trafficNm='" + trafficNm + '\'' +
                '}';
    }
}
