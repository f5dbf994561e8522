/*
 * Time options for the filter bar; the category screen builds its filter only when dateList,
 * weekList and monthList are all non-empty.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class DataEdaoTimeBean implements Serializable {
    public List<KeyValueEntity> dateList; //日
    public List<KeyValueEntity> weekList; //周
    public List<KeyValueEntity> monthList;//月
    public String last30D;//30d
    public String last7D;//7d
    public String last1D;//day
    public String RT;
}
