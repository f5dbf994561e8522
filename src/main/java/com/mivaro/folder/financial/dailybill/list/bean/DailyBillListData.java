package com.mivaro.folder.financial.dailybill.list.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class DailyBillListData implements Serializable {
    private List<DailyBillListResult> dataList;

    public List<DailyBillListResult> getDataList() {
        return dataList;
    }
}
