/*
 * Serializable video statistics block inside DurianGroupChatModel. It has a DurianTrendDataModel
 * list, x and y coordinate string lists, and playback totals plus redNum, all held as strings.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 金榴视频
 */
public class DurianModel implements Serializable {
    public List<DurianTrendDataModel> list;
    public List<String> x_coordinate;
    public List<String> y_coordinate;
    public String playPv;
    public String playUv;
    public String play3sPv;
    public String playEndUv;
    public String playAvgTime;
    public String playAvgPv;
    public String redNum;
}
