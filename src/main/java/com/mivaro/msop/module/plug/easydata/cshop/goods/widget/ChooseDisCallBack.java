/*
 * Declares the single callback through which an indicator pick reports its title and name.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.widget;

/**
 * @Desc 选取指标点击回调
 */
public interface ChooseDisCallBack {
    void chooseItem(String title, String name);
}
