/*
 * Contract for adapters that wrap another adapter: it exposes the inner adapter and forwards item
 * offsets and span sizes by position.
 */
package com.mivaro.yuntai.chat.common.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface YXIWrapAdapter {
    RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter();

    void getItemOffsets(Rect outRect, View view, RecyclerView parent, int position);

    int getSpanSize(int spanCount, int position);
}
