/*
 * One video trend point: statisTime and playPv, both held as strings.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;

/**
 * 金榴视频趋势数据
 */
public class DurianTrendDataModel implements Serializable {
    public String statisTime;
    public String playPv;
}
