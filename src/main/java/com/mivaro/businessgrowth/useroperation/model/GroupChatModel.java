/*
 * Serializable group chat statistics block inside DurianGroupChatModel, laid out like DurianModel.
 * It has a GroupChatTrendDataModel list, x and y coordinate string lists, and snake_case metric
 * fields. Every metric is a string, so any arithmetic needs parsing first.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 金榴群聊
 */
public class GroupChatModel implements Serializable {
    public List<GroupChatTrendDataModel> list;
    public List<String> x_coordinate;
    public List<String> y_coordinate;
    public String add_gmem_num;//新增群员
    public String see_gmem_num;//进群人数
    public String say_gmem_num;//发言人数
    public String say_msg_num;//发言条数
    public String gie_uv_num;//金榴小店UV
    public String aq_gmem_num;//转化人数
    public String gie_pay_amnt;//转化金额
    public String pv_rate;//跨群转化率
    public String buyer_rate;//跨群访问率
    public String gie_buyer_num;//金榴小店访问UV
    public String per_cust_trans;//笔单价
}
