/*
 * Lets list entries of different shapes report an integer type code.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem;

/**
 * desc   : 直播订正-主页面的多类型List实体
 */
public interface MultiCorrectLiveTypeListItem {

    public abstract int getListItemType();

}
