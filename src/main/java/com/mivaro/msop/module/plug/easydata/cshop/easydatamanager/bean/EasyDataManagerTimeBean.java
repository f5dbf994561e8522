/*
 * Serializable holder of three strings plus three lists of KeyValueEntity, named for days, weeks
 * and months, all public fields with no logic.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class EasyDataManagerTimeBean implements Serializable {

    public String last1D;

    public String last7D;

    public String last30D;

    public List<KeyValueEntity> dateList;

    public List<KeyValueEntity> weekList;

    public List<KeyValueEntity> monthList;
}
