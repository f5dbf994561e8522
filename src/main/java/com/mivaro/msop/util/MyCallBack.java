/*
 * Callback contract for click, long-click and checked-state changes on a view.
 */
package com.mivaro.msop.util;

import android.view.View;

public interface MyCallBack {

    void onClick(View v);

    void onLongClick(View v);

    void onCheckedChanged(View v, boolean isChecked);

}
