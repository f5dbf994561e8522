/*
 * Supplies an order filter's tab layout and its search start, end and current date strings.
 */
package com.mivaro.offlineplaza.api;

import com.google.android.material.tabs.TabLayout;

public interface IOrderFilter {

    TabLayout getmTabLayout();

    String getStartSearchTime();

    String getEndSearchTime();

    String getCurrentDate();
}
