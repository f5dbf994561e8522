/*
 * One selectable date entry, holding a key, its display value, a selected flag and a day key.
 */
package com.mivaro.datachannel.module.salesoverview.model.popwindowbean;

import java.io.Serializable;

public class PopRightSelectDate implements Serializable {
    public String key;
    public String value;
    public boolean isSelect;
    public String dayKey;
}
