package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class platformUseResult implements Serializable {
    private String dataList;
    private String totalCount;

    public String getDataList() {
        return dataList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
