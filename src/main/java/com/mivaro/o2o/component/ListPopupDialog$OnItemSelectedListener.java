/*
 * Callback that receives the position of the item the user picked.
 */
package com.mivaro.o2o.component;

public interface ListPopupDialog$OnItemSelectedListener {
    void onSelected(int position);
}
