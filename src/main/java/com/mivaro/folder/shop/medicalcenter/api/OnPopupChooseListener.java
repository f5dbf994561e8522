/*
 * Callback for choices made in a popup: a type number, a score range string, or the list of
 * selected menu items.
 */
package com.mivaro.folder.shop.medicalcenter.api;

import com.mivaro.folder.shop.medicalcenter.bean.ItemMenu;

import java.util.List;

public interface OnPopupChooseListener {

    void onType(int type);

    void onScoreRange(String range);

    void onItemSelected(List<ItemMenu> menus);

}
