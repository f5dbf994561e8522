/*
 * One page of goods for creating an activity: paging and error fields as strings, plus the goods
 * list.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

public class ODCreatGoodsResponseModel implements Serializable {

    public String pageNo;

    public String pageSize;

    public String totalCount;

    public String errorCode;

    public String errorMsg;

    public String returnFlag;

    public List<ODCreatGoodsModel> list;
}
