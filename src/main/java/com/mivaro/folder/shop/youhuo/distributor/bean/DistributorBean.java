/*
 * Holds one paged response for the distributor list, filled by Gson from the server's JSON. The
 * three BaseBeanMethodInterface getters give shared code the rows, the status flag and the total
 * count, without it knowing this class.
 */
package com.mivaro.folder.shop.youhuo.distributor.bean;

import com.mivaro.folder.shop.youhuo.base.BaseBeanMethodInterface;

import java.io.Serializable;
import java.util.List;

/**
 * DistributorData here is a generic type variable that hides the bean class of the same name, so
 * resultList's element type is whatever the caller binds.
 */
public class DistributorBean<DistributorData> implements Serializable, BaseBeanMethodInterface<DistributorData> {
    public String page;
    public String pageSize;
    public String totalRecords;
    public String errorMsg;
    public String returnFlag;
    public String errorCode;
    public List<DistributorData> resultList;

    /***** BaseBeanMethodInterface *****/
    @Override
    public List<DistributorData> getListData() {
        return resultList;
    }

    @Override
    public String getReturnFlag() {
        return returnFlag;
    }

    @Override
    public String getTotalNum() {
        return totalRecords;
    }
}
