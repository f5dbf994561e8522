/*
 * Selectable goods entry for activity creation, carrying category levels, brand, merchant, shop
 * and commodity data as strings. commodityList nests further entries of this same type, and
 * isChecked records whether the entry is selected.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

public class ODCreatGoodsModel implements Serializable {

    public String fcategoryCode;

    public String tcategoryCode;

    public String scategoryCode;

    public String categoryCode;

    public String categoryName;

    public String brandCode;

    public String brandName;

    public String merchantCode;

    public String shopCode;

    public String commodityCode;

    public String commodityName;

    public String imgUrl;

    public String price;

    public String commodityType;

    public String hwgFlag;

    public String parentCommodityCode;

    public String commodityUrl;

    public List<ODCreatGoodsModel> commodityList;

    public String commodityNum;

    public boolean isChecked;
}
