/*
 * Response envelope with status fields and a typed result list; getListData exposes resultList,
 * and getTotalNum returns null unless a subclass overrides it.
 */
package com.mivaro.folder.shop.youhuo.base;

import java.io.Serializable;
import java.util.List;

public class BaseBean<T> implements Serializable, BaseBeanMethodInterface<T>{

    public String returnFlag;

    public String errorCode;

    public String errorMsg;

    public List<T> resultList;

    @Override
    public List<T> getListData() {
        return resultList;
    }

    @Override
    public String getTotalNum() {
        return null;
    }

    @Override
    public String getReturnFlag() {
        return returnFlag;
    }
}
