/*
 * Operation button offered for a listed activity: its code and its display text.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

/**
 * 操作按钮
 */
public class ODActivityOperation implements Serializable {

    public String operationBtnCode;//B01：停用；B02：删除；

    public String operationBtnDesc;

}
