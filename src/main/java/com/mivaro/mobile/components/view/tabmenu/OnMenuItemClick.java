/*
 * Package-private callback that passes a tapped item's index from the item to the menu.
 */
package com.mivaro.mobile.components.view.tabmenu;

interface OnMenuItemClick {
    void onItemClick(int itemIndex);
}
