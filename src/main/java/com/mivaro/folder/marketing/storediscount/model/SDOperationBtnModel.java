/*
 * Holds the same two public fields as OperationBtnListModel but has no constructor or accessors,
 * so it can be created empty and filled field by field.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class SDOperationBtnModel implements Serializable {

    /**
     * 按钮编码
     */
    public String operationBtnCode;
    /**
     * 按钮描述
     */
    public String operationBtnDesc;

}
