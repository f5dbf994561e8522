/*
 * Callback reporting a row's new check state together with its view and position.
 */
package com.mivaro.msop.adapter;

import android.view.View;

public interface MessageDetailsAdapter$OnCheckCallBackListener {
    void onChecked(View v, int position, boolean isChecked);
}
