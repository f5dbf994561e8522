/*
 * Serializable holder for an advertising statistics result. It has returnFlag, errorCode and
 * errorMsg status fields, a list of AdvertisementTrendModel points, and x and y coordinate string
 * lists. The totals are kept as strings, not numbers.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告推广
 */
public class AdvertisementModel implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public List<AdvertisementTrendModel> list;
    public List<String> x_coordinate;
    public List<String> y_coordinate;

    public String adCost;//广告消耗
    public String adExposure;//广告曝光量
    public String adHits;//广告点击量
    public String adClickRate;//广告点击率
    public String adAmount;//交易额
    public String adSingular;//交易单量
    public String adSkipUrl;//广告管理跳转链接
}
