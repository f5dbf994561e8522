/*
 * Declares the single callback through which a dimension filter pick reports its code and option
 * name.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.widget;

/**
 * @Desc 维度筛选点击回调
 */
public interface ChooseTargetCallBack {
    void chooseItem(String dimCode, String optionName);
}
