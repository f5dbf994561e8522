/*
 * Serializable date option with public key, value, dayKey and selection flag.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter.model;

import java.io.Serializable;

public class PopRightSelectDate implements Serializable {
    public String key;
    public String value;
    public String dayKey;
    public boolean isSelect; //true 为选中
}
