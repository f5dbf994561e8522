/*
 * Response holder for one page of ActivityGoods entries. It carries two separate goods lists and a
 * totalCount that has no accessor.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityGoodsBean implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String returnFlag;
    public String pageNo;
    public String pageSize;
    private int totalCount;
    public ArrayList<ActivityGoods> commodityList;
    public ArrayList<ActivityGoods> list;

}
