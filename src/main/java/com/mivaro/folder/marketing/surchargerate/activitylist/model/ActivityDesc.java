/*
 * Holds one goods entry inside an activity, and the adapter binds its text fields and image to a
 * list row. Prices, quantities and limits are kept as strings and displayed without formatting.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;
import java.util.List;

public class ActivityDesc implements Serializable {

    /**
     * Sent to presenter.evacuate when the goods are withdrawn from the activity.
     */
    public String sopActivityId;
    /**
     * 商品编码
     */
    public String productCode;

    public String tmProductCode;

    public String price;

    public String promotionPrice;

    public String activityNum;

    /**
     * 限购类型 0: 不限制 1: 每人每天限购 2: 每人每订单限购 3: 每人每天限购
     */
    public String limitType;

    /**
     * 限购数量
     */
    public String limitNum;

    public String productStatus;

    public String productStatusDesc;


    /**
     * Loaded into the row image by the adapter.
     */
    public String imgUrl;

    /**
     * 商品名称
     */
    public String commodityName;

    public String activityCode;

    public String productType;

    /**
     * 子商品信息
     */
    public List<ChildActivity> childProductList;

    /**
     * 操作按钮列表
     */
    public List<ActivityOperation> operationBtnList;
}
