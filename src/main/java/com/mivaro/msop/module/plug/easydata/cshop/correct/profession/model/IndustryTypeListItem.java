/*
 * Lets each list row report its numeric type, from 0 to 7 here.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

public interface IndustryTypeListItem {
    /**
     * 返回当前对象所对应条目的编号
     */
    public int getListItemType();
}
