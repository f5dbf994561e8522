/*
 * Callback that reports a selected list item's view and its position.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.adapter;

import android.view.View;

public interface LiveAdapter$OnLiveItemSelectedListener {
    void onSelected(View itemView, int position);
}
