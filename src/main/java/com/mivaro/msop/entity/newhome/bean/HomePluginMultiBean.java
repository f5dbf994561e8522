/*
 * Tags plugin list rows as one of two kinds, read through getItemType.
 */
package com.mivaro.msop.entity.newhome.bean;

public interface HomePluginMultiBean {
    int TYPE_HOME_CATE = 1;
    int TYPE_HOME_BEAN = 2;

    int getItemType();
}
