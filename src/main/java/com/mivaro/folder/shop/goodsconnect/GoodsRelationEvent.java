/*
 * Event that carries either a chosen category or a list of chosen goods; type tells receivers
 * which case applies. Each constructor fills only its own fields and leaves the others null, so
 * readers must use the fields that match type.
 */
package com.mivaro.folder.shop.goodsconnect;

import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;

import java.util.List;

/**
 * 创建关联商品跳转信息
 */
public class GoodsRelationEvent {
    public int type;
    public String categoryId;
    public String categoryCode;
    public CheckCategoryBean checkCategory; //品类信息
    public List<GoodsChooseBean> goodsList; //商品列表

    public GoodsRelationEvent(int type, String categoryId, String categoryCode, CheckCategoryBean checkCategory) {
        this.categoryCode = categoryCode;
        this.categoryId = categoryId;
        this.type = type;
        this.checkCategory = checkCategory;
    }

    public GoodsRelationEvent(int type, List<GoodsChooseBean> goodsList) {
        this.type = type;
        this.goodsList = goodsList;
    }
}
