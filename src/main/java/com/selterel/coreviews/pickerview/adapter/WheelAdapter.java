package com.selterel.coreviews.pickerview.adapter;

/**
 * 数据源适配
 */
public interface WheelAdapter<T> {
    /**
     * 获取数据
     */
    T getItem(int index);

    /**
     * 获取个数
     */
    int getItemsCount();

    /**
     * 获取指定元素的索引坐标
     */
    int indexOf(T o);
}
