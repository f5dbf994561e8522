/*
 * One selectable date entry in a popup, with its selected flag.
 */
package com.mivaro.pinggou.module.operationdata.model;

import java.io.Serializable;

/**
 * 弹窗--显示的时间
 */
public class OperationDataSelectDateBean implements Serializable {

    public boolean isSelect;
    public String date;
}
