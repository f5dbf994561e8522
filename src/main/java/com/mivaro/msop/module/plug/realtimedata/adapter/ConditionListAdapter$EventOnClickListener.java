package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.view.View;

import com.mivaro.msop.module.plug.realtimedata.result.CateAuthList;

/**
 * 事件监听与回调
 */
public interface ConditionListAdapter$EventOnClickListener {
    /**
     * 点击事件
     * @param view
     * @param selectedPosition
     * @param position
     */
    void itemOnClick(View view, int selectedPosition, int position, CateAuthList itemAuth);
}
