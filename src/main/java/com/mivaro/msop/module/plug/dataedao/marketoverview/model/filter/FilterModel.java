/*
 * Serializable container for the filter choices: a list of authority entries and a list of time
 * entries. Both lists start empty, so the getters return non-null unless a setter is given null,
 * and the setters keep the passed reference as is. Serializing succeeds only if the list elements
 * are serializable too.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterModel implements Serializable {
    // 品牌列表
    private List<AuthEntity> cateAuthList = new ArrayList<AuthEntity>();
    //时间筛选
    private List<TimeModel> timeList = new ArrayList<TimeModel>();

    public List<AuthEntity> getCateAuthList() {
        return cateAuthList;
    }

    public List<TimeModel> getTimeList() {
        return timeList;
    }

    public void setCateAuthList(List<AuthEntity> cateAuthList) {
        this.cateAuthList = cateAuthList;
    }

    public void setTimeList(List<TimeModel> timeList) {
        this.timeList = timeList;
    }

    @Override
    public String toString() {
        return "FilterModel{" +
                "cateAuthList=" + cateAuthList +
                ", timeList=" + timeList +
                '}';
    }
}
