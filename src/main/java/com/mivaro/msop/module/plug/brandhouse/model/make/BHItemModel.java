package com.mivaro.msop.module.plug.brandhouse.model.make;

import java.io.Serializable;

/**
 * recycler items数据封装格式
 */

public abstract class BHItemModel implements Serializable {


    /**
     * 卡片类型
     *
     * @return 0核心KPI BAT 卡片 1品牌列表 2.行业列表
     */
    public abstract int getModelType();


}
