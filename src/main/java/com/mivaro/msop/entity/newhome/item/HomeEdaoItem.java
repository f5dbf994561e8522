/*
 * Holds a read-only returnFlag and one HomeEdaoBean, and reports TYPE_HOME_EDAO so that a list of
 * HomeMultiItem entries can tell this block apart from the others.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeEdaoBean;
import java.io.Serializable;

/**
 * The data overview block ("Y" in returnFlag when it holds data).
 */
public class HomeEdaoItem implements HomeMultiItem, Serializable {
    private String returnFlag;
    private HomeEdaoBean dataList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public HomeEdaoBean getDataList() {
        return dataList;
    }

    @Override
    public int getListItemType() {
        return TYPE_HOME_EDAO;
    }
}
