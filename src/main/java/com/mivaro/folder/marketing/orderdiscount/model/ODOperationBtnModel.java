/*
 * Operation button on the activity detail: its code and its display name.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

public class ODOperationBtnModel implements Serializable {
    public String operationBtnCode; //操作按钮code   B01：停用；B02：删除；

    public String operationBtnDesc; //按钮名称
}
