/*
 * Factory the adapter calls to get a new holder for each page.
 */
package com.mivaro.businessgrowth.astrolabe.viewpager;

public interface ViewPagerHolderCreator<VH extends ViewPagerHolder> {
    VH createViewHolder();
}
