/*
 * Declares the int code each detail list item returns to identify its kind.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem;

public interface MultiCorrectLiveKpiDetailTypeListItem {

    int getListItemType();

}
