/*
 * Wraps a response bean and hands on its list, return flag and total count. When data is null the
 * list is null and both strings are empty, so callers get a failed flag and an unparsable total
 * instead of a NullPointerException.
 */
package com.mivaro.folder.shop.youhuo.base;

import java.io.Serializable;
import java.util.List;

public class BaseResult<D extends BaseBeanMethodInterface,LD>  implements BaseBeanMethodInterface<LD>,Serializable {
    public D data;

    @Override
    public List<LD> getListData() {
        if(data != null){
            return  data.getListData();
        }else{
            return null;
        }
    }

    @Override
    public String getReturnFlag() {
        if(data != null){
            return  data.getReturnFlag();
        }else{
            return "";
        }
    }

    @Override
    public String getTotalNum() {
        if(data != null){
            return  data.getTotalNum();
        }else{
            return "";
        }
    }
}
