package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

/**
 * RecyclerView列表多类型接口
 */
public interface MultiTypeListItem {

    int GOODS_CORE_INDEX_TYPE = 0;//单品核心指标

    int GOODS_TREND_TYPE = 1;//单品趋势

    int LOSS_ANALYSIS = 2;//转化损失

    int SELLER_TOP5_TYPE = 3;//	卖家商品销售TOP5

    int GOODS_TOP5_TYPE = 4;//商品被访PV TOP5

    int GOODS_SOURCE = 6;//流量结构－来源

    int COM_SALE_ANALYSIS = 11;//对比分析

    int BUYER_HEADER = 13;//买家特征

    /**
     * Each implementer returns exactly one of these constants, so the values must stay distinct
     * per row kind.
     */
    int getListItemType();
}
