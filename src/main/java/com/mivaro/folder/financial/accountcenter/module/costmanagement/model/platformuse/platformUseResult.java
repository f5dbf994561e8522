package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class platformUseResult implements Serializable {
    private List<platformUseBody> dataList;
    private String totalCount;

    public List<platformUseBody> getDataList() {
        return dataList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
