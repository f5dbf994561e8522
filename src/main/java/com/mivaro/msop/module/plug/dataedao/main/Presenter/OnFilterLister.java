/*
 * Reports a chosen terminal type, date mode, time key and data code, and locks, unlocks or closes
 * a drawer.
 */
package com.mivaro.msop.module.plug.dataedao.main.Presenter;

public interface OnFilterLister {
    void OnFilter(String terType, String dateMode, String timeKey, String dataCode);

    void lockDrawerLayout();

    void unlockDrawerLayout();

    void closeDrawerLayout();
}
