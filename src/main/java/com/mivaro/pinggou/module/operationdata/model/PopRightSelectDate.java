/*
 * Popup date option that pairs a key and a display value with a selected flag and a dayKey.
 */
package com.mivaro.pinggou.module.operationdata.model;

import java.io.Serializable;

/**
 *弹窗--时间
 */
public class PopRightSelectDate implements Serializable {

    public boolean isSelect;
    public String key ;
    public String value ;
    public String dayKey;
}
