/*
 * Reply to the next-level delivery-area query: returnFlag is "Y" on success, and transAreaDetail
 * then lists the areas as SdkTransportEntity items.
 */
package com.mivaro.openplatform.framework.widget.selectaddress.model;

import java.util.List;

/**
 * 下一级配送区域查询的结果：returnFlag 为 "Y" 时 transAreaDetail 为区域列表。
 */
public class SdkTransAreaDetailResult {

    private String returnFlag;
    private List<SdkTransportEntity> transAreaDetail;

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<SdkTransportEntity> getTransAreaDetail() {
        return transAreaDetail;
    }
}
