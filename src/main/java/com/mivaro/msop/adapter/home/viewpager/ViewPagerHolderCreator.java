/*
 * Supplies a new page holder each time the adapter needs a page view.
 */
package com.mivaro.msop.adapter.home.viewpager;

/**
 * 调用方实现接口后创建相应的ViewPagerHolder对象
 */
public interface ViewPagerHolderCreator<VH extends ViewPagerHolder> {
    VH createViewHolder();
}
