/*
 * One group chat trend point: statisTime and gie_pay_amnt, both held as strings.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;

/**
 * 金榴群聊趋势数据
 */
public class GroupChatTrendDataModel implements Serializable {
    public String statisTime;
    public String gie_pay_amnt;
}
