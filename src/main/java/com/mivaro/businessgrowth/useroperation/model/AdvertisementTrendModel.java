/*
 * One advertising trend point: statisTime and adCost, both held as strings.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;

/**
 * 广告推广趋势数据
 */
public class AdvertisementTrendModel implements Serializable {
    public String statisTime;
    public String adCost;//广告消耗
}
