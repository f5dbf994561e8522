package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem;

/**
 * Lets the four trade list items share one list while callers tell them apart by type code.
 */
public interface MultiTradeTypeListItem {

    /** 0 核心指标, 1 付款转化, 2 成交转化, 3 流量区域 */
    int getListItemType();
}
