package com.mivaro.yuntai.chat.search.chat.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description Adapter包装接口
 */
public interface IWrapAdapter {

    /**
     * 获取真正的适配器，即，被包装的适配器
     */
    @SuppressWarnings("rawtypes")
    RecyclerView.Adapter getInnerAdapter();
}
