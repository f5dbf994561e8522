/*
 * Callback interface letting a chooser report a chosen index, a chosen string, or ItemMenu items.
 */
package com.mivaro.medicalcenter.api;

import com.mivaro.medicalcenter.bean.ItemMenu;

import java.util.List;

/**
 * Class Note: 弹窗选择结果的监听
 */
public interface OnPopupChooseListener {
  
  void chooseIndex(int index);
  
  void chooseText(String text);
  
  void chooseMenus(List<ItemMenu> menus);
}
