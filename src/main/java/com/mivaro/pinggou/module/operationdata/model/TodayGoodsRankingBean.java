/*
 * One row of today's goods ranking: its position, goods id, name and transaction amount, all as
 * strings.
 */
package com.mivaro.pinggou.module.operationdata.model;

import java.io.Serializable;

/**
 *当日数据-商品排行
 */
public class TodayGoodsRankingBean implements Serializable {

    public String gdsRank ; //商品序号
    public String gdsId; //商品编号
    public String gdsNm;  //商品名称
    public String gdsAmnt; //商品交易额
}
