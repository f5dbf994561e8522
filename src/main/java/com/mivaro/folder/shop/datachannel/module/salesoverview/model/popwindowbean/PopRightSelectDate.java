/*
 * One selectable date option shown by the date pop window, which reads key and value on confirm
 * and toggles isSelect to mark the chosen row.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean;

import java.io.Serializable;

public class PopRightSelectDate implements Serializable {
    public String key;
    public String value;
    public boolean isSelect;
    public String dayKey;
}
