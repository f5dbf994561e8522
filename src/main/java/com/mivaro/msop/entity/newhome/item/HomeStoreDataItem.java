package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import java.io.Serializable;
import java.util.List;

/**
 * The store data block: the values and the top five goods by sales and by visits.
 */
public class HomeStoreDataItem implements HomeMultiItem, Serializable {
    private List<StoreDataBean> storeData;
    private List<StoreDataGoodsTop5Bean> saleTop5;
    private List<StoreDataGoodsTop5Bean> visitTop5;

    public List<StoreDataBean> getStoreData() {
        return storeData;
    }

    public List<StoreDataGoodsTop5Bean> getSaleTop5() {
        return saleTop5;
    }

    public List<StoreDataGoodsTop5Bean> getVisitTop5() {
        return visitTop5;
    }

    @Override
    public int getListItemType() {
        return TYPE_HOME_STORE_DATA;
    }

    public static class StoreDataBean implements Serializable {
    }

    public static class StoreDataGoodsTop5Bean implements Serializable {
    }
}
