/*
 * Interface with no methods, used as the type of the TabMenu click listener.
 */
package com.mivaro.mobile.components.view.tabmenu;

public interface OnItemClickListener {
}
