/*
 * Serializable bundle of time-filter values: one current KeyValueEntity, three preset strings and
 * three KeyValueEntity lists, all public and null until assigned.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class DarwinAppManagerTimeBean implements Serializable {
    public KeyValueEntity currentDate;
    public String last1D;
    public String last7D;
    public String last30D;
    public List<KeyValueEntity> weekList;
    public List<KeyValueEntity> monthList;
    public List<KeyValueEntity> dateList;
}
