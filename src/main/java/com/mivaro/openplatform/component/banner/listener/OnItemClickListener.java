/*
 * Single-method callback fired when a banner page is tapped.
 */
package com.mivaro.openplatform.component.banner.listener;

/**
 * 点击轮播的第 position 页（数据下标）。
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
