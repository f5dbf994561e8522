/*
 * Serializable response payload with a return flag, an error code and message, and lists of target
 * data and target grades. As a home list item it always reports the fixed item type 15.
 */
package com.mivaro.msop.ui.serviceindication.bean;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;
import java.util.List;

public class ServiceIndicationDataBean implements HomeMultiItem, Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public List<TargetDataBean> targetData;
    public List<TargetGradeBean> targetGrade;

    @Override
    public int getListItemType() {
        return 15;
    }
}
